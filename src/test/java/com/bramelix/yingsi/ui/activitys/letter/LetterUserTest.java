/*
 * Drives the chat partner's screens under Robolectric and checks each result both on screen and in
 * the server's reply or the local session state. setUp makes a partner user with a unique name and
 * logs in a viewer, and every test opens the partner's page by uid through openUserPage. A screen
 * that another screen would start is built directly from the Intent that screen produced, so each
 * hop is checked at the Intent before the next screen is driven on its own. Before every assertion
 * that depends on a reply, the tests call the await helpers so asynchronous answers have landed.
 */
package com.bramelix.yingsi.ui.activitys.letter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.core.bo.cos.UploadFileEntity;
import com.bramelix.yingsi.testing.Remote;
import com.bramelix.yingsi.ui.widget.ReportTypeDialog;
import com.google.gson.JsonObject;
import com.weitu666.weitu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import unnamed.LetterManager;
import unnamed.LetterMessageUtils;

import static com.bramelix.yingsi.testing.Remote.awaitDialog;
import static com.bramelix.yingsi.testing.Remote.layout;
import static com.bramelix.yingsi.testing.Remote.loginViewer;
import static com.bramelix.yingsi.testing.Remote.newUser;
import static com.bramelix.yingsi.testing.Remote.shows;
import static com.bramelix.yingsi.testing.Remote.unique;
import static com.bramelix.yingsi.testing.Remote.viewerToken;
import static com.bramelix.yingsi.testing.TestBackend.await;
import static com.bramelix.yingsi.testing.TestBackend.awaitStarted;
import static com.bramelix.yingsi.testing.TestBackend.awaitToast;
import static com.bramelix.yingsi.testing.TestBackend.click;
import static com.bramelix.yingsi.testing.TestBackend.start;
import static com.bramelix.yingsi.testing.TestBackend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat partner's page (follow, mute, block, report), the remark edit, the report
 * form and its image pages; and their rules: an empty report and a too long remark are refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LetterUserTest {

    /**
     * A fresh partner for each test; its uid opens the page and its nickName is what the page must
     * show.
     */
    private Remote.Other other;

    @Before
    public void setUp() throws Exception {
        start();
        // The unique suffix keeps each test's partner name distinct from earlier ones.
        other = newUser("pal" + unique());
        loginViewer();
    }

    /**
     * Opens the partner's page through the "user_id" extra and returns only once the nickname view
     * shows the partner's nickname, which proves the user info reply has arrived; tests that read
     * page.userInfo depend on this wait.
     */
    private LetterUserActivity openUserPage() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LetterUserActivity.class);
        intent.putExtra("user_id", other.uid);
        LetterUserActivity page = Robolectric.buildActivity(LetterUserActivity.class, intent).setup().get();
        await("the nickname", () -> other.nickName.equals(page.mNicknameView.getText().toString()));
        return page;
    }

    private static String text(Activity activity, int res) {
        return activity.getString(res);
    }

    /**
     * Posts the partner's uId to user/info as the owner of the given token and returns the
     * "relation" object, which is the relation as that owner sees it toward the partner.
     */
    private JsonObject relationSeenByMe(String token) throws Exception {
        return Remote.data(Remote.post("user/info", token, "{\"uId\":" + other.uid + "}")).getAsJsonObject("relation");
    }

    /** The follow button follows; the mute switch is kept for the session; the block switch blacklists. */
    @Test
    public void userPageFollowsMutesAndBlocks() throws Exception {
        LetterUserActivity page = openUserPage();
        // Before any tap the button must carry the follow label, so the later change to the
        // followed label proves the tap took effect.
        assertEquals(text(page, R.string.ys_main_follow_title_txt), page.mRelationBtn.getText().toString());
        click(page.getWindow().getDecorView(), R.id.btn_tag_relation);
        await("followed", () -> text(page, R.string.ys_follow_done_title_txt).equals(page.mRelationBtn.getText().toString()));

        // setChecked fires the switch's change listener as a user toggle would; the session id is
        // built from the partner's uid, and the local store must then report receiving as enabled
        // for it.
        page.mSwitchBtnRecv.setChecked(true);
        awaitToast("设置成功");
        assertTrue(LetterManager.isReceiveEnabled(LetterMessageUtils.buildSessionIdWithSelf(other.uid)));

        page.mSwitchBtnBlack.setChecked(true);
        awaitToast(text(page, R.string.follow_del_disable));
        // The block is confirmed on the server: the viewer's relation to the partner must have
        // isFansDisabled set to 1.
        JsonObject relation = relationSeenByMe(viewerToken());
        assertEquals(1, relation.get("isFansDisabled").getAsInt());
    }

    /** The remark typed on the edit page is saved and shown on the user page; a too long one is refused. */
    @Test
    public void remarkEditSavesRemark() throws Exception {
        LetterUserActivity page = openUserPage();
        Intent intent = new Intent(page, LetterUserRemarkEditActivity.class);
        intent.putExtra("user_info", page.userInfo);
        LetterUserRemarkEditActivity edit = Robolectric.buildActivity(LetterUserRemarkEditActivity.class, intent).setup().get();
        // The toolbar's first right-menu child is the done action; it is kept so it can be tapped
        // twice.
        View done = edit.getToolbar().mRightMenuContainer.getChildAt(0);

        // Thirteen characters against a limit of twelve gives the counter 13/12, so the field
        // accepts the overflow and only done refuses it, leaving the screen open.
        type(edit.getWindow().getDecorView(), R.id.edit_user_name_remark, "1234567890123");
        assertEquals("13/12", edit.mCountUserRemark.getText().toString());
        done.performClick();
        awaitToast("备注最多12个字");
        assertFalse(edit.isFinishing());

        // A remark within the limit plus a description; after done the editor finishes, and the
        // user page, still alive, shows the remark in place of the nickname and the description in
        // its remark block.
        type(edit.getWindow().getDecorView(), R.id.edit_user_name_remark, "老同学");
        type(edit.getWindow().getDecorView(), R.id.edit_desc, "大学室友");
        done.performClick();
        awaitToast("设置成功");
        assertTrue(edit.isFinishing());
        assertTrue(shows(page.mRemarkInfoLayout, "描述: 大学室友"));
        assertEquals("老同学", page.mNicknameView.getText().toString());
    }

    /** Report from the user page: a reason opens the form; an empty text is refused, a text is sent. */
    @Test
    public void reportUser() throws Exception {
        LetterUserActivity page = openUserPage();
        click(page.getWindow().getDecorView(), R.id.report_user_layout);
        ReportTypeDialog dialog = awaitDialog(ReportTypeDialog.class);
        RecyclerView reasons = dialog.findViewById(R.id.dialog_recycler_view);
        // The dialog's list has no child views until it is laid out, so layout() must run before
        // getChildAt can find a row.
        layout(reasons);
        // Tapping the second reason row (index 1) starts the form with report_id 2 and the
        // partner's uid as user_id.
        reasons.getChildAt(1).performClick();
        Intent intent = awaitStarted(page);
        assertEquals(2, intent.getLongExtra("report_id", 0));
        assertEquals(other.uid, intent.getIntExtra("user_id", 0));

        LetterUserReportActivity report = Robolectric.buildActivity(LetterUserReportActivity.class, intent).setup().get();
        // Submitting with an empty content field is refused with a toast and the form stays open.
        click(report.getWindow().getDecorView(), R.id.submit_report);
        awaitToast("请填写举报内容");
        type(report.getWindow().getDecorView(), R.id.content, "发广告");
        // Three characters against a limit of 200 give the counter 3/200.
        assertEquals("3/200", report.mInputNumView.getText().toString());
        // The form drops a second tap that comes too soon after the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After the looper has advanced two seconds, this tap counts, the report succeeds and the
        // form finishes.
        click(report.getWindow().getDecorView(), R.id.submit_report);
        awaitToast("举报成功");
        assertTrue(report.isFinishing());
    }

    /** The report's image pages delete the shown image and hand the rest back to the form. */
    @Test
    public void reportImagePagesDeleteImage() throws Exception {
        // The form is built without an Intent because only its image list is used here.
        LetterUserReportActivity report = Robolectric.buildActivity(LetterUserReportActivity.class).setup().get();
        ArrayList<UploadFileEntity> files = new ArrayList<>();
        files.add(new UploadFileEntity(1, "/sdcard/a.jpg"));
        files.add(new UploadFileEntity(1, "/sdcard/b.jpg"));
        // Opens the image pages over two files; the title 2/2 shows they start on the second
        // image, so the position argument counts from zero.
        LetterUserReportImageDetailActivity.startDetail(report, files, 1, 991);
        // The started Intent is taken so the detail screen can be built from it and its result fed
        // back under it later.
        Intent intent = shadowOf(report).getNextStartedActivity();
        LetterUserReportImageDetailActivity detail = Robolectric.buildActivity(LetterUserReportImageDetailActivity.class, intent).setup().get();
        assertEquals("2/2", detail.getToolbar().getTitle());

        // Deleting the shown image through the confirm dialog leaves one image, so the title drops
        // to 1/1; back then finishes the screen with its result intent.
        detail.getToolbar().mRightMenuContainer.getChildAt(0).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm_dialog_ok).performClick();
        awaitToast("已删除");
        assertEquals("1/1", detail.getToolbar().getTitle());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());

        // Feeding the detail screen's result back to the form replaces its selection, leaving only
        // a.jpg.
        shadowOf(report).receiveResult(intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertEquals(1, report.selectedImagePaths.size());
        assertEquals("/sdcard/a.jpg", report.selectedImagePaths.get(0));
        // One image and the add button.
        assertEquals(2, report.adapter.getItemCount());
    }
}
