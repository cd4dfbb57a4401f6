/*
 * Walks the face-value screens and the invite screens under Robolectric, with each test first
 * creating and logging in a new account. Each screen is built from the Intent the previous one
 * started, which awaitStarted hands back, so the chain runs from the start screen through the
 * liveness result, evaluating and result screens to the retry screen. A generated all-white PNG is
 * given as the picked photo, which fixes the score in advance. The invite tests confirm the server
 * side through FoundRecommendApi calls wrapped by MineSupport.call, then check the invited-users
 * list screen and its rows.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.mine.InviteDvInfoDataEntity;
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

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import unnamed.FoundRecommendApi;
import unnamed.LoginHelper;

import static com.bramelix.yingsi.testing.TestBackend.await;
import static com.bramelix.yingsi.testing.TestBackend.awaitStarted;
import static com.bramelix.yingsi.testing.TestBackend.awaitToast;
import static com.bramelix.yingsi.testing.TestBackend.click;
import static com.bramelix.yingsi.testing.TestBackend.lastCode;
import static com.bramelix.yingsi.testing.TestBackend.newMobile;
import static com.bramelix.yingsi.testing.TestBackend.start;
import static com.bramelix.yingsi.ui.activitys.mine.MineSupport.call;
import static com.bramelix.yingsi.ui.activitys.mine.MineSupport.newAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The face-value test (liveness check, evaluating, result and retry screens) and inviting a
 * verified user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineFaceInviteTest {

    @Before
    public void setUp() throws Exception {
        start();
        // Storage and camera permissions are granted up front, so screens that check them find
        // them already granted.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    /** A white picture (brightness 255, no contrast: the scorer's 8.00) written as a PNG file. */
    private static File whitePhoto() throws Exception {
        // The file goes into the app's cache directory under a fixed name, so each call overwrites
        // the same file.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        // A 64 by 64 RGB image filled entirely with white, so every pixel has the same brightness.
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        // Written as PNG so the evaluating screen can read it back from its path or file Uri.
        ImageIO.write(image, "png", photo);
        return photo;
    }

    /**
     * The test starts a liveness check, whose result screen lets me pick a photo of mine;
     * the photo is evaluated, the result shows its score, and its "score low?" button opens the
     * retry screen, whose new liveness check leads on as the first did.
     */
    @Test
    public void faceTestRunsThroughItsScreens() throws Exception {
        newAccount().login();
        FaceValueAuthActivity start = Robolectric.buildActivity(FaceValueAuthActivity.class).setup().get();
        // The start button shows a confirm dialog, and confirming it leads straight to the
        // liveness result screen.
        click(start.getWindow().getDecorView(), R.id.start_face_value_auth_btn);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_ok).performClick());
        Intent next = awaitStarted(start);
        assertEquals(LiveBodyAuthResultActivity.class.getName(), next.getComponent().getClassName());

        LiveBodyAuthResultActivity liveness = Robolectric.buildActivity(LiveBodyAuthResultActivity.class, next).setup().get();
        // The album button is tapped only once the image the check saw is known, so the result
        // screen has its reply before moving on.
        await("the face the check saw", () -> liveness.verifyImageUrl != null);
        click(liveness.getWindow().getDecorView(), R.id.result_no_btn_view);
        // The album pick is answered by hand: the started Intent is taken and receiveResult
        // returns the white PNG's file Uri as the chosen photo.
        Intent album = shadowOf(liveness).getNextStartedActivity();
        shadowOf(liveness).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(whitePhoto())));
        next = awaitStarted(liveness);
        assertEquals(FaceValueEvaluatingActivity.class.getName(), next.getComponent().getClassName());

        FaceValueEvaluatingActivity evaluating = Robolectric.buildActivity(FaceValueEvaluatingActivity.class, next).setup().get();
        // The evaluating screen uploads and scores the photo by itself, then starts the result
        // screen without further input.
        next = awaitStarted(evaluating);
        assertEquals(FaceValueAuthResultActivity.class.getName(), next.getComponent().getClassName());

        FaceValueAuthResultActivity result = Robolectric.buildActivity(FaceValueAuthResultActivity.class, next).setup().get();
        // 8.00 is the score the white photo receives, shown with the score unit after it.
        assertEquals("8.00分", result.faceValueScoreView.getText().toString());
        // The layout's own text is the retest label too, so wait for the face info itself.
        await("the face info", () -> result.verifyIsUse == 1);
        // Once the face info has loaded, the score-low button must carry its own label rather than
        // the retest text.
        assertEquals(result.getString(R.string.ys_face_value_result_score_low_btn_txt),
                result.faceValueResultScoreLowBtn.getText().toString());
        // The share button's sheet gets the score's card (a refusal would show its retry button).
        result.showMontageShare();
        // The share sheet is the newest dialog; its pattern layout turning visible shows the score
        // card was fetched.
        View sharePattern = ShadowDialog.getLatestDialog().findViewById(R.id.share_pattern_layout);
        await("the share card", () -> sharePattern.getVisibility() == View.VISIBLE);
        // The sheet is closed before the page beneath it is tapped.
        ShadowDialog.getLatestDialog().dismiss();
        // The score-low layout opens the retry screen.
        click(result.getWindow().getDecorView(), R.id.face_value_result_score_low_layout);
        next = awaitStarted(result);
        assertEquals(FaceValueAuthAgainActivity.class.getName(), next.getComponent().getClassName());

        // The retry screen's new liveness check leads to its result screen again.
        FaceValueAuthAgainActivity retry = Robolectric.buildActivity(FaceValueAuthAgainActivity.class, next).setup().get();
        click(retry.getWindow().getDecorView(), R.id.again_human_face_value_auth_btn);
        // Confirming the retry screen's dialog starts the liveness result screen, as the first
        // check did.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_ok).performClick());
        assertEquals(LiveBodyAuthResultActivity.class.getName(), awaitStarted(retry).getComponent().getClassName());
    }

    /** A photo scored before any liveness check is refused, which ends in the "failed" dialog. */
    @Test
    public void facePhotoWithoutLivenessEndsInFailDialog() throws Exception {
        newAccount().login();
        // The evaluating screen is opened directly with a photo path in b_key_image_Path, so this
        // fresh account has never run a liveness check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceValueEvaluatingActivity.class);
        intent.putExtra("b_key_image_Path", whitePhoto().getAbsolutePath());
        FaceValueEvaluatingActivity activity = Robolectric.buildActivity(FaceValueEvaluatingActivity.class, intent).setup().get();
        // The upload and the refused scoring may already be done when setup() returns.
        await("the refusal", () -> !activity.isScanning);
        // The tips text carries the server's refusal, and the confirm dialog shows the fail
        // content; its ok button finishes the screen.
        assertEquals("请先完成活体检测", activity.tipsTextView.getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.confirm_dialog_message);
        assertEquals(activity.getString(R.string.ys_face_value_auth_fail_content_title_txt), message.getText().toString());
        assertTrue(dialog.findViewById(R.id.confirm_dialog_ok).performClick());
        assertTrue(activity.isFinishing());
    }

    /**
     * A verified user is invited with a nickname and a field; the invite then appears in
     * the list of invited users, which opens its details.
     */
    @Test
    public void invitedUserAppearsInTheList() throws Exception {
        newAccount().login();
        InviteUserVActivity activity = Robolectric.buildActivity(InviteUserVActivity.class).setup().get();
        // The field labels come from the server, and more than one child shows they have arrived.
        FlowLayout fields = activity.flowLayout;
        await("the fields", () -> fields.getChildCount() > 1);
        // The first field is picked before the nickname and text are filled in.
        assertTrue(fields.getChildAt(0).findViewById(R.id.label_text_view).performClick());
        ((EditText) activity.userVNickNameTv).setText("达人甲");
        ((EditText) activity.userVTextTv).setText("摄影达人");
        // Tapping share creates the invite on the server; dvCode is set only after the reply, so
        // the test waits for it before querying the list.
        assertTrue(activity.shareWechatView.performClick());
        await("the invite code", () -> activity.dvCode != null && !activity.dvCode.isEmpty());

        InviteDvInfoListEntity invites = call("invites",
                (unnamed.ResultCallback2<InviteDvInfoListEntity> cb) -> FoundRecommendApi.fetchInviteDvList("", cb));
        // The server must list exactly this one invite, carrying the typed nickname and the same
        // dvCode the screen received.
        assertEquals(1, invites.getList().size());
        assertEquals("达人甲", invites.getList().get(0).getInviteDvInfo().getName());
        assertEquals(activity.dvCode, invites.getList().get(0).getInviteDvInfo().getDvCode());

        AlreadyInvitedUserVActivity list = Robolectric.buildActivity(AlreadyInvitedUserVActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = list.getWindow().getDecorView().findViewById(R.id.recyclerView);
        // A holder at position 0 exists only after the adapter has data and the list has been laid
        // out, hence the three-part wait.
        await("the invited user", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0
                && rows.findViewHolderForAdapterPosition(0) != null);
        // Tapping the row opens the invite's details screen.
        assertTrue(rows.findViewHolderForAdapterPosition(0).itemView.performClick());
        Intent details = awaitStarted(list);
        assertEquals(InviteUserDvDetailsActivity.class.getName(), details.getComponent().getClassName());
    }

    /** An invite with a name and no picture shares a picture the server serves; WeChat is not installed. */
    @Test
    public void inviteWithoutPictureIsShared() throws Exception {
        newAccount().login();
        InviteUserVActivity activity = Robolectric.buildActivity(InviteUserVActivity.class).setup().get();
        // The share is tapped only once the fields have loaded from the server.
        await("the fields", () -> activity.flowLayout.getChildCount() > 1);
        ((EditText) activity.userVNickNameTv).setText("达人丙");
        // With only a nickname filled in, sharing still proceeds; no WeChat app is present under
        // Robolectric, so the not-installed toast is the expected end.
        assertTrue(activity.shareWechatView.performClick());
        awaitToast("未安装微信");
    }

    /** The invite state the list of invited users shows in its first row. */
    private static String firstInviteState() throws InterruptedException {
        // Builds a new list screen on each call, so the state read reflects the server at that
        // moment.
        AlreadyInvitedUserVActivity list = Robolectric.buildActivity(AlreadyInvitedUserVActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = list.getWindow().getDecorView().findViewById(R.id.recyclerView);
        await("the invited user", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0
                && rows.findViewHolderForAdapterPosition(0) != null);
        return ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.inviteStateTv)).getText().toString();
    }

    /** A fresh invite shows "not joined" until someone signs up with its code. */
    @Test
    public void inviteJoinsOnlyWhenItsCodeSignsUp() throws Exception {
        MineSupport.Account me = newAccount().login();
        // The invite is created through the API without an account for the invitee; its dvCode is
        // what the later sign-up uses.
        InviteDvInfoDataEntity invite = call("the invite", (unnamed.ResultCallback2<InviteDvInfoDataEntity> cb)
                -> FoundRecommendApi.inviteDvUserWithoutAccount("达人乙", "风光摄影", new ArrayList<>(), "", cb));
        // A fresh invite shows the not-joined label.
        assertEquals("未入驻", firstInviteState());

        String mobile = newMobile();
        // Sign-up needs an SMS code: one is sent to a new mobile, and lastCode reads back the code
        // sent to it.
        MineSupport.result("the code", cb -> LoginHelper.sendSmsCode(mobile, null, cb));
        call("the sign-up", (unnamed.ResultCallback2<UserInfoEntity> cb) -> LoginHelper.registerWithInviteCode(mobile,
                "pw123456", lastCode(mobile), invite.getInviteDvInfo().getDvCode(), cb));
        // The inviter logs in again before the list is read, so the list is the inviter's; after
        // the sign-up with its code it shows the joined label.
        me.login();
        assertEquals("已入驻", firstInviteState());
    }
}
