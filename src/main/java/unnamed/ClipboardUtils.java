/*
 * Reads the first text item from the system clipboard, or puts plain text on it with an optional
 * toast. Reading falls back to an empty string and writing gives up silently whenever a step
 * fails.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

/**
 * 操作系统的剪切板
 */

public class ClipboardUtils {
    /**
     * 获取剪切板上的文本，没有则返回空字符串
     */
    public static String getClipboardText(Context context) {
        // Each guard below logs which step failed and returns "", so callers never get null.
        if (context == null) {
            Logger.d("Context null");
            return "";
        }
        ClipboardManager cm = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            Logger.d("ClipboardManager null");
            return "";
        }
        ClipData clipData = cm.getPrimaryClip();
        if (clipData == null) {
            Logger.d("ClipData null");
            return "";
        }
        int count = clipData.getItemCount();
        if (count <= 0) {
            Logger.d("itemCount 0");
            return "";
        }
        Logger.d("itemCount: " + count);

        // Only the first item is read, and any further items are ignored.
        ClipData.Item item = clipData.getItemAt(0);
        if (item == null) {
            Logger.d("ClipData.Item null");
            return "";
        }

        CharSequence text = item.getText();
        // isEmpty is true for both null and zero-length text.
        if (TextUtils.isEmpty(text)) {
            Logger.d("CharSequence null");
            return "";
        }

        return text.toString();
    }

    /**
     * 拷贝文本到剪切板上
     */
    public static void copyText(Context context, String message) {
        copyText(context, message, false);
    }

    /**
     * if showToast set true will popup toast prompt.
     */
    public static void copyText(Context context, String message, boolean showToast) {
        if (context == null) {
            return;
        }
        // Any exception is caught and dropped, so nothing is copied and no toast appears. This
        // includes the NullPointerException thrown when the clipboard service is missing.
        try {
            // 得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 拷贝
            cmb.setPrimaryClip(ClipData.newPlainText("copy_data", message));
            if (showToast) {
                ToastUtils.show("已复制");//Copied
            }
        } catch (Exception e) {
        }
    }
}
