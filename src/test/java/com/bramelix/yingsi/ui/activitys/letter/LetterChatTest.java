/*
 * Drives the letter screens under Robolectric against the test backend. setUp starts the backend,
 * creates a second user and logs in the viewer. Each test then has the other user send letters
 * through the API, runs the app's receive round where needed, and opens the session list or a chat
 * activity. It checks both the adapters and what the server returns. LetterSupport supplies the
 * session key and opens chats, while swipeMenu and touch fake a row swipe with raw touch events.
 */
package com.bramelix.yingsi.ui.activitys.letter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.letter.LetterMessage;
import com.bramelix.yingsi.core.bo.letter.LetterSession;
import com.bramelix.yingsi.ui.activitys.letter.adapter.sessionlist.LetterSessionItemViewBinder;
import com.bramelix.yingsi.testing.Remote;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weitu666.weitu.R;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.LetterManager;
import unnamed.PickerResultParser;

import static com.bramelix.yingsi.ui.activitys.letter.LetterSupport.openChat;
import static com.bramelix.yingsi.ui.activitys.letter.LetterSupport.receive;
import static com.bramelix.yingsi.testing.Remote.layout;
import static com.bramelix.yingsi.testing.Remote.listShows;
import static com.bramelix.yingsi.testing.Remote.loginViewer;
import static com.bramelix.yingsi.testing.Remote.newUser;
import static com.bramelix.yingsi.testing.Remote.run;
import static com.bramelix.yingsi.testing.Remote.unique;
import static com.bramelix.yingsi.testing.TestBackend.await;
import static com.bramelix.yingsi.testing.TestBackend.awaitStarted;
import static com.bramelix.yingsi.testing.TestBackend.awaitToast;
import static com.bramelix.yingsi.testing.TestBackend.click;
import static com.bramelix.yingsi.testing.TestBackend.start;
import static com.bramelix.yingsi.testing.TestBackend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The session list (open, mute, delete), the chat with one user (text, image, resend), the
 * receive loop; and the rules they rest on: a blank text is not sent, a letter to someone who
 * blocked me fails, a muted session's letters are not counted, unread counts clear when the chat
 * is opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LetterChatTest {

    /**
     * The logged-in viewer; its uid addresses the other user's letters and is checked as the
     * sender of letters the app sends.
     */
    private UserInfoEntity me;
    /**
     * The second account, whose calls act as the other phone: it sends letters, blocks and
     * unblocks, and reads its received list.
     */
    private Remote.Other other;

    @Before
    public void setUp() throws Exception {
        start();
        // The nickname carries the unique() suffix, so checks that look for it as text find this
        // user's row.
        other = newUser("pen" + unique());
        me = loginViewer();
    }

    private void letterFromOther(String text) throws Exception {
        // Sends a type-1 letter whose JSON body has the text spliced in unescaped, so the text
        // must hold no quote or backslash.
        LetterSupport.letter(other, me.getUId(), 1, "{\"text\":\"" + text + "\"}");
    }

    private static LetterMessage last(LetterSessionActivity chat) {
        // Returns the newest adapter item; on an empty adapter get(-1) throws, so the await
        // conditions test the size first with && before calling this.
        return (LetterMessage) chat.adapter.getItems().get(chat.adapter.getItems().size() - 1);
    }

    /** The session list shows the person who wrote to me; tapping the row opens the chat. */
    @Test
    public void sessionListOpensChat() throws Exception {
        letterFromOther("hello list");
        LetterSessionListActivity list = Robolectric.buildActivity(LetterSessionListActivity.class).setup().get();
        // The row appears only after the list has loaded from the server, hence the wait on the
        // nickname.
        await("the session row", () -> listShows(list.mRecyclerView, other.nickName));
        assertEquals(1, list.sessions.size());
        // Row 0 is the add-friend row.
        list.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The uid extra of the started intent tells the chat which partner to load.
        Intent next = awaitStarted(list);
        assertEquals(LetterSessionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(other.uid, next.getIntExtra("session_uid", -1));
    }

    /** A list opened for one user opens that chat once, not again when the list is recreated. */
    @Test
    public void sessionListOpensGivenChatOnce() throws Exception {
        // The session_uid extra asks the list to open that chat by itself once it is set up.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LetterSessionListActivity.class)
                .putExtra("session_uid", other.uid);
        ActivityController<LetterSessionListActivity> controller =
                Robolectric.buildActivity(LetterSessionListActivity.class, intent).setup();
        Intent next = awaitStarted(controller.get());
        assertEquals(other.uid, next.getIntExtra("session_uid", -1));
        // recreate rebuilds the activity as on a configuration change; the idle then runs any work
        // it posted before the check.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // A null next-started activity means the recreated list did not open the chat a second
        // time.
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
    }

    /** Swipes the session row open and taps its menu button (0 mute, 1 delete). */
    private static void swipeMenu(LetterSessionListActivity list, int button) {
        // The list is laid out first so the row has real bounds to aim the touches at.
        layout(list.mRecyclerView);
        View row = list.mRecyclerView.findViewHolderForAdapterPosition(1).itemView;
        float y = (row.getTop() + row.getBottom()) / 2f;
        // A down at x 1000 followed by moves to 600 and 200 is a leftward drag of 800 pixels along
        // the row's vertical centre.
        touch(list, MotionEvent.ACTION_DOWN, 1000, y);
        touch(list, MotionEvent.ACTION_MOVE, 600, y);
        touch(list, MotionEvent.ACTION_MOVE, 200, y);
        touch(list, MotionEvent.ACTION_UP, 200, y);
        // Runs a second of main-looper time so work posted by the swipe is done before the button
        // is hit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int width = list.getResources().getDimensionPixelSize(R.dimen.dm_44dp);
        // The two buttons are each one width wide and end at the row's right edge. x is the centre
        // of the chosen button: button 0 gives right − 1.5 × width, and button 1 gives right − 0.5
        // × width.
        float x = row.getRight() - (2 - button) * width + width / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(LetterSessionListActivity list, int action, float x, float y) {
        // Down time, event time and meta state are all 0. The event goes straight to the
        // RecyclerView and is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        list.mRecyclerView.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Swiping a session row mutes it (its unread letters no longer count) or deletes it. */
    @Test
    public void sessionRowSwipesToMuteAndDelete() throws Exception {
        letterFromOther("mute me");
        receive();
        // receive() runs one receive round, so the letter is stored and counted as unread before
        // the list opens.
        await("one unread letter", () -> LetterManager.getUnreadCount() == 1);
        LetterSessionListActivity list = Robolectric.buildActivity(LetterSessionListActivity.class).setup().get();
        await("the session row", () -> listShows(list.mRecyclerView, other.nickName));

        swipeMenu(list, 0);
        awaitToast("已设置免打扰");
        // Muting sets the flag checked here and drops the session's letter from the unread count.
        assertTrue(LetterManager.isReceiveEnabled(list.sessions.get(0).sessionId));
        assertEquals(0, LetterManager.getUnreadCount());
        // The mute refreshes the list a moment later; the row shows its mute icon once it has.
        await("the row's mute icon", () -> {
            RecyclerView.ViewHolder row = list.mRecyclerView.findViewHolderForAdapterPosition(1);
            return row instanceof LetterSessionItemViewBinder.ViewHolder
                    && ((LetterSessionItemViewBinder.ViewHolder) row).muteIcon.getVisibility() == View.VISIBLE;
        });

        swipeMenu(list, 1);
        awaitToast("删除会话成功");
        // The other user may still be listed among the recommendations, so rows are checked by type.
        await("no session row", () -> list.adapter.getItems().stream().noneMatch(item -> item instanceof LetterSession));
        // The local row goes first; the wait lets the server-side delete show up in the server's
        // session list.
        await("the session deleted on the server", () -> sessionsOnServer() == 0);
    }

    private static int sessionsOnServer() {
        // Queries the viewer's sessions straight from the server. An IOException is rethrown
        // unchecked, so the method declares none and can sit in an await condition.
        try {
            return Remote.data(Remote.post("msg/session/list", Remote.viewerToken(), "{}")).getAsJsonArray("list").size();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A typed text is listed, reaches the server and arrives on the other phone; a blank one is not sent. */
    @Test
    public void chatSendsText() throws Exception {
        LetterSessionActivity chat = openChat(other.uid);
        // The title shows the partner's nickname once the chat has loaded the user.
        await("my nickname title", () -> other.nickName.equals(chat.mTitleNickname.getText().toString()));
        // Three spaces count as blank: sending adds nothing, and this is checked at once without
        // waiting.
        type(chat.getWindow().getDecorView(), R.id.edt_input_text, "   ");
        click(chat.getWindow().getDecorView(), R.id.btn_send_message);
        assertEquals(0, chat.adapter.getItems().size());

        type(chat.getWindow().getDecorView(), R.id.edt_input_text, "hi there");
        click(chat.getWindow().getDecorView(), R.id.btn_send_message);
        // The input field is cleared right at send, before the server has answered.
        assertEquals("", chat.mInputTextView.getText().toString());
        // These tests treat sendStatus 0 as sent and 1 as failed.
        await("the sent letter", () -> chat.adapter.getItems().size() == 1 && last(chat).sendStatus == 0);
        // Layout creates the row views that listShows reads.
        layout(chat.mRecyclerView);
        assertTrue(listShows(chat.mRecyclerView, "hi there"));
        // The other user's received list confirms the letter reached the server with its text and
        // with me as sender.
        JsonArray got = other.call("msg/recv/list", "{}").getAsJsonArray("list");
        assertEquals(1, got.size());
        JsonObject letter = got.get(0).getAsJsonObject();
        assertEquals("hi there", letter.getAsJsonObject("body").get("text").getAsString());
        assertEquals(me.getUId(), letter.getAsJsonObject("sender").get("uId").getAsInt());
    }

    /** A picked picture is uploaded and sent as an image letter. */
    @Test
    public void chatSendsImage() throws Exception {
        // A real 40 × 20 PNG written to the cache dir is what the picker result points at; its
        // width of 40 is checked in the received letter body.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "letter.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LetterSessionActivity chat = openChat(other.uid);
        Intent picked = new Intent().putStringArrayListExtra(PickerResultParser.EXTRA_PATHS,
                new ArrayList<>(Collections.singletonList(image.getAbsolutePath())));
        // The picker result is fed straight to onActivityResult with request code 30001, the path
        // list under PickerResultParser.EXTRA_PATHS.
        chat.onActivityResult(30001, Activity.RESULT_OK, picked);
        await("the sent image", () -> chat.adapter.getItems().size() == 1 && last(chat).sendStatus == 0);
        JsonObject letter = other.call("msg/recv/list", "{}").getAsJsonArray("list").get(0).getAsJsonObject();
        // The received letter has type 2, the bitmap's width and an http URL from the upload.
        assertEquals(2, letter.get("type").getAsInt());
        assertEquals(40, letter.getAsJsonObject("body").get("width").getAsInt());
        assertTrue(letter.getAsJsonObject("body").get("url").getAsString().startsWith("http"));
    }

    /** A picked file that is no picture is not sent; the chat says the file is wrong. */
    @Test
    public void chatRefusesFileThatIsNoPicture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "letter.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Text bytes under a .jpg name: the extension alone does not get the file sent.
            out.write("not a picture".getBytes());
        }
        LetterSessionActivity chat = openChat(other.uid);
        Intent picked = new Intent().putStringArrayListExtra(PickerResultParser.EXTRA_PATHS,
                new ArrayList<>(Collections.singletonList(file.getAbsolutePath())));
        chat.onActivityResult(30001, Activity.RESULT_OK, picked);
        awaitToast("文件错误");
        // Nothing is added to the chat, not even as a failed letter.
        assertEquals(0, chat.adapter.getItems().size());
    }

    /** A letter to someone who has blocked me is refused and shows as failed; once unblocked, its fail mark resends it. */
    @Test
    public void letterToBlockerFailsThenResends() throws Exception {
        // The other user blocks me through the backend before the chat is opened.
        other.call("user/follow/disabled", "{\"uId\":" + me.getUId() + "}");
        LetterSessionActivity chat = openChat(other.uid);
        type(chat.getWindow().getDecorView(), R.id.edt_input_text, "anyone?");
        click(chat.getWindow().getDecorView(), R.id.btn_send_message);
        // The refused letter stays in the list with sendStatus 1 rather than being dropped.
        await("the failed letter", () -> chat.adapter.getItems().size() == 1 && last(chat).sendStatus == 1);

        other.call("user/follow/disabled/del", "{\"uId\":" + me.getUId() + "}");
        layout(chat.mRecyclerView);
        // Tapping the fail mark of the only row opens a confirm dialog, and its OK button triggers
        // the resend.
        click(chat.mRecyclerView.getChildAt(0), R.id.letter_send_status_fail);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_ok).performClick();
        // The size stays 1, so the resend does not add a second letter.
        await("the resent letter", () -> chat.adapter.getItems().size() == 1 && last(chat).sendStatus == 0);
        // The other user holds the letter exactly once, so the blocked attempt left nothing on the
        // server.
        assertEquals(1, other.call("msg/recv/list", "{}").getAsJsonArray("list").size());
    }

    /** Letters the other phone sends reach the open chat through the receive loop, read at once. */
    @Test
    public void receiveLoopBringsLetterIntoOpenChat() throws Exception {
        letterFromOther("from afar");
        LetterSessionActivity chat = openChat(other.uid);
        // The chat shows nothing until a receive round has run, although the letter is already on
        // the server.
        assertEquals(0, chat.adapter.getItems().size());
        receive();
        await("the received letter", () -> chat.adapter.getItems().size() == 1);
        assertEquals("from afar", last(chat).content.text);
        assertEquals(other.uid, last(chat).fromUserId);
        // With the chat open, the received letter counts as read at once.
        assertEquals(0, LetterManager.getUnreadCount());

        // The loop asks again by itself, every 5 s while a chat is open.
        letterFromOther("and again");
        // Six seconds of main-looper time cover one 5 s interval, so the chat asks again without
        // another receive() call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        await("the next letter", () -> chat.adapter.getItems().size() == 2);
        assertEquals("and again", last(chat).content.text);
    }

    /** Unread letters count on the session row and clear on this phone and on the server once the chat opens. */
    @Test
    public void unreadCountClearsWhenChatOpens() throws Exception {
        letterFromOther("one");
        letterFromOther("two");
        receive();
        await("two unread letters", () -> LetterManager.getUnreadCount() == 2);
        LetterSessionListActivity list = Robolectric.buildActivity(LetterSessionListActivity.class).setup().get();
        // The badge is found as the text "2" anywhere in the list, next to the nickname.
        await("the unread badge", () -> listShows(list.mRecyclerView, other.nickName) && listShows(list.mRecyclerView, "2"));

        LetterSessionActivity chat = openChat(other.uid);
        await("both letters", () -> chat.adapter.getItems().size() == 2);
        await("no unread letters", () -> LetterManager.getUnreadCount() == 0);
        // run(300) comes between the local check and the server check; the server's
        // letterUnreadCount must then read 0.
        run(300);
        assertEquals(0, Remote.data(Remote.post("news/notice/num", Remote.viewerToken(), "{}"))
                .get("letterUnreadCount").getAsInt());
    }
}
