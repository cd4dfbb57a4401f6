/*
 * Robolectric tests of the list for choosing the users a question is sent to, and of the
 * sensitive-word check on the ask screen. Each test registers fresh users on the test backend and
 * drives a screen. The recipient then logs in and fetches "question/wd/list" to confirm whether
 * the question arrived. Dialogs are found through ShadowDialog.getLatestDialog, so they are reset
 * before every test. The static sensitive-word set is restored to empty in a finally block, so it
 * does not leak into other tests.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.weitu666.weitu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

import unnamed.SensitiveWordFilter;

import static com.bramelix.yingsi.testing.TestBackend.*;
import static com.bramelix.yingsi.ui.activitys.publish.PublishTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The old "send the question to the chosen users" list (a free question reaches the chosen
 * user; a paid one is refused at balance 0 and offers a recharge); and the rule that a question
 * holding a sensitive word is stopped before it is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AskQuestionUserListTest {

    @Before
    public void setUp() throws Exception {
        start();
        // Without the reset, getLatestDialog could return a dialog from an earlier test, which
        // would break the null check in the sensitive-word test.
        ShadowDialog.reset();
    }

    /** Opens the list as a new signed-in user, picks `to` (paging on until listed) and sends. */
    private static AskQuestionUserListActivity ask(int to, String text, long money) throws Exception {
        // A newly registered and logged-in asker for each call; the paid test relies on this
        // account starting at balance 0.
        String mobile = newMobile();
        registerUser(mobile, "secret1");
        login(mobile, "secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskQuestionUserListActivity.class);
        intent.putExtra("text", text);
        intent.putExtra("questionMoney", money);
        AskQuestionUserListActivity activity = Robolectric.buildActivity(AskQuestionUserListActivity.class, intent).setup().get();
        // A one-element array, because the lambda cannot reassign a local variable; it holds the
        // keyword last paged on.
        String[] asked = {null};
        await("the user listed", () -> {
            // Loads more only while the user is missing, a keyword exists and it differs from the
            // last one paged on. Example: keyword "k1" loads once; later polls that still see "k1"
            // wait; a change to "k2" loads again.
            if (indexOf(activity, to) < 0 && activity.keyword != null && !activity.keyword.equals(asked[0])) {
                asked[0] = activity.keyword;
                activity.loadMoreUsers();
            }
            return indexOf(activity, to) >= 0;
        });
        int index = indexOf(activity, to);
        RecyclerView list = activity.mRecyclerView;
        // Scrolls first, because a row far down has no view holder until it is laid out.
        list.scrollToPosition(index);
        await("the row", () -> list.findViewHolderForAdapterPosition(index) != null);
        tap(list.findViewHolderForAdapterPosition(index).itemView);
        // Exactly the one picked id is selected.
        assertEquals(Arrays.asList(to), activity.getIntegerList());

        // The send button is found by its label text, then the confirmation dialog's OK is tapped.
        tap(findByText(activity, activity.getString(R.string.mwt_send_txt)));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_ok));
        return activity;
    }

    /**
     * A linear scan that skips items that are not users and returns -1 when the uid is absent.
     */
    private static int indexOf(AskQuestionUserListActivity activity, int uid) {
        for (int i = 0; i < activity.adapter.getItems().size(); i++) {
            Object item = activity.adapter.getItems().get(i);
            if (item instanceof UserInfoEntity && ((UserInfoEntity) item).getUId() == uid) {
                return i;
            }
        }
        return -1;
    }

    /** A free question sent to the user picked in the list. */
    @Test
    public void freeQuestionReachesThePickedUser() throws Exception {
        String otherMobile = newMobile();
        UserInfoEntity other = registerUser(otherMobile, "secret1");
        AskQuestionUserListActivity activity = ask(other.getUId(), "Which film do you shoot?", 0);
        // A free question succeeds and closes the screen.
        await("the screen to close", activity::isFinishing);

        // Logs in as the recipient, whose list must now hold the question.
        login(otherMobile, "secret1");
        assertTrue(call("question/wd/list", "{\"next\":\"\"}").contains("Which film do you shoot?"));
    }

    /** Rule: a paid question at balance 0 is refused and the screen offers a recharge. */
    @Test
    public void paidQuestionOffersRecharge() throws Exception {
        String otherMobile = newMobile();
        UserInfoEntity other = registerUser(otherMobile, "secret1");
        // A price of 10 against the new asker's balance of 0.
        AskQuestionUserListActivity activity = ask(other.getUId(), "Paid: your settings?", 10);
        String balanceText = activity.getString(R.string.ys_balance_not_enough_dialog_message_txt);
        // Waits for a dialog that is showing and whose message is the balance-not-enough text.
        await("the balance dialog", () -> {
            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_message);
            return ShadowDialog.getLatestDialog().isShowing() && message != null && balanceText.contentEquals(message.getText());
        });
        // The screen stays open, so the user can go on to recharge.
        assertFalse(activity.isFinishing());

        login(otherMobile, "secret1");
        // The refused question never reached the recipient.
        assertFalse(call("question/wd/list", "{\"next\":\"\"}").contains("Paid: your settings?"));
    }

    /** Rule: a question with a sensitive word is stopped with a toast naming the word. */
    @Test
    public void sensitiveWordStopsTheQuestion() throws Exception {
        String otherMobile = newMobile();
        UserInfoEntity other = registerUser(otherMobile, "secret1");
        String mobile = newMobile();
        registerUser(mobile, "secret1");
        login(mobile, "secret1");
        // Sets the global word set for this test only; the finally block restores it even if an
        // assertion fails.
        SensitiveWordFilter.setSensitiveWords(new HashSet<>(Arrays.asList("赌博", "诈骗")));
        try {
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            AskQuestionActivity.launchForUser(host, other);
            Intent intent = shadowOf(host).getNextStartedActivity();
            AskQuestionActivity activity = Robolectric.buildActivity(AskQuestionActivity.class, intent).setup().get();
            type(activity.getWindow().getDecorView(), R.id.edit_text, "哪里可以赌博？");
            // A value of 0 makes the question free, so no balance check can stop it before the
            // word check.
            type(activity.getWindow().getDecorView(), R.id.askValueTv, "0");
            click(activity.getWindow().getDecorView(), R.id.btn_send);
            awaitToast("内容含「赌博」敏感词，请修改后发布");
            // No dialog was shown, so the question was stopped before the send confirmation.
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            SensitiveWordFilter.setSensitiveWords(new HashSet<>());
        }
        login(otherMobile, "secret1");
        // The recipient's list holds nothing with the word.
        assertFalse(call("question/wd/list", "{\"next\":\"\"}").contains("赌博"));
    }

    /** Rule: when one sensitive word starts a longer one, the toast names the word found. */
    @Test
    public void sensitiveWordToastNamesTheWordFound() throws Exception {
        UserInfoEntity other = registerUser(newMobile(), "secret1");
        String mobile = newMobile();
        registerUser(mobile, "secret1");
        login(mobile, "secret1");
        // Both words are set, and one starts the other.
        SensitiveWordFilter.setSensitiveWords(new HashSet<>(Arrays.asList("赌博", "赌博网站")));
        try {
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            AskQuestionActivity.launchForUser(host, other);
            Intent intent = shadowOf(host).getNextStartedActivity();
            AskQuestionActivity activity = Robolectric.buildActivity(AskQuestionActivity.class, intent).setup().get();
            // The text holds "赌博" followed by "网" but not the whole of "赌博网站", so only the shorter
            // word matches, and the toast must name it.
            type(activity.getWindow().getDecorView(), R.id.edit_text, "哪里有赌博网？");
            type(activity.getWindow().getDecorView(), R.id.askValueTv, "0");
            click(activity.getWindow().getDecorView(), R.id.btn_send);
            awaitToast("内容含「赌博」敏感词，请修改后发布");
        } finally {
            SensitiveWordFilter.setSensitiveWords(new HashSet<>());
        }
    }
}
