package com.bramelix.yingsi.ui.activitys.news;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.question.QaInfoEntity;
import com.bramelix.yingsi.ui.activitys.common.WeiTuStoryDetailsImageActivity;
import com.bramelix.yingsi.ui.activitys.home.AnswerMediaDetailsActivity;
import com.bramelix.yingsi.ui.activitys.home.LookAnswerActivity;
import com.bramelix.yingsi.ui.activitys.home.MainActivity;
import com.bramelix.yingsi.ui.activitys.home.fragments.AnswerMediaFieldVerticalFragment;
import com.bramelix.yingsi.ui.activitys.home.fragments.TabQuestionAnswerFragment;
import com.bramelix.yingsi.ui.activitys.home.fragments.WdQuestionFragment;
import com.bramelix.yingsi.ui.activitys.mine.QuestionHotLabelYsActivity;
import com.bramelix.yingsi.ui.activitys.publish.AskQuestionActivity;
import com.bramelix.yingsi.ui.activitys.publish.PreviewReplyAskActivity;
import com.bramelix.yingsi.ui.activitys.publish.ShareQuestionUserListActivity;
import com.bramelix.yingsi.ui.activitys.publish.widget.QuestionDragLayout;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import unnamed.FoundRecommendApi;
import unnamed.ResultCallback2;
import unnamed.UserListAdapter;

import static com.bramelix.yingsi.testing.TestBackend.await;
import static com.bramelix.yingsi.testing.TestBackend.awaitStarted;
import static com.bramelix.yingsi.testing.TestBackend.click;
import static com.bramelix.yingsi.testing.TestBackend.start;
import static com.bramelix.yingsi.ui.activitys.news.NewsSupport.call;
import static com.bramelix.yingsi.ui.activitys.news.NewsSupport.list;
import static com.bramelix.yingsi.ui.activitys.news.NewsSupport.loginViewer;
import static com.bramelix.yingsi.ui.activitys.news.NewsSupport.meAsOther;
import static com.bramelix.yingsi.ui.activitys.news.NewsSupport.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * QA4 to QA10: the questions to me (Q&A page), answering one (camera page, preview, publish), the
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
        start();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    static List<Object> questionsShown(WdQuestionFragment page) {
        List<Object> list = ReflectionHelpers.getField(page, "questions");
        return list != null ? list : new ArrayList<>();
    }

    static YingSiMainEntity answerEntity(JsonObject content) throws InterruptedException {
        long cjrId = content.getAsJsonArray("participationList").get(0).getAsJsonObject().get("cjrId").getAsLong();
        return call("the answer", (ResultCallback2<YingSiMainEntity> cb) -> FoundRecommendApi.fetchMainByCjr(cjrId, cb));
    }

    /**
     * QA6 and the rule: a question to me shows on the Q&A page (the news tab opens on it); once I
     * have answered it, a refresh no longer lists it.
     */
    @Test
    public void answeredQuestionLeavesTheToAnswerList() throws Exception {
        UserInfoEntity me = loginViewer();
        NewsSupport.Other asker = newUser("qa6" + System.nanoTime() % 10000);
        long qtrId = asker.ask(me.getUId(), "Is this film or digital?");

        TabQuestionAnswerFragment news = NewsTabTest.openNewsTab(-1);
        WdQuestionFragment page = (WdQuestionFragment) news.getPage(TabQuestionAnswerFragment.PAGE_QUESTION);
        await("the question", () -> questionsShown(page).size() == 1);

        meAsOther(me).answer(qtrId, "Digital, with a film look");
        JsonArray left = list(meAsOther(me).call("question/wd/list", "{\"next\":\"\"}"));
        assertEquals(0, left.size());
        // A refresh still running would make the page skip this one.
        await("the page at rest", () -> !((SwipeRefreshLayout) ReflectionHelpers.getField(page, "swipeRefreshLayout")).isRefreshing());
        page.onVisibilityChanged(true);
        await("the list without it", () -> questionsShown(page).isEmpty());
    }

    /**
     * QA4 + QA5: the question card opens on the camera; a photo leads to the preview, where the
     * answer is written and sent; it is uploaded and published, and the main screen comes back.
     */
    @Test
    public void answerWithAPhotoThroughThePreview() throws Exception {
        UserInfoEntity me = loginViewer();
        NewsSupport.Other asker = newUser("qa4" + System.nanoTime() % 10000);
        long qtrId = asker.ask(me.getUId(), "Show me your desk?");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // ReplyAskActivity.start(context, qtrId, text), by name so this file compiles without it.
        Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(),
                "com.bramelix.yingsi.ui.activitys.publish.ReplyAskActivity"));
        intent.putExtra("qa_text", "Show me your desk?");
        intent.putExtra("qa_qtrId", qtrId);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> replyClass = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity reply = Robolectric.buildActivity(replyClass, intent).setup().get();
        assertEquals("Show me your desk?", ((TextView) reply.findViewById(R.id.question_text_view)).getText().toString());
        Object recordButton = ReflectionHelpers.getField(reply, "mRecordButton");
        Object listener = ReflectionHelpers.getField(recordButton, "clickListener");
        await("the templates", () -> ReflectionHelpers.getField(reply, "templateList") != null);
        ReflectionHelpers.callInstanceMethod(listener, "onTakePhoto");

        Intent previewIntent = awaitStarted(reply);
        assertEquals(PreviewReplyAskActivity.class.getName(), previewIntent.getComponent().getClassName());
        PreviewReplyAskActivity preview = Robolectric.buildActivity(PreviewReplyAskActivity.class, previewIntent).setup().get();
        ((QuestionDragLayout) preview.findViewById(R.id.question_drag_layout)).setAnswerText("My desk, by the window");
        click(preview.getWindow().getDecorView(), R.id.btn_send);

        Intent main = awaitStarted(preview);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        await("the answer published", () -> {
            try {
                return list(meAsOther(me).call("question/wd/list", "{\"next\":\"\"}")).size() == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        JsonObject notices = asker.call("news/notice/list", "{\"next\":\"\"}");
        assertTrue(notices.toString(), notices.toString().contains("My desk, by the window")
                || notices.toString().contains("Show me your desk?"));
    }

    /** QA7: the answer media pages show the answer; a like on it counts. */
    @Test
    public void answerMediaPagesShowTheAnswerAndTakeALike() throws Exception {
        UserInfoEntity me = loginViewer();
        NewsSupport.Other star = newUser("qa7" + System.nanoTime() % 10000);
        long qtrId = meAsOther(me).ask(star.uid, "How long did this take?");
        JsonObject content = star.answer(qtrId, "Two weeks of evenings");

        // As a notice of the notices page opens it.
        WeiTuStoryDetailsImageActivity.launchStoryDetails(host, NewsSupport.cId(content),
                NewsSupport.mediaKey(content), NewsSupport.cmId(content));
        Intent intent = awaitStarted(host);
        AnswerMediaDetailsActivity details = Robolectric.buildActivity(AnswerMediaDetailsActivity.class, intent).setup().get();
        AnswerMediaFieldVerticalFragment field = (AnswerMediaFieldVerticalFragment) details.fragments.get(0);
        await("the answer page", () -> field.contentFragments.size() == 1 && field.contentFragments.get(0).getView() != null);
        View page = field.contentFragments.get(0).getView();
        TextView like = page.findViewById(R.id.log_lieks_btn_view);
        assertTrue(like.performClick());
        await("the like", () -> "1".equals(like.getText().toString()));
        assertEquals(1, answerEntity(content).numLike);
    }

    /** QA8: one answer opens with its question and text; "ask" leads to asking that user. */
    @Test
    public void lookAtOneAnswer() throws Exception {
        loginViewer();
        NewsSupport.Other star = newUser("qa8" + System.nanoTime() % 10000);
        QaInfoEntity qaInfo = new QaInfoEntity();
        UserInfoEntity user = AskQuestionTest.userInfo(star);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookAnswerActivity.class);
        intent.putExtra("b_key_data", qaInfo);
        intent.putExtra("b_key_user", user);
        LookAnswerActivity activity = Robolectric.buildActivity(LookAnswerActivity.class, intent).setup().get();
        assertTrue(activity.askQuestionTextView.performClick());
        Intent ask = awaitStarted(activity);
        assertEquals(AskQuestionActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(star.uid, ((UserInfoEntity) ask.getSerializableExtra("user_info")).getUId());
    }

    /** QA9: the users who replied to my question are listed, picked and shared with. */
    @Test
    public void shareWithTheUsersWhoReplied() throws Exception {
        UserInfoEntity me = loginViewer();
        NewsSupport.Other replier = newUser("qa9" + System.nanoTime() % 10000);
        long qtrId = meAsOther(me).ask(0, "Who wants to join a photo walk?");
        replier.answer(qtrId, "Count me in");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareQuestionUserListActivity.class);
        intent.putExtra("question_id", qtrId);
        ShareQuestionUserListActivity activity = Robolectric.buildActivity(ShareQuestionUserListActivity.class, intent).setup().get();
        UserListAdapter adapter = activity.adapter;
        await("the replier", () -> adapter.getItems().size() == 2);
        UserInfoEntity row = (UserInfoEntity) adapter.getItems().get(1);
        assertEquals(replier.uid, row.getUId());
        RecyclerView list = activity.mRecyclerView;
        await("the row", () -> list.findViewHolderForAdapterPosition(1) != null);
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.performClick());
        assertEquals(1, adapter.getSelectedIds().size());
        activity.submitShare();
        await("the share", activity::isFinishing);
    }

    /** QA10: the posts under a hot question label (a topic tag) are listed. */
    @Test
    public void postsUnderAHotLabel() throws Exception {
        loginViewer();
        NewsSupport.Other poster = newUser("qa10" + System.nanoTime() % 10000);
        String tag = "river" + System.nanoTime() % 10000;
        poster.newPost("Evening #" + tag + "# light");
        JsonObject info = poster.call("tag/info", "{\"text\":\"" + tag + "\"}");
        long tlId = info.get("tlId").getAsLong();

        QuestionHotLabelYsActivity.start(host, tag, tlId);
        Intent intent = shadowOf(host).getNextStartedActivity();
        QuestionHotLabelYsActivity activity = Robolectric.buildActivity(QuestionHotLabelYsActivity.class, intent).setup().get();
        @SuppressWarnings("unchecked")
        List<BaseMultiItemEntity> shown = ReflectionHelpers.getField(activity, "entityList");
        await("the post", () -> shown.size() == 1);
        assertEquals(poster.uid, ((YingSiMainEntity) shown.get(0)).uIdCreate);
    }
}
