/*
 * Tests the log-video save flow through SaveVideoProgressController against the test backend, and
 * the values RecordService returns from bind and start. The success test signs in and uploads 64
 * KB of zeros to get a real file url. The failure test points the download at file/no/such.mp4
 * under the host url and expects the failure text, with the dialog left open.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.bramelix.yingsi.core.service.RecordService;
import com.bramelix.yingsi.core.sp.InstallSp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import com.weitu666.weitu.R;

import unnamed.DownloadTask;
import unnamed.FileUtils;
import unnamed.SaveVideoProgressController;

import static com.bramelix.yingsi.testing.TestBackend.*;
import static com.bramelix.yingsi.ui.activitys.publish.PublishTestSupport.*;
import static org.junit.Assert.assertTrue;

/**
 * Saving a log video shows SaveLogProgressDialog while it downloads and is added to the
 * album, then closes; a failed download says so. RecordService binds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SaveAndRecordTest {

    /**
     * Runs before each test: the backend first, then granted permissions and an empty fake media
     * store.
     */
    @Before
    public void setUp() throws Exception {
        start();
        setUpDevice();
    }

    @Test
    public void savedLogVideoShowsProgressThenCloses() throws Exception {
        String mobile = newMobile();
        registerUser(mobile, "secret1");
        login(mobile, "secret1");
        // JigsawTest.upload puts 64 KB of zero bytes on the backend; the url it returns is what
        // DownloadTask fetches.
        String url = JigsawTest.upload("mp4", new byte[64 * 1024]);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DownloadTask task = new DownloadTask();
        // The third argument is the name the saved file is checked under: log_save_1.mp4 in the
        // cache directory.
        task.setParams(url, "我的Log", "log_save_1");
        SaveVideoProgressController controller = new SaveVideoProgressController(host, "log_save_1", task);
        controller.show();
        assertTrue(controller.progressDialog.isShowing());
        // await polls first until the message equals the success string resource, then until the
        // dialog is gone. Comparing against the resource rather than a literal keeps the check
        // tied to what the app shows.
        await("the saved message", () -> host.getString(R.string.dialog_save_log_status_successed_txt)
                .equals(controller.progressDialog.mTxvMsg.getText().toString()));
        await("the dialog closed", () -> !controller.progressDialog.isShowing());
        assertTrue(new File(FileUtils.getCacheDirectory(), "log_save_1.mp4").isFile());
    }

    @Test
    public void failedDownloadIsReported() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DownloadTask task = new DownloadTask();
        // This test does no login; the download url is the host url with a path that the
        // assertions expect to fail.
        task.setParams(InstallSp.getInstance().getHostUrl() + "file/no/such.mp4", "我的Log", "log_save_2");
        SaveVideoProgressController controller = new SaveVideoProgressController(host, "log_save_2", task);
        controller.show();
        await("the failure message", () -> host.getString(R.string.ys_save_media_fail_toast_txt)
                .equals(controller.progressDialog.mTxvMsg.getText().toString()));
        // On failure the controller sets hasError and keeps the dialog open with the failure text,
        // whereas the success path closes the dialog.
        assertTrue(controller.hasError);
        assertTrue(controller.progressDialog.isShowing());
    }

    @Test
    public void recordServiceBinds() {
        // create() runs only onCreate; onBind and onStartCommand are then called directly with
        // empty intents.
        RecordService service = Robolectric.buildService(RecordService.class).create().get();
        assertTrue(service.onBind(new Intent()) instanceof RecordService.RecordBinder);
        // The start mode is compared as an int, so any return value other than START_STICKY fails
        // the test.
        assertTrue(service.onStartCommand(new Intent(), 0, 1) == android.app.Service.START_STICKY);
    }
}
