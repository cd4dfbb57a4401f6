/*
 * Robolectric tests that drive the question-and-answer screens against the test backend started in
 * setUp. Each test logs in a viewer and creates fresh users whose names carry a nanoTime suffix.
 * It seeds questions, answers or posts through those users, builds the screen under test and polls
 * with await until the asynchronously loaded state appears. A screen's next activity is captured
 * with awaitStarted and built by hand from that Intent, so a flow such as reply, preview and main
 * is chained one step at a time. Private state the screens do not expose is read through
 * ReflectionHelpers.
 */
package com.bramelix.yingsi.ui.activitys.news;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.question.PreviewReplyAskData;
import com.bramelix.yingsi.core.bo.question.QaInfoEntity;
import com.bramelix.yingsi.core.bo.question.WdQuestionEntity;
import com.bramelix.yingsi.ui.activitys.common.WeiTuStoryDetailsImageActivity;
import com.bramelix.yingsi.ui.activitys.home.AnswerMediaDetailsActivity;
import com.bramelix.yingsi.ui.activitys.home.LookAnswerActivity;
import com.bramelix.yingsi.ui.activitys.home.MainActivity;
import com.bramelix.yingsi.ui.activitys.home.fragments.AnswerMediaContentFragment;
import com.bramelix.yingsi.ui.activitys.home.fragments.AnswerMediaFieldVerticalFragment;
import com.bramelix.yingsi.ui.activitys.home.fragments.TabQuestionAnswerFragment;
import com.bramelix.yingsi.ui.activitys.home.fragments.WdQuestionFragment;
import com.bramelix.yingsi.ui.activitys.mine.QuestionHotLabelYsActivity;
import com.bramelix.yingsi.ui.activitys.publish.AskQuestionActivity;
import com.bramelix.yingsi.ui.activitys.publish.PreviewReplyAskActivity;
import com.bramelix.yingsi.ui.activitys.publish.ShareQuestionUserListActivity;
import com.bramelix.yingsi.ui.activitys.publish.widget.QuestionDragLayout;
import com.google.gson.JsonObject;
import com.weitu666.weitu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;

import unnamed.FoundRecommendApi;
import unnamed.IntentBigDataHelper;
import unnamed.ResultCallback2;
import unnamed.UserListAdapter;

import static com.bramelix.yingsi.testing.TestBackend.await;
import static com.bramelix.yingsi.testing.TestBackend.awaitStarted;
import static com.bramelix.yingsi.testing.TestBackend.click;
import static com.bramelix.yingsi.testing.TestBackend.start;
import static com.bramelix.yingsi.ui.activitys.news.NewsSupport.call;
import static com.bramelix.yingsi.ui.activitys.news.NewsSupport.loginViewer;
import static com.bramelix.yingsi.ui.activitys.news.NewsSupport.meAsOther;
import static com.bramelix.yingsi.ui.activitys.news.NewsSupport.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The questions to me (Q&A page), answering one (camera page, preview, publish), the
 * answer media pages, one answer, the users who replied to my question and the posts under a hot
 * label; and the rule that an answered question leaves the to-answer list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuestionAnswerTest {

    /** The screen the question screens are opened from. */
    private AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        // The backend has to be running before loginViewer or any screen below makes a request.
        start();
        // A bare activity that only serves as the launching context; the intents it starts are
        // read back with awaitStarted or getNextStartedActivity.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** Whether the Q&A page lists the question (questions to everyone of other tests may show beside it). */
    static boolean listed(WdQuestionFragment page, long qtrId) {
        // Reads the page's private questions field; it is null until the first load, so the method
        // returns false and a surrounding await keeps polling.
        List<WdQuestionEntity> list = ReflectionHelpers.getField(page, "questions");
        if (list != null) {
            for (WdQuestionEntity question : list) {
                if (question.getQtrId() == qtrId) {
                    return true;
                }
            }
        }
        // Reached both for a null list and for a list without the id, so callers cannot tell "not
        // loaded yet" from "not listed".
        return false;
    }

    /**
     * Fetches the server's copy of a content item, so a test can check counts the backend holds
     * rather than what a view shows.
     */
    static YingSiMainEntity answerEntity(JsonObject content) throws InterruptedException {
        // Takes the cjrId of the first participation entry; an empty participationList makes
        // get(0) throw instead of returning.
        long cjrId = content.getAsJsonArray("participationList").get(0).getAsJsonObject().get("cjrId").getAsLong();
        // call blocks until the callback of fetchMainByCjr delivers the entity, and names the wait
        // "the answer".
        return call("the answer", (ResultCallback2<YingSiMainEntity> cb) -> FoundRecommendApi.fetchMainByCjr(cjrId, cb));
    }

    /**
     * A question to me shows on the Q&A page (the news tab opens on it); once I
     * have answered it, a refresh no longer lists it.
     */
    @Test
    public void answeredQuestionLeavesTheToAnswerList() throws Exception {
        UserInfoEntity me = loginViewer();
        // The suffix is nanoTime modulo 10000, a value from 0 to 9999; for example a nanoTime
        // ending in 123456 gives the name "qa63456".
        NewsSupport.Other asker = newUser("qa6" + System.nanoTime() % 10000);
        long qtrId = asker.ask(me.getUId(), "Is this film or digital?");

        TabQuestionAnswerFragment news = NewsTabTest.openNewsTab(-1);
        // The news tab holds several pages; PAGE_QUESTION picks the page that lists questions put
        // to me.
        WdQuestionFragment page = (WdQuestionFragment) news.getPage(TabQuestionAnswerFragment.PAGE_QUESTION);
        // The page loads its list asynchronously, so the test polls the list instead of checking
        // it once.
        await("the question", () -> listed(page, qtrId));
        assertTrue(NewsSupport.shows(page.getView(), "0宝石·向你提问"));

        // The answer goes through the backend helper acting as me, not through the UI, so only the
        // page's refresh logic is under test here.
        meAsOther(me).answer(qtrId, "Digital, with a film look");
        // Confirms on the server side that the question is no longer waiting for my answer before
        // the page is asked to reload.
        assertFalse(AskQuestionTest.asked(meAsOther(me), "Is this film or digital?"));
        // A refresh still running would make the page skip this one.
        await("the page at rest", () -> !((SwipeRefreshLayout) ReflectionHelpers.getField(page, "swipeRefreshLayout")).isRefreshing());
        // Simulates the page becoming visible again, which is the trigger for the reload checked
        // on the next line.
        page.onVisibilityChanged(true);
        await("the list without it", () -> !listed(page, qtrId));
    }

    /** The reply screen of the question, with the permissions it asks for, once its templates are in. */
    static Activity openReply(long qtrId, String text) throws Exception {
        // Grants all four permissions up front so the reply screen's permission checks pass and it
        // goes straight to its camera UI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // ReplyAskActivity.start(context, qtrId, text), by name so this file compiles without it.
        Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(),
                "com.bramelix.yingsi.ui.activitys.publish.ReplyAskActivity"));
        // These extra keys must match the ones the reply screen reads; the text is shown as the
        // question, and the qtrId ties the answer to it.
        intent.putExtra("qa_text", text);
        intent.putExtra("qa_qtrId", qtrId);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> replyClass = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity reply = Robolectric.buildActivity(replyClass, intent).setup().get();
        // The templates arrive asynchronously and start as null; callers rely on them being loaded
        // before they interact with the screen.
        await("the templates", () -> ReflectionHelpers.getField(reply, "templateList") != null);
        return reply;
    }

    /**
     * The question card opens on the camera; a photo leads to the preview, where the
     * answer is written and sent; it is uploaded and published, and the main screen comes back.
     */
    @Test
    public void answerWithAPhotoThroughThePreview() throws Exception {
        UserInfoEntity me = loginViewer();
        NewsSupport.Other asker = newUser("qa4" + System.nanoTime() % 10000);
        long qtrId = asker.ask(me.getUId(), "Show me your desk?");
        Activity reply = openReply(qtrId, "Show me your desk?");
        // The text passed to openReply shows up unchanged in the question view.
        assertEquals("Show me your desk?", ((TextView) reply.findViewById(R.id.question_text_view)).getText().toString());
        // A tip from the question config shows above the question.
        await("the reply tip", () -> reply.findViewById(R.id.reply_tip_layout).getVisibility() == View.VISIBLE);
        // The record button's own click listener is reached by reflection and onTakePhoto is
        // called on it directly, skipping the touch handling of the camera button.
        Object recordButton = ReflectionHelpers.getField(reply, "mRecordButton");
        Object listener = ReflectionHelpers.getField(recordButton, "clickListener");
        ReflectionHelpers.callInstanceMethod(listener, "onTakePhoto");

        // The photo step ends by starting the preview; the captured intent carries what the
        // preview needs.
        Intent previewIntent = awaitStarted(reply);
        assertEquals(PreviewReplyAskActivity.class.getName(), previewIntent.getComponent().getClassName());
        // Built from the captured intent, so the preview receives the same extras the reply screen
        // sent.
        PreviewReplyAskActivity preview = Robolectric.buildActivity(PreviewReplyAskActivity.class, previewIntent).setup().get();
        ((QuestionDragLayout) preview.findViewById(R.id.question_drag_layout)).setAnswerText("My desk, by the window");
        // Sending starts the upload and publish; the preview then starts MainActivity, which the
        // next lines check.
        click(preview.getWindow().getDecorView(), R.id.btn_send);

        Intent main = awaitStarted(preview);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Publishing finishes asynchronously after the upload, so the test polls until the
        // question leaves my to-answer list.
        await("the answer published", () -> {
            try {
                return !AskQuestionTest.asked(meAsOther(me), "Show me your desk?");
            } catch (Exception e) {
                // Checked exceptions from asked are rethrown as an unchecked AssertionError that
                // keeps the cause, so a backend failure ends the wait with its reason.
                throw new AssertionError(e);
            }
        });
        // The asker's notice list is fetched from the start ("next" empty); the assertion message
        // prints the whole JSON if it fails.
        JsonObject notices = asker.call("news/notice/list", "{\"next\":\"\"}");
        // Either the answer text or the question text is accepted as proof that a notice about the
        // answer reached the asker.
        assertTrue(notices.toString(), notices.toString().contains("My desk, by the window")
                || notices.toString().contains("Show me your desk?"));
    }

    /** A picture chosen from the album (the system picker's content Uri) leads to the preview. */
    @Test
    public void answerWithAPictureFromTheAlbum() throws Exception {
        UserInfoEntity me = loginViewer();
        long qtrId = newUser("album" + System.nanoTime() % 10000).ask(me.getUId(), "Your best shot?");
        Activity reply = openReply(qtrId, "Your best shot?");
        click(reply.getWindow().getDecorView(), R.id.btn_select_album);
        Intent pick = awaitStarted(reply);
        // The album button opens the system content picker, so the started intent carries
        // ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The PNG bytes must be registered for the Uri before the result is delivered, because the
        // screen reads the stream while handling that result.
        shadowOf(reply.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(NewsSupport.PNG));
        // Delivers the picker result as if the user chose the picture at that Uri.
        shadowOf(reply).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        Intent preview = awaitStarted(reply);
        assertEquals(PreviewReplyAskActivity.class.getName(), preview.getComponent().getClassName());
        // The preview data travels as a serializable extra under "preview_ask_data".
        PreviewReplyAskData data = (PreviewReplyAskData) preview.getSerializableExtra("preview_ask_data");
        assertEquals(qtrId, data.getQtrId());
        // The preview's file has exactly as many bytes as the PNG, which shows the picture was
        // copied whole into a local file.
        assertEquals(NewsSupport.PNG.length, new File(data.getFilePath()).length());
    }

    /** The answer a page of the answer media pages shows. */
    static long cIdOf(AnswerMediaContentFragment page) {
        // The page's arguments hold only a key string; IntentBigDataHelper resolves it to the
        // entity, whose cId identifies the answer shown.
        return IntentBigDataHelper.getEntity(page.getArguments().getString(AnswerMediaContentFragment.PAGE_IDENT_KEY)).cId;
    }

    /** Opens the answer media pages on the answer, as a notice of the notices page does. */
    AnswerMediaDetailsActivity openAnswerPages(JsonObject answer) throws InterruptedException {
        // Launches with the answer's cId, media key and cmId, the same call the notices page uses,
        // so the intent matches what a user would get.
        WeiTuStoryDetailsImageActivity.launchStoryDetails(host, NewsSupport.cId(answer),
                NewsSupport.mediaKey(answer), NewsSupport.cmId(answer));
        Intent intent = awaitStarted(host);
        // Built from the captured intent, so the pages get exactly the extras launchStoryDetails
        // put in.
        return Robolectric.buildActivity(AnswerMediaDetailsActivity.class, intent).setup().get();
    }

    /** Swiping down from an answer shows the next answer, of another question. */
    @Test
    public void swipeDownToTheNextAnswer() throws Exception {
        UserInfoEntity me = loginViewer();
        NewsSupport.Other star = newUser("down" + System.nanoTime() % 10000);
        NewsSupport.Other other = newUser("next" + System.nanoTime() % 10000);
        JsonObject opened = star.answer(meAsOther(me).ask(star.uid, "Film or digital?"), "Film");
        // A second answer to a different question, from another user, which should come next in
        // the vertical pager.
        JsonObject next = other.answer(meAsOther(me).ask(other.uid, "Which lens?"), "A 35mm");

        AnswerMediaDetailsActivity details = openAnswerPages(opened);
        // Further vertical pages load after the first one, so the test waits until a second page
        // exists.
        await("the next answer's page", () -> details.fragments.size() >= 2);
        // Jumps to the next page without animation, so no scroll frames have to run first.
        details.pagerView.setCurrentItem(1, false);
        AnswerMediaFieldVerticalFragment field = (AnswerMediaFieldVerticalFragment) details.fragments.get(1);
        // Waits until the page has a content fragment whose view exists, since its answers load
        // after the page is selected.
        await("its answer", () -> !field.contentFragments.isEmpty() && field.contentFragments.get(0).getView() != null);
        assertEquals(NewsSupport.cId(next), cIdOf(field.contentFragments.get(0)));
    }

    /** The other answers to the question of the answer opened follow it, beside it. */
    @Test
    public void otherAnswersToTheQuestionFollowBesideIt() throws Exception {
        UserInfoEntity me = loginViewer();
        // One question that two users answer, so the opened answer and the other answer share a
        // question.
        long qtrId = meAsOther(me).ask(0, "Sunrise or sunset?");
        JsonObject opened = newUser("rise" + System.nanoTime() % 10000).answer(qtrId, "Sunrise");
        JsonObject beside = newUser("set" + System.nanoTime() % 10000).answer(qtrId, "Sunset");

        AnswerMediaFieldVerticalFragment field = (AnswerMediaFieldVerticalFragment) openAnswerPages(opened).fragments.get(0);
        // The first vertical page holds the opened answer at index 0, and the other answer follows
        // at index 1.
        await("the other answer", () -> field.contentFragments.size() == 2);
        assertEquals(NewsSupport.cId(beside), cIdOf(field.contentFragments.get(1)));
    }

    /**
     * Back on an answer after the pages of three further questions (which drop its view), swiping
     * to its other answer does not bring that answer again.
     */
    @Test
    public void backOnAnAnswerItsOtherAnswerIsNotRepeated() throws Exception {
        UserInfoEntity me = loginViewer();
        long qtrId = meAsOther(me).ask(0, "Dawn or dusk?");
        JsonObject opened = newUser("dawn" + System.nanoTime() % 10000).answer(qtrId, "Dawn");
        newUser("dusk" + System.nanoTime() % 10000).answer(qtrId, "Dusk");
        // Three more questions, each with an answer, give the vertical pager three further pages
        // after the opened one.
        for (int i = 0; i < 3; i++) {
            NewsSupport.Other other = newUser("far" + i + System.nanoTime() % 10000);
            other.answer(meAsOther(me).ask(other.uid, "Far " + i + "?"), "Yes");
        }

        AnswerMediaDetailsActivity details = openAnswerPages(opened);
        AnswerMediaFieldVerticalFragment field = (AnswerMediaFieldVerticalFragment) details.fragments.get(0);
        // Waits for both answers of the first page and at least four vertical pages, the opened
        // one plus three.
        await("the other answer and further questions", () -> field.contentFragments.size() == 2 && details.fragments.size() >= 4);
        for (int i = 1; i <= 3; i++) {
            details.pagerView.setCurrentItem(i, false);
            // Running the main looper after each step lets the pager settle, so pages far from the
            // current one are released.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Three pages away, the first page's view has been dropped while its fragment object and
        // its content list remain.
        assertTrue(field.getView() == null);
        details.pagerView.setCurrentItem(0, false);
        await("the answer again", () -> field.getView() != null);
        // Swiping to the second answer can trigger a load of more answers; the wait below lets
        // that finish.
        field.contentPagerView.setCurrentItem(1, false);
        await("the answers asked for", () -> !field.loadingMore);
        // The count is still two, so the known other answer was not appended a second time after
        // the view was rebuilt.
        assertEquals(2, field.contentFragments.size());
    }

    /** The answer media pages show the answer; a like on it counts. */
    @Test
    public void answerMediaPagesShowTheAnswerAndTakeALike() throws Exception {
        UserInfoEntity me = loginViewer();
        NewsSupport.Other star = newUser("qa7" + System.nanoTime() % 10000);
        long qtrId = meAsOther(me).ask(star.uid, "How long did this take?");
        JsonObject content = star.answer(qtrId, "Two weeks of evenings");

        AnswerMediaDetailsActivity details = openAnswerPages(content);
        AnswerMediaFieldVerticalFragment field = (AnswerMediaFieldVerticalFragment) details.fragments.get(0);
        // Exactly one content page, since no one else answered this question.
        await("the answer page", () -> field.contentFragments.size() == 1 && field.contentFragments.get(0).getView() != null);
        View page = field.contentFragments.get(0).getView();
        TextView like = page.findViewById(R.id.log_lieks_btn_view);
        // performClick returns true only when a click listener is attached to the like view.
        assertTrue(like.performClick());
        // The view's count moves from its initial value to "1" once the like is handled.
        await("the like", () -> "1".equals(like.getText().toString()));
        // The server's count agrees, so the like was stored and not only shown.
        assertEquals(1, answerEntity(content).numLike);
    }

    /** One answer opens with its question and text; "ask" leads to asking that user. */
    @Test
    public void lookAtOneAnswer() throws Exception {
        loginViewer();
        NewsSupport.Other star = newUser("qa8" + System.nanoTime() % 10000);
        // An empty QaInfoEntity is enough here; only the user extra matters for the ask button.
        QaInfoEntity qaInfo = new QaInfoEntity();
        UserInfoEntity user = AskQuestionTest.userInfo(star);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookAnswerActivity.class);
        intent.putExtra("b_key_data", qaInfo);
        intent.putExtra("b_key_user", user);
        LookAnswerActivity activity = Robolectric.buildActivity(LookAnswerActivity.class, intent).setup().get();
        assertTrue(activity.askQuestionTextView.performClick());
        Intent ask = awaitStarted(activity);
        assertEquals(AskQuestionActivity.class.getName(), ask.getComponent().getClassName());
        // The ask screen receives the answering user under "user_info", so the question goes to
        // star.
        assertEquals(star.uid, ((UserInfoEntity) ask.getSerializableExtra("user_info")).getUId());
    }

    /**
     * The users who replied to my questions are listed, picked and shared with; my question
     * then waits for their answer too.
     */
    @Test
    public void shareWithTheUsersWhoReplied() throws Exception {
        UserInfoEntity me = loginViewer();
        NewsSupport.Other replier = newUser("qa9" + System.nanoTime() % 10000);
        // My first question, answered by the replier, which puts the replier among the users who
        // replied to me.
        long qtrId = meAsOther(me).ask(0, "Who wants to join a photo walk?");
        replier.answer(qtrId, "Count me in");
        // A second question, put to another user, is the one being shared.
        long shared = meAsOther(me).ask(newUser("qa9b" + System.nanoTime() % 10000).uid, "Where shall we walk?");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareQuestionUserListActivity.class);
        intent.putExtra("question_id", shared);
        ShareQuestionUserListActivity activity = Robolectric.buildActivity(ShareQuestionUserListActivity.class, intent).setup().get();
        UserListAdapter adapter = activity.adapter;
        // The list holds two items once loaded, with the replier at position 1.
        await("the replier", () -> adapter.getItems().size() == 2);
        UserInfoEntity row = (UserInfoEntity) adapter.getItems().get(1);
        assertEquals(replier.uid, row.getUId());
        RecyclerView list = activity.mRecyclerView;
        // The row's view holder exists only after the RecyclerView has laid it out.
        await("the row", () -> list.findViewHolderForAdapterPosition(1) != null);
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.performClick());
        // Clicking the row selects that user, so one id is selected.
        assertEquals(1, adapter.getSelectedIds().size());
        activity.submitShare();
        // The activity finishes once the share request has gone through.
        await("the share", activity::isFinishing);
        // The replier is now asked the shared question too.
        assertTrue(AskQuestionTest.asked(replier, "Where shall we walk?"));
    }

    /** The posts under a hot question label (a topic tag) are listed. */
    @Test
    public void postsUnderAHotLabel() throws Exception {
        loginViewer();
        NewsSupport.Other poster = newUser("qa10" + System.nanoTime() % 10000);
        // A tag unique enough per run that only this test's post carries it.
        String tag = "river" + System.nanoTime() % 10000;
        // The tag is written between # marks in the post text, which is how the post gets attached
        // to it.
        poster.newPost("Evening #" + tag + "# light");
        // The tag's info provides its tlId, which the label screen needs along with the text.
        JsonObject info = poster.call("tag/info", "{\"text\":\"" + tag + "\"}");
        long tlId = info.get("tlId").getAsLong();

        QuestionHotLabelYsActivity.start(host, tag, tlId);
        // The start call is synchronous, so the intent is read right away without waiting.
        Intent intent = shadowOf(host).getNextStartedActivity();
        QuestionHotLabelYsActivity activity = Robolectric.buildActivity(QuestionHotLabelYsActivity.class, intent).setup().get();
        @SuppressWarnings("unchecked")
        List<BaseMultiItemEntity> shown = ReflectionHelpers.getField(activity, "entityList");
        await("the post", () -> shown.size() == 1);
        // The one entry shown is the poster's post.
        assertEquals(poster.uid, ((YingSiMainEntity) shown.get(0)).uIdCreate);
    }
}
