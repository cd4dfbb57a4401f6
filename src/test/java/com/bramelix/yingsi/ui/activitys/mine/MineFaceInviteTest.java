package com.bramelix.yingsi.ui.activitys.mine;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bramelix.yingsi.core.bo.mine.InviteDvInfoListEntity;
import com.nex3z.flowlayout.FlowLayout;
import com.weitu666.weitu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.FoundRecommendApi;
import unnamed.LoadingDialog;

import static com.bramelix.yingsi.testing.TestBackend.await;
import static com.bramelix.yingsi.testing.TestBackend.awaitStarted;
import static com.bramelix.yingsi.testing.TestBackend.awaitToast;
import static com.bramelix.yingsi.testing.TestBackend.click;
import static com.bramelix.yingsi.testing.TestBackend.start;
import static com.bramelix.yingsi.ui.activitys.mine.MineSupport.call;
import static com.bramelix.yingsi.ui.activitys.mine.MineSupport.newAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MP14 (the face-value test, whose liveness check and scoring the backend stand-in refuses: the
 * screens must say so and leave the user where they were) and MP12 (inviting a verified user).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineFaceInviteTest {

    @Before
    public void setUp() throws Exception {
        start();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    /** MP14: starting the test asks for a liveness token; the refusal is shown and the wait ends. */
    @Test
    public void faceTestStartShowsTheRefusal() throws Exception {
        newAccount().login();
        FaceValueAuthActivity activity = Robolectric.buildActivity(FaceValueAuthActivity.class).setup().get();
        click(activity.getWindow().getDecorView(), R.id.start_face_value_auth_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the start dialog", dialog);
        assertTrue(dialog.findViewById(R.id.confirm_dialog_ok).performClick());
        awaitToast("face verification is not available");
        await("the loading dialog to close", () -> !LoadingDialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    /** MP14: a photo is uploaded for scoring; the refused score ends in the "failed" dialog. */
    @Test
    public void facePhotoScoreRefusalEndsInFailDialog() throws Exception {
        newAccount().login();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceValueEvaluatingActivity.class);
        intent.putExtra("b_key_image_Path", photo.getAbsolutePath());
        FaceValueEvaluatingActivity activity = Robolectric.buildActivity(FaceValueEvaluatingActivity.class, intent).setup().get();
        // The upload and the refused scoring may already be done when setup() returns.
        await("the refusal", () -> !activity.isScanning);
        assertEquals("face verification is not available", activity.tipsTextView.getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.confirm_dialog_message);
        assertEquals(activity.getString(R.string.ys_face_value_auth_fail_content_title_txt), message.getText().toString());
        assertTrue(dialog.findViewById(R.id.confirm_dialog_ok).performClick());
        assertTrue(activity.isFinishing());
    }

    /**
     * MP12: a verified user is invited with a nickname and a field; the invite then appears in
     * the list of invited users, which opens its details.
     */
    @Test
    public void invitedUserAppearsInTheList() throws Exception {
        newAccount().login();
        InviteUserVActivity activity = Robolectric.buildActivity(InviteUserVActivity.class).setup().get();
        FlowLayout fields = activity.flowLayout;
        await("the fields", () -> fields.getChildCount() > 1);
        assertTrue(fields.getChildAt(0).findViewById(R.id.label_text_view).performClick());
        ((EditText) activity.userVNickNameTv).setText("达人甲");
        ((EditText) activity.userVTextTv).setText("摄影达人");
        assertTrue(activity.shareWechatView.performClick());
        await("the invite code", () -> activity.dvCode != null && !activity.dvCode.isEmpty());

        InviteDvInfoListEntity invites = call("invites",
                (unnamed.ResultCallback2<InviteDvInfoListEntity> cb) -> FoundRecommendApi.fetchInviteDvList("", cb));
        assertEquals(1, invites.getList().size());
        assertEquals("达人甲", invites.getList().get(0).getInviteDvInfo().getName());
        assertEquals(activity.dvCode, invites.getList().get(0).getInviteDvInfo().getDvCode());

        AlreadyInvitedUserVActivity list = Robolectric.buildActivity(AlreadyInvitedUserVActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = list.getWindow().getDecorView().findViewById(R.id.recyclerView);
        await("the invited user", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0
                && rows.findViewHolderForAdapterPosition(0) != null);
        assertTrue(rows.findViewHolderForAdapterPosition(0).itemView.performClick());
        Intent details = awaitStarted(list);
        assertEquals(InviteUserDvDetailsActivity.class.getName(), details.getComponent().getClassName());
    }
}
