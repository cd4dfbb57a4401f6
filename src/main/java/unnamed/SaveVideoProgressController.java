/*
 * Shows a progress dialog for saving a video in two stages, a download and then a watermark pass,
 * and merges both into one value from 0 to 100. show creates the dialog and registers listeners on
 * the DownloadTask and the WatermarkManager. Download progress is scaled by a weight, and
 * watermark progress fills the remaining share on top of it. updateProgress drives the dialog only
 * for the matching tag, and dismissing the dialog unregisters both listeners.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.bramelix.yingsi.common.dialog.SaveLogProgressDialog;
import com.weitu666.weitu.R;

import java.util.Random;

public class SaveVideoProgressController {
    public Context context;
    public String taskTag;
    public DownloadTask listener;

    public SaveLogProgressDialog progressDialog;
    /**
     * The constructor picks among the first three entries only, since nextInt(3) yields 0 to 2.
     */
    public float[] progressWeights = new float[]{0.21f, 0.32f, 0.43f, 0.54f};
    /**
     * Set on failure and just before the automatic close at 100; the dismiss listener shows the
     * background-save toast only while it is false.
     */
    public boolean hasError = false;
    /**
     * Latest scaled download progress, used as the base for watermark progress.
     */
    public int progress = 0;
    public float weight = 0.34f;

    public SaveVideoProgressController(Context context, String taskTag, DownloadTask listener) {
        this.context = context;
        this.taskTag = taskTag;
        this.listener = listener;

        int iwight = new Random().nextInt(3);
        if (progressWeights.length > iwight) {
            weight = progressWeights[iwight];
        }
    }

    public final void updateProgress(String tag, int progress) {
        if (TextUtils.equals(this.taskTag, tag)) {
            // Negative values, such as the -1000 failure marker, go to the error branch.
            if (progress >= 0) {
                if (null != progressDialog) {
                    progressDialog.setProgress(progress);
                }

                if (progress >= 100) {
                    if (null != progressDialog) {
                        progressDialog.setMessage(AppUtils.getFormattedString(R.string.dialog_save_log_status_successed_txt));
                    }
                    // The success text stays for 1000 ms, then the dialog closes without the toast
                    // because hasError is set.
                    AppUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hasError = true;

                            dismiss(); // 立即消失
                        }
                    }, 1000);
                }
            } else {
                hasError = true;

                if (null != progressDialog) {
                    progressDialog.showDownloadError();
                    progressDialog.setMessage(AppUtils.getFormattedString(R.string.ys_save_media_fail_toast_txt));
                }
            }
        }
    }

    public void show() {
        hasError = false;

        progressDialog = new SaveLogProgressDialog(getContext());
        progressDialog.setMessage(AppUtils.getFormattedString(R.string.dialog_save_video_ing_txt));
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                progress = 0;
                WatermarkManager.getInstance().setWatermarkListener(null);

                listener.setProgressListener(null);

                if (!hasError) {
                    ToastUtils.showToast(AppUtils.getFormattedString(R.string.dialog_save_log_status_bg_txt));
                }
            }
        });
        progressDialog.show();

        this.listener.setProgressListener(new DownloadTask.ProgressListener() {
            @Override
            public void onDownloadProgress(String tag, int progress) {
                // Example: with weight 0.32, download 50 gives round(16.0) = 16 and download 100
                // gives 32.
                SaveVideoProgressController.this.progress = Math.round(progress * getWeightOf());

                // -1000 signals a failure
                if (progress == -1000) {
                    SaveVideoProgressController.this.progress = -1000;
                }

                Logger.debug("mDownLoadProgress = " + SaveVideoProgressController.this.progress);

                updateProgress(tag, SaveVideoProgressController.this.progress);
            }
        });

        WatermarkManager.getInstance().setWatermarkListener(new WatermarkManager.WatermarkListener() {

            @Override
            public void onWatermarkProgress(String tag, int progress) {

                // Example: with weight 0.32 and the download done at 32, watermark 50 adds 50 ×
                // 0.68 = 34 for a total of 66; watermark progress of 100 or more is clamped to
                // 100.
                int progress2 = Math.round(SaveVideoProgressController.this.progress + progress * getRemainingOf());

                if (progress == -1000) {
                    progress2 = -1000;
                } else if (progress >= 100) {
                    progress2 = 100;
                }

                updateProgress(tag, progress2);
            }

        });
    }

    public void dismiss() {
        Dialog dialog = progressDialog;
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    public final float getRemainingOf() {
        return 1 - getWeightOf();
    }

    public Context getContext() {
        return context;
    }

    public final float getWeightOf() {
        return weight;
    }
}
