/*
 * Exercises the less common letter screens under Robolectric against the test backend. These are
 * sending a user card through SelectUserCardActivity and its confirm dialog, opening image and
 * video letters, the assistant session's fixed list, user search, and the XgqChatMoreDialog menu.
 * setUp creates the partner before logging in the viewer. The local openChat waits until the chat
 * holds the partner's user info, so every test starts from a loaded chat. Receipt is checked
 * through the partner's msg/recv/list call.
 */
package com.bramelix.yingsi.ui.activitys.letter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.FollowResultDataEntity;
import com.bramelix.yingsi.core.bo.letter.LetterMessage;
import com.bramelix.yingsi.testing.Remote;
import com.bramelix.yingsi.ui.activitys.home.LetterUserSearchActivity;
import com.bramelix.yingsi.ui.dialogs.LetterSelectUserCardDialog;
import com.bramelix.yingsi.ui.widget.XgqChatMoreDialog;
import com.google.gson.JsonObject;
import com.weitu666.weitu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResultCallback2;
import unnamed.UserApi;

import static com.bramelix.yingsi.testing.Remote.awaitDialog;
import static com.bramelix.yingsi.testing.Remote.call;
import static com.bramelix.yingsi.testing.Remote.layout;
import static com.bramelix.yingsi.testing.Remote.listShows;
import static com.bramelix.yingsi.testing.Remote.loginViewer;
import static com.bramelix.yingsi.testing.Remote.newUser;
import static com.bramelix.yingsi.testing.Remote.unique;
import static com.bramelix.yingsi.testing.Remote.upload;
import static com.bramelix.yingsi.testing.TestBackend.await;
import static com.bramelix.yingsi.testing.TestBackend.awaitStarted;
import static com.bramelix.yingsi.testing.TestBackend.click;
import static com.bramelix.yingsi.testing.TestBackend.start;
import static com.bramelix.yingsi.testing.TestBackend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sending a user card, an image or a video of a message, the assistant session,
 * searching a user to write to, and the chat "more" menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LetterScreensTest {

    private UserInfoEntity me;
    private Remote.Other other;

    @Before
    public void setUp() throws Exception {
        start();
        other = newUser("mate" + unique());
        me = loginViewer();
    }

    private void letterFromOther(int type, String body) throws Exception {
        // The body is raw JSON put into the send request as is; the type sets the kind of letter.
        LetterSupport.letter(other, me.getUId(), type, body);
    }

    private LetterSessionActivity openChat() throws InterruptedException {
        LetterSessionActivity chat = LetterSupport.openChat(other.uid);
        // userInfo is filled in once the partner is loaded; tests that need the partner rely on
        // this wait.
        await("the partner", () -> chat.userInfo != null);
        return chat;
    }

    /** A user I follow, picked on the card page and confirmed, goes to the partner as a card. */
    @Test
    public void sendUserCard() throws Exception {
        Remote.Other friend = newUser("card" + unique());
        // The viewer follows the friend through UserApi, via Remote.call, so the friend appears on
        // the card page.
        call("follow", (ResultCallback2<FollowResultDataEntity> cb) -> UserApi.followUser(friend.uid, cb));
        LetterSessionActivity chat = openChat();
        click(chat.getWindow().getDecorView(), R.id.btn_user_card);
        // The card button starts the picker. Its intent builds SelectUserCardActivity and later
        // carries the result back.
        Intent pick = awaitStarted(chat);
        SelectUserCardActivity cards = Robolectric.buildActivity(SelectUserCardActivity.class, pick).setup().get();
        await("the followed user", () -> listShows(cards.recyclerView, friend.nickName));
        // Child 0 is the only followed user.
        cards.recyclerView.getChildAt(0).performClick();
        awaitDialog(LetterSelectUserCardDialog.class).findViewById(R.id.ok).performClick();
        assertTrue(cards.isFinishing());

        // The card page's result intent is handed back to the chat as the answer to the same pick
        // intent, as the system would do.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(cards).getResultIntent());
        await("the sent card", () -> chat.adapter.getItems().size() == 1
                && ((LetterMessage) chat.adapter.getItems().get(0)).sendStatus == 0);
        JsonObject card = other.call("msg/recv/list", "{}").getAsJsonArray("list").get(0).getAsJsonObject();
        // The partner receives type 21 with the friend's uid in the body.
        assertEquals(21, card.get("type").getAsInt());
        assertEquals(friend.uid, card.getAsJsonObject("body").get("uId").getAsInt());
    }

    /** Tapping an image of a letter shows it full screen (closed by its button); a video plays on its own page. */
    @Test
    public void imageAndVideoOfLetterOpen() throws Exception {
        // upload returns the key of an uploaded file. The image letter points at it by key; the
        // video letter uses a plain URL.
        String key = upload(other.token, 10);
        letterFromOther(2, "{\"url\":\"" + key + "\",\"width\":100,\"height\":100,\"size\":68}");
        letterFromOther(3, "{\"url\":\"http://127.0.0.1/v.mp4\",\"width\":100,\"height\":100}");
        LetterSessionActivity chat = openChat();
        LetterSupport.receive();
        // The two letters are listed in the order sent, so child 0 is the image and child 1 the
        // video.
        await("both letters", () -> chat.adapter.getItems().size() == 2);
        layout(chat.mRecyclerView);

        chat.mRecyclerView.getChildAt(0).findViewById(R.id.image).performClick();
        Intent image = awaitStarted(chat);
        ArrayList<String> files = image.getStringArrayListExtra("file_list");
        // The chat turns the key into a full http URL ending in that key; the URL itself is the
        // failure message.
        assertTrue(files.get(0), files.get(0).startsWith("http") && files.get(0).endsWith(key));
        LetterImageDetailActivity detail = Robolectric.buildActivity(LetterImageDetailActivity.class, image).setup().get();
        // One image letter gives a pager of one page.
        assertEquals(1, detail.mViewPager.getAdapter().getCount());
        detail.closeBtn.performClick();
        assertTrue(detail.isFinishing());

        chat.mRecyclerView.getChildAt(1).findViewById(R.id.image).performClick();
        Intent video = awaitStarted(chat);
        assertEquals(LetterVideoPlayActivity.class.getName(), video.getComponent().getClassName());
        LetterVideoPlayActivity player = Robolectric.buildActivity(LetterVideoPlayActivity.class, video).setup().get();
        // The player keeps the video URL exactly as sent.
        assertEquals("http://127.0.0.1/v.mp4", player.videoUrl);
    }

    /** The assistant session lists its built-in messages. */
    @Test
    public void assistSessionListsItsMessages() throws Exception {
        LetterAssistSessionActivity assist = Robolectric.buildActivity(LetterAssistSessionActivity.class).setup().get();
        // Seven items are listed, and the text check finds one of the built-in titles.
        assertEquals(7, assist.adapter.getItemCount());
        assertTrue(listShows(assist.mRecyclerView, "违规提示"));
    }

    /** Searching a nickname lists the user; tapping the row opens the chat with them. */
    @Test
    public void searchUserOpensChat() throws Exception {
        LetterUserSearchActivity search = Robolectric.buildActivity(LetterUserSearchActivity.class).setup().get();
        type(search.getWindow().getDecorView(), R.id.search_text, other.nickName);
        await("the found user", () -> listShows(search.mRecyclerView, other.nickName));
        search.mRecyclerView.getChildAt(0).performClick();
        Intent next = awaitStarted(search);
        assertEquals(LetterSessionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(other.uid, next.getIntExtra("session_uid", -1));
    }

    /** Every user whose nickname holds the text gets a row of the results. */
    @Test
    public void searchUserListsEveryMatch() throws Exception {
        // The unique part makes the two new users the only matches, so the count can be exactly 2.
        String part = "同名" + unique();
        Remote.Other first = newUser(part + "甲");
        Remote.Other second = newUser(part + "乙");
        LetterUserSearchActivity search = Robolectric.buildActivity(LetterUserSearchActivity.class).setup().get();
        type(search.getWindow().getDecorView(), R.id.search_text, part);
        await("both found users", () -> search.resultAdapter.getItemCount() == 2);
        assertTrue(listShows(search.mRecyclerView, first.nickName));
        assertTrue(listShows(search.mRecyclerView, second.nickName));
    }

    /** The chat "more" menu lists its items, runs the tapped one, and cancel closes it. */
    @Test
    public void chatMoreMenuRunsItem() throws Exception {
        LetterSessionActivity chat = openChat();
        List<XgqChatMoreDialog.ChatMoreItem> items = new ArrayList<>();
        // A one-slot array records that the action ran, since the lambda cannot assign a local.
        String[] ran = new String[1];
        XgqChatMoreDialog.ChatMoreItem item = new XgqChatMoreDialog.ChatMoreItem();
        item.title = "清空聊天记录";
        item.titleColor = R.color.color999999;
        item.action = dialog -> ran[0] = item.title;
        items.add(item);
        XgqChatMoreDialog dialog = new XgqChatMoreDialog(chat, items);
        dialog.show();
        layout(dialog.dialogRecyclerView);
        assertTrue(listShows(dialog.dialogRecyclerView, "清空聊天记录"));
        // Tapping the row runs its action with the dialog.
        dialog.dialogRecyclerView.getChildAt(0).performClick();
        assertEquals("清空聊天记录", ran[0]);
        View cancel = dialog.cancelBtn;
        cancel.performClick();
        assertFalse(dialog.isShowing());
    }

    /** The same "more" menu, closed with cancel, opens again with its items. */
    @Test
    public void chatMoreMenuOpensAgainAfterCancel() throws Exception {
        LetterSessionActivity chat = openChat();
        List<XgqChatMoreDialog.ChatMoreItem> items = new ArrayList<>();
        XgqChatMoreDialog.ChatMoreItem item = new XgqChatMoreDialog.ChatMoreItem();
        item.title = "清空聊天记录";
        item.titleColor = R.color.color999999;
        item.action = dialog -> { };
        items.add(item);
        XgqChatMoreDialog dialog = new XgqChatMoreDialog(chat, items);
        dialog.show();
        // After cancel, show() on the same instance must list the item again, so cancel leaves the
        // dialog and its items reusable.
        dialog.cancelBtn.performClick();
        dialog.show();
        layout(dialog.dialogRecyclerView);
        assertTrue(listShows(dialog.dialogRecyclerView, "清空聊天记录"));
    }
}
