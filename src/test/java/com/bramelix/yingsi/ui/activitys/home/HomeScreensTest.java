package com.bramelix.yingsi.ui.activitys.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.TestApp;
import com.bramelix.yingsi.common.dialog.ShareExtendDialog;
import com.bramelix.yingsi.common.multistateview.MultiStateView;
import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.home.BestCandidateDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.events.ys.GiveGiftEvent;
import com.bramelix.yingsi.core.events.ys.PraiseEvent;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.activitys.common.WeiTuStoryDetailsImageActivity;
import com.bramelix.yingsi.ui.activitys.home.fragments.LogCommentBottomDialogFragment;
import com.bramelix.yingsi.ui.activitys.home.fragments.NewsYingSiAutoPassFragment;
import com.bramelix.yingsi.ui.activitys.home.fragments.NewsYingSiCompleteFragment;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weitu666.weitu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventBusHelper;
import unnamed.IntentBigDataHelper;
import unnamed.ResultCallback2;
import unnamed.WeiTuApi;

import static com.bramelix.yingsi.testing.TestBackend.*;
import static com.bramelix.yingsi.ui.activitys.home.HomeSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A post's details, its comments, likers and participants, the story and log viewers,
 * my posts under review, picking the best entry, red pocket details and the weekly stories,
 * each opened the way the app opens it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeScreensTest {

    @Before
    public void setUp() throws Exception {
        start();
    }

    static Activity host() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** The screen the host was asked to open, built and shown. */
    static <T extends Activity> T opened(Activity host, Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The post as the app's loading screens keep it: with its media grouped per participant. */
    static YingSiMainEntity entity(JsonObject content) {
        YingSiMainEntity entity = new Gson().fromJson(content, YingSiMainEntity.class);
        entity.mediaStoryList = unnamed.StoryMediaHelper.buildStoryMediaListLegacy(entity.participationList, entity.mediaList, entity.isStoryType());
        return entity;
    }

    /** Launch opens the post with its text and comments, and the comment count opens all comments. */
    @Test
    public void detailsShowThePostAndItsComments() throws Exception {
        String u = unique();
        Other author = newUser("详情" + u);
        JsonObject post = newPost(author, "详情的微图" + u);
        comment(author, post, "第一条评论" + u);
        loginViewer();

        Activity host = host();
        YingSiDetailsActivity.launch(host, cId(post), mediaKey(post), cmId(post));
        YingSiDetailsActivity details = opened(host, YingSiDetailsActivity.class);
        awaitList(details, "第一条评论" + u);
        assertTrue(shows(details.findViewById(R.id.recycler_view), "详情的微图" + u));

        click(details.findViewById(R.id.recycler_view), R.id.comment_number_view);
        Intent next = awaitStarted(details);
        assertEquals(AllCommentListActivity.class.getName(), next.getComponent().getClassName());
    }

    /** All comments of a post are listed, and a new comment goes to the server and the top of the list. */
    @Test
    public void allCommentsListAndAddAComment() throws Exception {
        String u = unique();
        Other author = newUser("评论" + u);
        JsonObject post = newPost(author, "求评论" + u);
        comment(author, post, "沙发" + u);
        loginViewer();

        Activity host = host();
        AllCommentListActivity.start(host, 1, cId(post), mediaKey(post));
        AllCommentListActivity comments = opened(host, AllCommentListActivity.class);
        awaitList(comments, "沙发" + u);

        ((TextView) comments.findViewById(R.id.comment_edit_view)).setText("板凳" + u);
        click(comments.getWindow().getDecorView(), R.id.release_comment_btn);
        awaitList(comments, "板凳" + u);
        assertTrue(post("comment/list", viewerToken(), "{\"cId\":" + cId(post) + ",\"next\":\"\"}").toString().contains("板凳" + u));
        assertEquals(2, comments.commentCount);
    }

    /** The comment sheet of a log media lists the post's comments. */
    @Test
    public void commentSheetListsComments() throws Exception {
        String u = unique();
        Other author = newUser("动态" + u);
        JsonObject post = newPost(author, "动态的微图" + u);
        comment(author, post, "底部评论" + u);
        loginViewer();

        AppCompatActivity host = (AppCompatActivity) host();
        LogCommentBottomDialogFragment sheet = LogCommentBottomDialogFragment.newInstance(1, cId(post), mediaKey(post), null, "");
        sheet.showIn(host.getSupportFragmentManager());
        await("the sheet's comments", () -> sheet.getView() != null && sheet.comments != null && !sheet.comments.isEmpty());
        assertEquals("底部评论" + u, sheet.comments.get(0).content);
    }

    /** The users who liked a post are listed. */
    @Test
    public void likersAreListed() throws Exception {
        String u = unique();
        Other author = newUser("被赞" + u);
        JsonObject post = newPost(author, "被赞的微图" + u);
        Other fan = newUser("粉丝" + u);
        like(fan, post);
        loginViewer();

        Activity host = host();
        PraiseYsListActivity.start(host, cId(post), mediaKey(post));
        awaitList(opened(host, PraiseYsListActivity.class), "粉丝" + u);
    }

    /** The participants of a post are listed. */
    @Test
    public void participantsAreListed() throws Exception {
        String u = unique();
        Other author = newUser("楼主" + u);
        JsonObject post = newPost(author, "盖楼" + u);
        Other guest = newUser("二楼" + u);
        join(guest, post, "我来参与" + u);
        loginViewer();

        Activity host = host();
        WeiTuJoinDetailsActivity.start(host, cId(post), 1);
        awaitList(opened(host, WeiTuJoinDetailsActivity.class), "二楼" + u);
    }

    /** The story viewer opens on the post's media with its text and position. */
    @Test
    public void storyViewerShowsTheMedia() throws Exception {
        String u = unique();
        Other author = newUser("故事" + u);
        YingSiMainEntity entity = entity(newPost(author, "故事" + u));
        loginViewer();

        Activity host = host();
        WeiTuStoryDetailsImageActivity.start(host, entity, false, 0, false, 0, "故事的文字" + u,
                new ArrayList<YingSiMainMediaEntity>(entity.mediaList), null);
        WeiTuStoryDetailsImageActivity story = opened(host, WeiTuStoryDetailsImageActivity.class);
        await("the story text", () -> ("故事的文字" + u).equals(((TextView) story.findViewById(R.id.content_text_view)).getText().toString()));
        assertEquals("1/1", ((TextView) story.findViewById(R.id.story_item_position_view)).getText().toString());
    }

    /** The story viewer opened on the second entry shows that entry's author. */
    @Test
    public void storyViewerShowsTheOpenedEntrysAuthor() throws Exception {
        String u = unique();
        Other joiner = newUser("故事乙" + u);
        JsonObject post = newPost(newUser("故事甲" + u), "故事" + u);
        join(joiner, post, "参与" + u);
        loginViewer();
        YingSiMainEntity entity = entity(data(post("content/info", viewerToken(), "{\"cId\":" + cId(post) + "}")));

        Activity host = host();
        WeiTuStoryDetailsImageActivity.start(host, entity, false, 0, false, 1, "故事的文字" + u,
                new ArrayList<YingSiMainMediaEntity>(entity.mediaList), null);
        WeiTuStoryDetailsImageActivity story = opened(host, WeiTuStoryDetailsImageActivity.class);
        await("the author", () -> story.sendUserId != 0);
        assertEquals(joiner.uid, story.sendUserId);
    }

    /** The log viewer makes one page per post handed over under the page key. */
    @Test
    public void logViewerPagesThePosts() throws Exception {
        String u = unique();
        Other author = newUser("日志" + u);
        YingSiMainEntity first = entity(newPost(author, "日志一" + u));
        YingSiMainEntity second = entity(newPost(author, "日志二" + u));
        loginViewer();

        String key = IntentBigDataHelper.generatePageIdent();
        List<BaseMultiItemEntity> list = new ArrayList<>();
        list.add(first);
        list.add(second);
        IntentBigDataHelper.putList(key, list);
        IntentBigDataHelper.putEntity(key, second);
        IntentBigDataHelper.putMedia(key, second.mediaList.get(0));
        Intent intent = new Intent(host(), WeiTuLogMediaDetailsActivity.class).putExtra("pageIdentKey", key);
        WeiTuLogMediaDetailsActivity logs = Robolectric.buildActivity(WeiTuLogMediaDetailsActivity.class, intent).setup().get();
        assertEquals(2, logs.fragments.size());
        assertEquals(1, logs.logViewPager.getCurrentItem());
    }

    /** A post removed from the log viewer leaves it, and the next post's own page takes its place. */
    @Test
    public void logViewerDropsARemovedPost() throws Exception {
        String u = unique();
        Other author = newUser("删日志" + u);
        YingSiMainEntity first = entity(newPost(author, "删除的" + u));
        YingSiMainEntity second = entity(newPost(author, "留下的" + u));
        loginViewer();

        String key = IntentBigDataHelper.generatePageIdent();
        List<BaseMultiItemEntity> list = new ArrayList<>();
        list.add(first);
        list.add(second);
        IntentBigDataHelper.putList(key, list);
        IntentBigDataHelper.putEntity(key, first);
        IntentBigDataHelper.putMedia(key, first.mediaList.get(0));
        Intent intent = new Intent(host(), WeiTuLogMediaDetailsActivity.class).putExtra("pageIdentKey", key);
        WeiTuLogMediaDetailsActivity logs = Robolectric.buildActivity(WeiTuLogMediaDetailsActivity.class, intent).setup().get();
        logs.removeEntity(logs.contentList.get(0));
        await("the remaining page", () -> logs.fragments.get(0).isAdded());
        assertEquals(second.cId, logs.getEntityAt(1).cId);
    }

    /** My post's entries wait for review on page 0 and show the reviewed count once passed. */
    @Test
    public void reviewPagesListEntriesOfMyPost() throws Exception {
        String u = unique();
        loginViewer();
        JsonObject mine = newPost(viewerToken(), "我的微图" + u);
        Other guest = newUser("投稿" + u);
        join(guest, mine, "参与审核" + u);

        Activity host = host();
        NewsWeiTuActivity.start(host, cId(mine));
        NewsWeiTuActivity review = opened(host, NewsWeiTuActivity.class);
        await("the review pages", () -> review.newsFragment != null && review.newsFragment.pages != null
                && review.newsFragment.pages[0].getView() != null);
        awaitList(review.newsFragment.pages[0].getView(), "参与审核" + u);
    }

    /** A gift given on another post adds nothing to the rewards of my post's passed entries. */
    @Test
    public void giftOnAnotherPostLeavesReviewRewards() throws Exception {
        String u = unique();
        loginViewer();
        JsonObject mine = data(post("content/post/add", viewerToken(), "{\"title\":\"自动通过" + u + "\",\"type\":1,"
                + "\"width\":100,\"height\":100,\"autoReview\":1,\"media\":[{\"type\":1,\"urlKey\":\""
                + upload(viewerToken(), 2) + "\",\"width\":100,\"height\":100}]}")).getAsJsonObject("contentData");
        join(newUser("甲" + u), mine, "自动甲" + u);
        JsonArray parts = join(newUser("乙" + u), mine, "通过乙" + u).getAsJsonObject("contentData").getAsJsonArray("participationList");
        post("content/join/result/set", viewerToken(), "{\"cjrId\":" + parts.get(2).getAsJsonObject().get("cjrId") + ",\"result\":1}");
        JsonObject other = newPost(newUser("别人" + u), "别人的" + u);

        Activity host = host();
        NewsWeiTuActivity.start(host, cId(mine));
        NewsWeiTuActivity review = opened(host, NewsWeiTuActivity.class);
        await("the passed entries", () -> review.newsFragment != null && review.newsFragment.pages != null
                && ((NewsYingSiAutoPassFragment) review.newsFragment.pages[1]).reviewList != null
                && ((NewsYingSiAutoPassFragment) review.newsFragment.pages[1]).reviewList.size() == 1
                && ((NewsYingSiCompleteFragment) review.newsFragment.pages[2]).mReviewList != null
                && ((NewsYingSiCompleteFragment) review.newsFragment.pages[2]).mReviewList.size() == 1);
        long otherCjrId = other.getAsJsonArray("participationList").get(0).getAsJsonObject().get("cjrId").getAsLong();
        EventBusHelper.post(new GiveGiftEvent(PraiseEvent.PAGE_0, cId(other), otherCjrId, 10));
        assertEquals(0, ((NewsYingSiAutoPassFragment) review.newsFragment.pages[1]).reviewList.get(0).rewardVoucherNum);
        assertEquals(0, ((NewsYingSiCompleteFragment) review.newsFragment.pages[2]).mReviewList.get(0).rewardVoucherNum);
    }

    /**
     * The entries of my post are the candidates for the best, and choosing one asks first
     * and then sets it on the server, after which the list says a best is chosen (haveBest). The
     * best button is enabled only while the post's red pocket runs (red pockets are paid, so never
     * here): the test makes the button's call on the row.
     */
    @Test
    public void bestCandidatesAreListed() throws Exception {
        String u = unique();
        loginViewer();
        JsonObject mine = newPost(viewerToken(), "选最佳" + u);
        Other guest = newUser("候选" + u);
        join(guest, mine, "候选作品" + u);

        Activity host = host();
        ChoiceBestJoinActivity.start(host, cId(mine), 1);
        ChoiceBestJoinActivity best = opened(host, ChoiceBestJoinActivity.class);
        RecyclerView list = awaitList(best, "候选作品" + u);
        best.adapter.confirmSetBest((BaseViewHolder) list.getChildViewHolder(HomeFeedTest.row(list, "候选作品" + u)), best.candidates.get(0));
        confirm();
        await("the best on the screen", () -> best.candidates.get(0).isBest());
        assertTrue(post("content/best/candidate/list", viewerToken(), "{\"cId\":" + cId(mine) + ",\"next\":\"\"}")
                .toString().contains("\"isBest\":1"));
        BestCandidateDataEntity page = call("the candidates", (ResultCallback2<BestCandidateDataEntity> cb) -> WeiTuApi.getBestCandidate("", best.cid, cb));
        assertEquals(1, page.getHaveBest());
    }

    /**
     * The 选最佳 badge of the review screen counts the candidates I have not seen; opening
     * 选最佳 marks them seen and clears it, so after a third entry it counts that one only.
     */
    @Test
    public void bestBadgeCountsUnseenCandidates() throws Exception {
        String u = unique();
        loginViewer();
        JsonObject mine = newPost(viewerToken(), "待选" + u);
        join(newUser("甲" + u), mine, "候选甲" + u);
        join(newUser("乙" + u), mine, "候选乙" + u);

        Activity host = host();
        NewsWeiTuActivity.start(host, cId(mine));
        NewsWeiTuActivity review = opened(host, NewsWeiTuActivity.class);
        await("the badge at 2", () -> "2".contentEquals(review.waitBestNumView.getText()));
        TestApp.settle(); // the screen's count reloads have come back, as before a user's tap
        click(review.getWindow().getDecorView(), R.id.choice_best_layout);
        ChoiceBestJoinActivity best = opened(review, ChoiceBestJoinActivity.class);
        awaitList(best, "候选甲" + u);
        await("the badge cleared", () -> review.waitBestNum == 0);
        best.onBackPressed();

        join(newUser("丙" + u), mine, "候选丙" + u);
        NewsWeiTuActivity.start(host, cId(mine));
        NewsWeiTuActivity again = opened(host, NewsWeiTuActivity.class);
        await("the badge at 1", () -> "1".contentEquals(again.waitBestNumView.getText()));
    }

    /** Taps OK on the confirmation (ConfirmDialog) once it shows. */
    static void confirm() throws InterruptedException {
        await("a confirmation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_ok) != null);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.confirm_dialog_ok);
    }

    /** "拉黑" on someone's profile share sheet asks first and then blacklists them. */
    @Test
    public void profileBlacklistAsksFirst() throws Exception {
        String u = unique();
        Other other = newUser("拉黑" + u);
        loginViewer();

        Activity host = host();
        PersonalHomepageDetailsActivity.startWithUid(host, other.uid);
        PersonalHomepageDetailsActivity profile = opened(host, PersonalHomepageDetailsActivity.class);
        click(profile.getWindow().getDecorView(), R.id.menu_btn);
        click(awaitDialog(ShareExtendDialog.class).getWindow().getDecorView(), R.id.share_black_btn);
        confirm();
        await("the blacklist on the server", () -> {
            try {
                return post("user/follow/disabled/list", viewerToken(), "{\"next\":\"\"}").toString().contains("拉黑" + u);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** A profile I gave a remark shows the remark as its name. */
    @Test
    public void profileShowsMyRemark() throws Exception {
        String u = unique();
        Other other = newUser("备注" + u);
        loginViewer();
        post("user/remark/set", viewerToken(), "{\"uIdRemark\":" + other.uid + ",\"nickName\":\"老同学" + u + "\"}");

        Activity host = host();
        PersonalHomepageDetailsActivity.startWithUid(host, other.uid);
        PersonalHomepageDetailsActivity profile = opened(host, PersonalHomepageDetailsActivity.class);
        await("the name", () -> profile.userNameView.getText().length() > 0);
        assertEquals("老同学" + u, profile.userNameView.getText().toString());
    }

    /** Red pockets are paid, so a post's red pocket details show an empty header. */
    @Test
    public void redPocketDetailsShowTheHeader() throws Exception {
        loginViewer();
        JsonObject mine = newPost(viewerToken(), "红包" + unique());
        Intent intent = new Intent(host(), NewRedPocketDetailsActivity.class).putExtra("cid", cId(mine));
        NewRedPocketDetailsActivity details = Robolectric.buildActivity(NewRedPocketDetailsActivity.class, intent).setup().get();
        await("the header row", () -> details.adapter.getItems().size() == 1);
    }

    /** The weekly super stories are those of past weeks; with none yet the list shows its empty state. */
    @Test
    public void weeklyStoriesOpen() throws Exception {
        loginViewer();
        Activity host = host();
        WeekSuperStoryListActivity.start(host);
        WeekSuperStoryListActivity weeks = opened(host, WeekSuperStoryListActivity.class);
        await("the empty state", () -> weeks.getMultiStateView().getViewState() == MultiStateView.STATE_EMPTY);
    }
}
