/*
 * Robolectric tests that drive the question screens against the test backend. Most tests log the
 * viewer in, make a fresh user, open a question screen through its static launcher from a bare
 * host activity, type the question and its price, then send and confirm. The result is checked on
 * the server with asked, which looks in that user's waiting questions. The picker tests reach the
 * same end through the recommended answerers or the search results. The paid test instead expects
 * the balance dialog and no question on the server.
 */
package com.bramelix.yingsi.ui.activitys.news;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.bramelix.yingsi.ui.activitys.publish.AskQuestionActivity;
import com.bramelix.yingsi.ui.activitys.publish.AskQuestionSearchUserActivity;
import com.bramelix.yingsi.ui.activitys.publish.AskQuestionUserActivity;
import com.bramelix.yingsi.ui.activitys.publish.fragments.AskQuestionRecommentUserFragment;
import com.google.gson.JsonElement;
import com.weitu666.weitu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.bramelix.yingsi.testing.TestBackend.await;
import static com.bramelix.yingsi.testing.TestBackend.awaitStarted;
import static com.bramelix.yingsi.testing.TestBackend.click;
import static com.bramelix.yingsi.testing.TestBackend.start;
import static com.bramelix.yingsi.testing.TestBackend.type;
import static com.bramelix.yingsi.ui.activitys.news.NewsSupport.list;
import static com.bramelix.yingsi.ui.activitys.news.NewsSupport.loginViewer;
import static com.bramelix.yingsi.ui.activitys.news.NewsSupport.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Asking a question of one user, or picking who to ask from the recommended
 * answerers or by search; and the rule that a paid question is refused while the balance is 0.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AskQuestionTest {

    /** The screen the question screens are opened from. */
    private AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        // The backend helpers are started before the host is built. The launchers only record
        // their intent on the host, and each test reads it back with getNextStartedActivity.
        start();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Clears the recorded dialogs so getLatestDialog cannot return a dialog left over from an
        // earlier test.
        ShadowDialog.reset();
    }

    @After
    public void tearDown() {
        // Both price bounds go back to 0 after every test, because
        // paidQuestionWithNoBalanceIsRefused raises the max to 100 and it must not stay in the
        // config for later tests.
        SystemConfigSp.getInstance().put(SystemConfigSp.KEY_qaQuestionMoneyMin, 0L);
        SystemConfigSp.getInstance().put(SystemConfigSp.KEY_qaQuestionMoneyMax, 0L);
    }

    /**
     * Only the uid and nickname are filled; every other field keeps its default.
     */
    static UserInfoEntity userInfo(NewsSupport.Other other) {
        UserInfoEntity user = new UserInfoEntity();
        user.setUId(other.uid);
        user.setNickName(other.nickName);
        return user;
    }

    /** Taps the confirm button of the latest dialog. */
    static void confirmLatestDialog() throws InterruptedException {
        // Polls because the dialog may appear only after other work has run.
        await("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // performClick returns false when no click listener is set, so the assertion fails if the
        // OK button does nothing.
        assertTrue(dialog.findViewById(R.id.confirm_dialog_ok).performClick());
        // Idling the main looper runs whatever the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the question is among those waiting for this user's answer (beside questions to everyone). */
    static boolean asked(NewsSupport.Other other, String text) throws Exception {
        // Reads only the first page (an empty next), as the other user, and matches the text
        // exactly, so a question on a later page is not found.
        for (JsonElement question : list(other.call("question/wd/list", "{\"next\":\"\"}"))) {
            if (question.getAsJsonObject().get("text").getAsString().equals(text)) {
                return true;
            }
        }
        return false;
    }

    /** A free question sent to the user whose page it was opened from. */
    @Test
    public void askQuestionOfOneUser() throws Exception {
        loginViewer();
        // The suffix lies in 0 to 9999; for example, a nanoTime of 123456789 gives "star6789".
        NewsSupport.Other star = newUser("star" + System.nanoTime() % 10000);
        AskQuestionActivity.start(host, userInfo(star));
        Intent intent = shadowOf(host).getNextStartedActivity();
        AskQuestionActivity activity = Robolectric.buildActivity(AskQuestionActivity.class, intent).setup().get();
        // The nickname shown must be the one passed in through userInfo.
        assertEquals(star.nickName, activity.mAskUserNickname.getText().toString());

        type(activity.getWindow().getDecorView(), R.id.edit_text, "How do you edit your photos?");
        // A price of 0 makes the question free, so no balance is needed.
        type(activity.getWindow().getDecorView(), R.id.askValueTv, "0");
        click(activity.getWindow().getDecorView(), R.id.btn_send);
        confirmLatestDialog();

        // Waits for the screen to finish before the server is asked.
        await("the screen to close", activity::isFinishing);
        assertTrue(asked(star, "How do you edit your photos?"));
    }

    /** The keyboard's action key on the question field leaves the screen working. */
    @Test
    public void keyboardActionKeyOnTheQuestion() throws Exception {
        loginViewer();
        NewsSupport.Other star = newUser("key" + System.nanoTime() % 10000);
        AskQuestionActivity.start(host, userInfo(star));
        Intent intent = shadowOf(host).getNextStartedActivity();
        AskQuestionActivity activity = Robolectric.buildActivity(AskQuestionActivity.class, intent).setup().get();

        type(activity.getWindow().getDecorView(), R.id.edit_text, "Where was this taken?");
        // Fires the done action on the question field between typing and sending; the test then
        // checks that sending still works.
        activity.mEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        type(activity.getWindow().getDecorView(), R.id.askValueTv, "0");
        click(activity.getWindow().getDecorView(), R.id.btn_send);
        confirmLatestDialog();

        await("the screen to close", activity::isFinishing);
        assertTrue(asked(star, "Where was this taken?"));
    }

    /** Rule: with paid questions allowed by the config, a paid one is refused at balance 0. */
    @Test
    public void paidQuestionWithNoBalanceIsRefused() throws Exception {
        loginViewer();
        // A max above 0 allows paid questions. A price of 10 with the viewer's balance at 0 must
        // then be refused.
        SystemConfigSp.getInstance().put(SystemConfigSp.KEY_qaQuestionMoneyMax, 100L);
        NewsSupport.Other star = newUser("paid" + System.nanoTime() % 10000);
        AskQuestionActivity.launchForUser(host, userInfo(star));
        Intent intent = shadowOf(host).getNextStartedActivity();
        AskQuestionActivity activity = Robolectric.buildActivity(AskQuestionActivity.class, intent).setup().get();

        type(activity.getWindow().getDecorView(), R.id.edit_text, "Will you answer for gems?");
        type(activity.getWindow().getDecorView(), R.id.askValueTv, "10");
        click(activity.getWindow().getDecorView(), R.id.btn_send);
        // The confirm dialog is kept so the wait below can tell the later dialogs apart from it. A
        // dialog without a message view, such as the loading one, is skipped.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirmLatestDialog();

        // A loading dialog shows while the question is sent; the balance dialog comes after it.
        await("the balance dialog", () -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_message) != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_message);
        assertEquals(activity.getString(R.string.ys_balance_not_enough_dialog_message_txt), message.getText().toString());
        // After the refusal the screen stays open and the server holds no such question.
        assertTrue(!activity.isFinishing());
        assertFalse(asked(star, "Will you answer for gems?"));
    }

    /** With nobody named, "next" leads to the users to ask; one is picked and asked. */
    @Test
    public void pickWhoToAskFromTheRecommendedUsers() throws Exception {
        loginViewer();
        NewsSupport.Other star = newUser("answerer" + System.nanoTime() % 10000);
        // The answerer gets one post before the question is written; the recommended list is later
        // searched for this user.
        star.newPost("Show my work");
        AskQuestionActivity.launch(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        AskQuestionActivity ask = Robolectric.buildActivity(AskQuestionActivity.class, intent).setup().get();
        type(ask.getWindow().getDecorView(), R.id.edit_text, "Any tips for night shots?");
        type(ask.getWindow().getDecorView(), R.id.askValueTv, "0");
        // With nobody named, send starts AskQuestionUserActivity instead of sending, and
        // awaitStarted returns its intent.
        click(ask.getWindow().getDecorView(), R.id.btn_send);

        Intent next = awaitStarted(ask);
        assertEquals(AskQuestionUserActivity.class.getName(), next.getComponent().getClassName());
        AskQuestionUserActivity users = Robolectric.buildActivity(AskQuestionUserActivity.class, next).setup().get();
        AskQuestionRecommentUserFragment page = (AskQuestionRecommentUserFragment) users.fragments.get(0);
        // Users with more posts come first; further pages load as the list is scrolled down.
        await("the recommended users", () -> {
            // Each poll scrolls to the last row so the next page can load, then looks for the user
            // again. The await repeats this until the user is found.
            page.recyclerView.scrollToPosition(page.recyclerView.getAdapter().getItemCount() - 1);
            return indexOf(page, star.uid) >= 0;
        });
        // The index counts entries of userList, so the adapter position is one higher: for
        // example, index 3 is row 4.
        int index = indexOf(page, star.uid);
        RecyclerView list = page.recyclerView;
        // Row 0 is the tips header.
        list.scrollToPosition(index + 1);
        // Scrolling lays the row out later, so this waits until its view holder exists.
        await("the row", () -> list.findViewHolderForAdapterPosition(index + 1) != null);
        assertTrue(list.findViewHolderForAdapterPosition(index + 1).itemView.findViewById(R.id.askTv).performClick());
        confirmLatestDialog();

        await("the picker to close", users::isFinishing);
        assertTrue(asked(star, "Any tips for night shots?"));
    }

    /**
     * Returns the position in the page's userList of the first user with this uid. It returns -1
     * while the list is not loaded or when the user is absent, and it skips entries whose user
     * info is null.
     */
    static int indexOf(AskQuestionRecommentUserFragment page, int uid) {
        if (page.userList == null) {
            return -1;
        }
        for (int i = 0; i < page.userList.size(); i++) {
            if (page.userList.get(i).getUserInfo() != null && page.userList.get(i).getUserInfo().getUId() == uid) {
                return i;
            }
        }
        return -1;
    }

    /** Searching users by nickname and asking one from the results. */
    @Test
    public void searchWhoToAsk() throws Exception {
        loginViewer();
        String nick = "searchme" + System.nanoTime() % 10000;
        NewsSupport.Other star = newUser(nick);
        AskQuestionSearchUserActivity.launch(host, "Which lens is that?", 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        AskQuestionSearchUserActivity search = Robolectric.buildActivity(AskQuestionSearchUserActivity.class, intent).setup().get();
        // The test sets the text only and waits for exactly one user in the results.
        search.editText.setText(nick);
        await("the result", () -> search.userList.size() == 1);
        RecyclerView list = search.recyclerView;
        // The ask button is looked for at adapter position 1 while userList holds one user.
        await("the row", () -> list.findViewHolderForAdapterPosition(1) != null);
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.askTv).performClick());
        confirmLatestDialog();

        // Polls the server because sending goes on after the dialog. A checked exception from
        // asked becomes an AssertionError, since the condition cannot throw it.
        await("the question", () -> {
            try {
                return asked(star, "Which lens is that?");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
