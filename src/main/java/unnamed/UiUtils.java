/*
 * Shows a toast or a titled alert dialog, and does nothing when the context is null.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

public class UiUtils {

    public static void showToast(Context context, CharSequence msg, int duration){
        if(context != null){
            Toast.makeText(context, msg, duration).show();
        }
    }

    public static void showAlertDialog(Context ctx, String title, String msg){
        if(ctx==null){
            return;
        }
        // No buttons are set, so the dialog shows only the title and the message.
        new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setMessage(msg)
                .create().show();
    }
}
