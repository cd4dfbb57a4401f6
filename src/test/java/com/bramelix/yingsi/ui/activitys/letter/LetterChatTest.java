package com.bramelix.yingsi.ui.activitys.letter;

import android.content.Intent;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.letter.LetterMessage;
import com.bramelix.yingsi.core.service.AppService;
import com.bramelix.yingsi.testing.Remote;
import com.bramelix.yingsi.testing.TestBackend;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weitu666.weitu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.LetterManager;

import static com.bramelix.yingsi.testing.Remote.layout;
import static com.bramelix.yingsi.testing.Remote.listShows;
import static com.bramelix.yingsi.testing.Remote.newUser;
import static com.bramelix.yingsi.testing.Remote.run;
import static com.bramelix.yingsi.testing.Remote.unique;
import static com.bramelix.yingsi.testing.TestBackend.await;
import static com.bramelix.yingsi.testing.TestBackend.awaitStarted;
import static com.bramelix.yingsi.testing.TestBackend.click;
import static com.bramelix.yingsi.testing.TestBackend.newMobile;
import static com.bramelix.yingsi.testing.TestBackend.registerUser;
import static com.bramelix.yingsi.testing.TestBackend.start;
import static com.bramelix.yingsi.testing.TestBackend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * LC1 session list, LC2 chat with one user, LC10 the receive loop; and the rules they rest on:
 * a blank text is not sent, a letter to someone who blocked me fails, unread counts clear when
 * the chat is opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LetterChatTest {

    private final String mobile = newMobile();
    private UserInfoEntity me;
    private Remote.Other other;

    /** Registers me and a pen friend; each test logs me in after what the other phone does (its calls log this phone out). */
    @Before
    public void setUp() throws Exception {
        start();
        other = newUser("pen" + unique());
        me = registerUser(mobile, "pw123456");
    }

    private void login() throws InterruptedException {
        me = TestBackend.login(mobile, "pw123456");
    }

    /** The other phone sends me a text letter through the backend's API. */
    private void letterFromOther(String text) throws Exception {
        String skey = "C2C_" + Math.min(me.getUId(), other.uid) + "_" + Math.max(me.getUId(), other.uid);
        other.call("msg/send", "{\"type\":1,\"skey\":\"" + skey + "\",\"msgIdNum\":1,\"body\":{\"text\":\"" + text + "\"}}");
    }

    /** Runs one round of the receive loop, as the service does when started with its action. */
    private static void receive() {
        Robolectric.buildService(AppService.class, AppService.createRecvLetterIntent(RuntimeEnvironment.getApplication()))
                .create().startCommand(0, 1);
    }

    private LetterSessionActivity openChat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LetterSessionActivity.class);
        intent.putExtra("session_uid", other.uid);
        return Robolectric.buildActivity(LetterSessionActivity.class, intent).setup().get();
    }

    private static LetterMessage last(LetterSessionActivity chat) {
        return (LetterMessage) chat.adapter.getItems().get(chat.adapter.getItems().size() - 1);
    }

    /** LC1: the session list shows the person who wrote to me; tapping the row opens the chat. */
    @Test
    public void sessionListOpensChat() throws Exception {
        letterFromOther("hello list");
        login();
        LetterSessionListActivity list = Robolectric.buildActivity(LetterSessionListActivity.class).setup().get();
        await("the session row", () -> listShows(list.mRecyclerView, other.nickName));
        assertEquals(1, list.sessions.size());
        // Row 0 is the add-friend row.
        list.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = awaitStarted(list);
        assertEquals(LetterSessionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(other.uid, next.getIntExtra("session_uid", -1));
    }

    /** LC2: a typed text is listed, reaches the server and arrives on the other phone; a blank one is not sent. */
    @Test
    public void chatSendsText() throws Exception {
        login();
        LetterSessionActivity chat = openChat();
        await("my nickname title", () -> other.nickName.equals(chat.mTitleNickname.getText().toString()));
        type(chat.getWindow().getDecorView(), R.id.edt_input_text, "   ");
        click(chat.getWindow().getDecorView(), R.id.btn_send_message);
        assertEquals(0, chat.adapter.getItems().size());

        type(chat.getWindow().getDecorView(), R.id.edt_input_text, "hi there");
        click(chat.getWindow().getDecorView(), R.id.btn_send_message);
        assertEquals("", chat.mInputTextView.getText().toString());
        await("the sent letter", () -> chat.adapter.getItems().size() == 1 && last(chat).sendStatus == 0);
        layout(chat.mRecyclerView);
        assertTrue(listShows(chat.mRecyclerView, "hi there"));
        JsonArray got = other.call("msg/recv/list", "{}").getAsJsonArray("list");
        assertEquals(1, got.size());
        JsonObject letter = got.get(0).getAsJsonObject();
        assertEquals("hi there", letter.getAsJsonObject("body").get("text").getAsString());
        assertEquals(me.getUId(), letter.getAsJsonObject("sender").get("uId").getAsInt());
    }

    /** A letter to someone who has blocked me is refused and shows as failed. */
    @Test
    public void letterToBlockerFails() throws Exception {
        other.call("user/follow/disabled", "{\"uId\":" + me.getUId() + "}");
        login();
        LetterSessionActivity chat = openChat();
        type(chat.getWindow().getDecorView(), R.id.edt_input_text, "anyone?");
        click(chat.getWindow().getDecorView(), R.id.btn_send_message);
        await("the failed letter", () -> chat.adapter.getItems().size() == 1 && last(chat).sendStatus == 1);
    }

    /** LC10: a letter the other phone sends reaches the open chat through the receive loop, read at once. */
    @Test
    public void receiveLoopBringsLetterIntoOpenChat() throws Exception {
        letterFromOther("from afar");
        login();
        LetterSessionActivity chat = openChat();
        assertEquals(0, chat.adapter.getItems().size());
        receive();
        await("the received letter", () -> chat.adapter.getItems().size() == 1);
        assertEquals("from afar", last(chat).content.text);
        assertEquals(other.uid, last(chat).fromUserId);
        assertEquals(0, LetterManager.getUnreadCount());
    }

    /** Unread letters count on the session row and clear on this phone and on the server once the chat opens. */
    @Test
    public void unreadCountClearsWhenChatOpens() throws Exception {
        letterFromOther("one");
        letterFromOther("two");
        login();
        receive();
        await("two unread letters", () -> LetterManager.getUnreadCount() == 2);
        LetterSessionListActivity list = Robolectric.buildActivity(LetterSessionListActivity.class).setup().get();
        await("the unread badge", () -> listShows(list.mRecyclerView, other.nickName) && listShows(list.mRecyclerView, "2"));

        LetterSessionActivity chat = openChat();
        await("both letters", () -> chat.adapter.getItems().size() == 2);
        await("no unread letters", () -> LetterManager.getUnreadCount() == 0);
        run(300);
        assertEquals(0, Remote.data(Remote.post("news/notice/num", Remote.viewerToken(), "{}"))
                .get("letterUnreadCount").getAsInt());
    }
}
