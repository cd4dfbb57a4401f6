/*
 * Holds the button texts, message, theme, request code and permission list for a rationale dialog,
 * and builds that dialog with either the platform or the AppCompat AlertDialog builder. The Bundle
 * constructor reads the same keys that toBundle writes, so a config written to a Bundle and read
 * back has the same field values.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

/**
 * Configures and displays the {@link AlertDialog} shown to the user.
 */
public class DialogPermissionConfig {

  public String positiveButton;
  public String negativeButton;
  public String rationaleMessage;
  public int theme;
  public int requestCode;
  public String[] permissions;

  /**
   * Reads the keys that toBundle writes. A missing string key gives null and a missing int key
   * gives 0, so a bundle without "theme" leads to the default dialog style.
   */
  public DialogPermissionConfig(Bundle bundle) {
    positiveButton = bundle.getString("positiveButton");
    negativeButton = bundle.getString("negativeButton");
    rationaleMessage = bundle.getString("rationaleMsg");
    theme = bundle.getInt("theme");
    requestCode = bundle.getInt("requestCode");
    permissions = bundle.getStringArray("permissions");
  }

  public DialogPermissionConfig(@NonNull String positiveButton, @NonNull String negativeButton, @NonNull String rationaleMessage, @StyleRes int theme, int requestCode, @NonNull String[] permissions) {
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.rationaleMessage = rationaleMessage;
    this.theme = theme;
    this.requestCode = requestCode;
    this.permissions = permissions;
  }

  /**
   * Create the {@link AlertDialog} in the specified {@link Context}, using this configuration.
   */
  public AlertDialog createDialog(Context context, DialogInterface.OnClickListener onClickListener) {
    AlertDialog.Builder builder;
    // Only a positive theme id is passed on. A value of 0, which is also what an absent key gives,
    // falls back to the context's default alert style.
    if (theme > 0) {
      builder = new AlertDialog.Builder(context, theme);
    } else {
      builder = new AlertDialog.Builder(context);
    }

    // Both buttons share one listener, which tells them apart by its which argument
    // (BUTTON_POSITIVE or BUTTON_NEGATIVE). setCancelable(false) stops back presses and outside
    // taps from dismissing the dialog, so the user has to pick a button.
    return builder
            .setCancelable(false)
            .setPositiveButton(positiveButton, onClickListener)
            .setNegativeButton(negativeButton, onClickListener)
            .setMessage(rationaleMessage)
            .create();
  }

  /**
   * Bundle this configuration.
   */
  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    bundle.putString("positiveButton", positiveButton);
    bundle.putString("negativeButton", negativeButton);
    bundle.putString("rationaleMsg", rationaleMessage);
    bundle.putInt("theme", theme);
    bundle.putInt("requestCode", requestCode);
    bundle.putStringArray("permissions", permissions);
    return bundle;
  }

  /**
   * Builds the dialog the same way as createDialog but with the AppCompat builder, so changes to
   * buttons or message belong in both methods.
   */
  public androidx.appcompat.app.AlertDialog createAppCompatDialog(Context context, DialogInterface.OnClickListener onClickListener) {
    androidx.appcompat.app.AlertDialog.Builder builder;
    if (theme > 0) {
      builder = new androidx.appcompat.app.AlertDialog.Builder(context, theme);
    } else {
      builder = new androidx.appcompat.app.AlertDialog.Builder(context);
    }
    return builder
            .setCancelable(false)
            .setPositiveButton(positiveButton, onClickListener)
            .setNegativeButton(negativeButton, onClickListener)
            .setMessage(rationaleMessage)
            .create();
  }
}
