/*
 * Declares the server endpoints as Retrofit methods: each maps a POST path to an rx Observable of
 * HttpResult around the reply's data type, and Retrofit builds the implementation from the
 * annotations. Nothing is sent until the Observable is subscribed, and every subscription sends
 * its own request; an ApiCallback subscriber then separates errcode 0 from errors. Request values
 * travel in one HttpParam body serialized by the Retrofit instance's converter, so the field names
 * come from HttpParam, not from these signatures. The paths have no leading slash, so they resolve
 * under the base URL's path rather than its root.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.HttpResult;
import com.bramelix.yingsi.core.bo.RecommendUserListEntity;
import com.bramelix.yingsi.core.bo.SensitiveWordEntity;
import com.bramelix.yingsi.core.bo.ShareFaceEntity;
import com.bramelix.yingsi.core.bo.ShareMediaEntity;
import com.bramelix.yingsi.core.bo.ShareQuestionEntity;
import com.bramelix.yingsi.core.bo.ShareSelfInfoEntity;
import com.bramelix.yingsi.core.bo.ShareUserEntity;
import com.bramelix.yingsi.core.bo.SystemConfigEntity;
import com.bramelix.yingsi.core.bo.answer.AnswerFieldHorizontalDataBo;
import com.bramelix.yingsi.core.bo.answer.AnswerFieldVerticalDataBo;
import com.bramelix.yingsi.core.bo.home.BestCandidateDataEntity;
import com.bramelix.yingsi.core.bo.home.CommentDeleteResultDataEntity;
import com.bramelix.yingsi.core.bo.home.FollowStatusNumEntity;
import com.bramelix.yingsi.core.bo.home.MyNoticeNumDataEntity;
import com.bramelix.yingsi.core.bo.home.NewsDynamicsDataEntity;
import com.bramelix.yingsi.core.bo.home.NewsNoticesDataEntity;
import com.bramelix.yingsi.core.bo.home.NewsWeiTuReviewDataEntity;
import com.bramelix.yingsi.core.bo.home.NoticeContentNumberDataEntity;
import com.bramelix.yingsi.core.bo.home.PraiseResultDataEntity;
import com.bramelix.yingsi.core.bo.home.RecommendUserGroupEntity;
import com.bramelix.yingsi.core.bo.home.RelatedTagList;
import com.bramelix.yingsi.core.bo.home.ReleaseYsCommentResultDataEntity;
import com.bramelix.yingsi.core.bo.home.ReportTypeDataEntity;
import com.bramelix.yingsi.core.bo.home.SetBestCandidateDataEntity;
import com.bramelix.yingsi.core.bo.home.SuperWeekDataEntity;
import com.bramelix.yingsi.core.bo.home.SuperWeekMoreList;
import com.bramelix.yingsi.core.bo.home.TagFollowDataEntity;
import com.bramelix.yingsi.core.bo.home.TagFollowResultEntity;
import com.bramelix.yingsi.core.bo.home.TagInfoEntity;
import com.bramelix.yingsi.core.bo.home.TagRecommendDataEntity;
import com.bramelix.yingsi.core.bo.home.TagYingSiList;
import com.bramelix.yingsi.core.bo.home.WTJoinDeleteTextDataEntity;
import com.bramelix.yingsi.core.bo.home.WeiTuJoinFloorDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainReviewDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiPackDataEntity;
import com.bramelix.yingsi.core.bo.home.YsCommentDataEntity;
import com.bramelix.yingsi.core.bo.home.YsLikeDataEntity;
import com.bramelix.yingsi.core.bo.home.YsPackListDataEntity;
import com.bramelix.yingsi.core.bo.mine.GiftDataEntity;
import com.bramelix.yingsi.core.bo.mine.GiftRankDataEntity;
import com.bramelix.yingsi.core.bo.mine.GiveGiftDataEntity;
import com.bramelix.yingsi.core.bo.mine.InviteUserDataEntity;
import com.bramelix.yingsi.core.bo.mine.InviteUserEntity;
import com.bramelix.yingsi.core.bo.mine.MyLikeMediaDataEntity;
import com.bramelix.yingsi.core.bo.mine.PayPriceDataEntity;
import com.bramelix.yingsi.core.bo.mine.StatNumEntity;
import com.bramelix.yingsi.core.bo.publish.PostResultEntity;
import com.bramelix.yingsi.core.bo.publish.PostTaskFilterList;
import com.bramelix.yingsi.core.bo.publish.PostTopicList;
import com.bramelix.yingsi.core.bo.question.QuestionTemplateList;
import com.bramelix.yingsi.core.bo.redpocket.RedPocketDetailList;
import com.bramelix.yingsi.core.bo.search.TagCategoryList;
import com.bramelix.yingsi.core.http.HttpParam;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit service for the content, comment, praise, news, gift, invite, share, tag and report
 * endpoints (wrapped by WeiTuApi). Each method posts to a path relative to the base URL; the
 * methods without a parameter send no body.
 */
public interface ApiService {

    /**
     * The main list, follow, new, page and cid paths all parse into YingSiMainDataEntity, so one
     * list handler can take any of them; the path and the HttpParam fields select the list.
     */
    @POST("content/main/list")
    Observable<HttpResult<YingSiMainDataEntity>> getYsMainByNext(@Body HttpParam param);

    @POST("content/main/follow/list")
    Observable<HttpResult<YingSiMainDataEntity>> getYsMainByNextB(@Body HttpParam param);

    @POST("content/main/new/list")
    Observable<HttpResult<YingSiMainDataEntity>> getYsMainByNextC(@Body HttpParam param);

    @POST("content/main/page")
    Observable<HttpResult<YingSiMainDataEntity>> getYsMainPage(@Body HttpParam param);

    @POST("content/main/cid/list")
    Observable<HttpResult<YingSiMainDataEntity>> getYsMainDataByCid(@Body HttpParam param);

    /**
     * Returns a single YingSiMainEntity, not the list wrapper used by the feed paths around it.
     */
    @POST("content/info")
    Observable<HttpResult<YingSiMainEntity>> getYsMain(@Body HttpParam param);

    /**
     * Both user content paths reuse the feed type, so a user's lists go through the same parsing
     * as the main feed.
     */
    @POST("user/content/list")
    Observable<HttpResult<YingSiMainDataEntity>> getUserYsMain(@Body HttpParam param);

    @POST("user/content/all/list")
    Observable<HttpResult<YingSiMainDataEntity>> getUserYsMainList(@Body HttpParam param);

    /**
     * Reviews have their own list type, YingSiMainReviewDataEntity.
     */
    @POST("content/review/list")
    Observable<HttpResult<YingSiMainReviewDataEntity>> getYsReviewList(@Body HttpParam param);

    @POST("content/follow/stat")
    Observable<HttpResult<FollowStatusNumEntity>> getFollowStatusNum();

    /**
     * The type list, the discover list and the notice list further down also return
     * YingSiMainDataEntity.
     */
    @POST("content/main/type/list")
    Observable<HttpResult<YingSiMainDataEntity>> getMainData(@Body HttpParam param);

    @POST("dis/content/list")
    Observable<HttpResult<YingSiMainDataEntity>> getYsMainList(@Body HttpParam param);

    /**
     * The weekly summary and its follow-on list use two different types, SuperWeekDataEntity and
     * SuperWeekMoreList.
     */
    @POST("dis/week/super")
    Observable<HttpResult<SuperWeekDataEntity>> getSuperWeek(@Body HttpParam param);

    @POST("dis/week/super/list")
    Observable<HttpResult<SuperWeekMoreList>> getSuperWeekMore(@Body HttpParam param);

    /**
     * The group, group list and default group paths all return RecommendUserGroupEntity.
     */
    @POST("user/recommend/group")
    Observable<HttpResult<RecommendUserGroupEntity>> getRecommendUserGroup(@Body HttpParam param);

    @POST("user/recommend/group/list")
    Observable<HttpResult<RecommendUserGroupEntity>> getRecommendGroups(@Body HttpParam param);

    @POST("user/recommend/group/default")
    Observable<HttpResult<RecommendUserGroupEntity>> getRecommendUserGroupDefault(@Body HttpParam param);

    /**
     * The data is typed as Object, so nothing beyond errcode and errmsg is bound; every Object
     * endpoint below works the same way.
     */
    @POST("user/recommend/group/close")
    Observable<HttpResult<Object>> closeRecommendGroup(@Body HttpParam param);

    /**
     * The two recommended-user paths share RecommendUserListEntity.
     */
    @POST("user/recommend/list")
    Observable<HttpResult<RecommendUserListEntity>> getRecommendUsers(@Body HttpParam param);

    @POST("user/recommend/user/list")
    Observable<HttpResult<RecommendUserListEntity>> getUserRecommendUsers(@Body HttpParam param);

    @POST("user/stat/num")
    Observable<HttpResult<StatNumEntity>> getStatNum(@Body HttpParam param);

    @POST("user/like/list")
    Observable<HttpResult<MyLikeMediaDataEntity>> getMyLikeMedia(@Body HttpParam param);

    /**
     * Vertical and horizontal answer fields return different types; AnswerMediaPresenter pages the
     * vertical one with the cursor carried in the body.
     */
    @POST("content/answer/field/vertical")
    Observable<HttpResult<AnswerFieldVerticalDataBo>> getAnswerFieldVertical(@Body HttpParam param);

    @POST("content/answer/field/horizontal")
    Observable<HttpResult<AnswerFieldHorizontalDataBo>> getAnswerFieldHorizontal(@Body HttpParam param);

    /**
     * Pack info, pack list and pack detail each parse into their own type; detail returns
     * RedPocketDetailList.
     */
    @POST("content/pack/info")
    Observable<HttpResult<YingSiPackDataEntity>> getYsPack(@Body HttpParam param);

    @POST("content/pack/list")
    Observable<HttpResult<YsPackListDataEntity>> getYsPackList(@Body HttpParam param);

    @POST("content/pack/detail")
    Observable<HttpResult<RedPocketDetailList>> getRedPocketDetail(@Body HttpParam param);

    /**
     * The read, request and report paths here return Object, and so do the timeline delete,
     * collect, cancel and notice-setting calls after them.
     */
    @POST("content/media/read")
    Observable<HttpResult<Object>> markMediaRead(@Body HttpParam param);

    @POST("content/request")
    Observable<HttpResult<Object>> sendContentRequest(@Body HttpParam param);

    @POST("content/read/report")
    Observable<HttpResult<Object>> reportYsRead(@Body HttpParam param);

    @POST("content/read/report/all")
    Observable<HttpResult<Object>> reportContentRead(@Body HttpParam param);

    @POST("content/timeline/del")
    Observable<HttpResult<Object>> deleteMediaTimeline(@Body HttpParam param);

    @POST("content/collect/add")
    Observable<HttpResult<Object>> collect(@Body HttpParam param);

    @POST("content/collect/del")
    Observable<HttpResult<Object>> cancelCollect(@Body HttpParam param);

    @POST("content/notice/set")
    Observable<HttpResult<Object>> updateNoNotice(@Body HttpParam param);

    @POST("content/notice/list")
    Observable<HttpResult<YingSiMainDataEntity>> getNoNoticeContents(@Body HttpParam param);

    /**
     * Like content/info, this returns a single YingSiMainEntity.
     */
    @POST("content/show/code")
    Observable<HttpResult<YingSiMainEntity>> submitShowCode(@Body HttpParam param);

    @POST("content/page/load")
    Observable<HttpResult<Object>> loadPage(@Body HttpParam param);

    /**
     * The content and media comment lists share YsCommentDataEntity.
     */
    @POST("comment/list")
    Observable<HttpResult<YsCommentDataEntity>> getYsComments(@Body HttpParam param);

    @POST("comment/media/list")
    Observable<HttpResult<YsCommentDataEntity>> getYsCommentsByMedia(@Body HttpParam param);

    /**
     * Adding and replying return the same result type.
     */
    @POST("comment/add")
    Observable<HttpResult<ReleaseYsCommentResultDataEntity>> releaseComment(@Body HttpParam param);

    @POST("comment/reply")
    Observable<HttpResult<ReleaseYsCommentResultDataEntity>> replyComment(@Body HttpParam param);

    /**
     * Unlike most delete paths here, this one returns a typed result,
     * CommentDeleteResultDataEntity.
     */
    @POST("comment/del")
    Observable<HttpResult<CommentDeleteResultDataEntity>> deleteComment(@Body HttpParam param);

    @POST("comment/type/set")
    Observable<HttpResult<Object>> updateCommentType(@Body HttpParam param);

    /**
     * Praise returns PraiseResultDataEntity, and the praise list returns YsLikeDataEntity.
     */
    @POST("praise/add")
    Observable<HttpResult<PraiseResultDataEntity>> praise(@Body HttpParam param);

    @POST("praise/list")
    Observable<HttpResult<YsLikeDataEntity>> getYsLikes(@Body HttpParam param);

    /**
     * The post delete and join delete paths return Object; the join list and the delete text have
     * their own types.
     */
    @POST("content/post/del")
    Observable<HttpResult<Object>> deletePost(@Body HttpParam param);

    @POST("content/join/del")
    Observable<HttpResult<Object>> removeJoinFloor(@Body HttpParam param);

    @POST("content/join/list")
    Observable<HttpResult<WeiTuJoinFloorDataEntity>> getWeiTuJoinFloor(@Body HttpParam param);

    @POST("content/join/del/text")
    Observable<HttpResult<WTJoinDeleteTextDataEntity>> getJoinDeleteText(@Body HttpParam param);

    @POST("content/join/result/set")
    Observable<HttpResult<Object>> setJoinResult(@Body HttpParam param);

    /**
     * The candidate list and setting a candidate use separate types.
     */
    @POST("content/best/candidate/list")
    Observable<HttpResult<BestCandidateDataEntity>> getBestCandidates(@Body HttpParam param);

    @POST("content/best/candidate/set")
    Observable<HttpResult<SetBestCandidateDataEntity>> setBestCandidate(@Body HttpParam param);

    /**
     * Report types are fetched with no HttpParam; report/add takes one and returns Object.
     */
    @POST("report/type/list")
    Observable<HttpResult<ReportTypeDataEntity>> getReportTypes();

    @POST("report/add")
    Observable<HttpResult<Object>> report(@Body HttpParam param);

    @POST("question/tpl/list")
    Observable<HttpResult<QuestionTemplateList>> getQuestionTemplates(@Body HttpParam param);

    /**
     * Publishing and appending both return PostResultEntity.
     */
    @POST("content/post/add")
    Observable<HttpResult<PostResultEntity>> publishPost(@Body HttpParam param);

    @POST("content/post/append")
    Observable<HttpResult<PostResultEntity>> appendPost(@Body HttpParam param);

    @POST("content/post/task/filter")
    Observable<HttpResult<PostTaskFilterList>> getPostTaskFilters(@Body HttpParam param);

    /**
     * The topic list takes no HttpParam, while the task filters do.
     */
    @POST("content/post/topic/list")
    Observable<HttpResult<PostTopicList>> getPostTopics();

    /**
     * The notice count and the dynamic list take no HttpParam; the other news paths do.
     */
    @POST("news/notice/num")
    Observable<HttpResult<MyNoticeNumDataEntity>> getMyNoticeNum();

    @POST("news/notice/list")
    Observable<HttpResult<NewsNoticesDataEntity>> getNewsNotices(@Body HttpParam param);

    @POST("news/dynamic/list")
    Observable<HttpResult<NewsDynamicsDataEntity>> getNewsDynamics();

    @POST("news/review/list")
    Observable<HttpResult<NewsWeiTuReviewDataEntity>> getWeiTuReviewNews(@Body HttpParam param);

    @POST("news/notice/content/num")
    Observable<HttpResult<NoticeContentNumberDataEntity>> getNoticeContentNumber(@Body HttpParam param);

    /**
     * Returns Object, like the other write calls.
     */
    @POST("news/type/read")
    Observable<HttpResult<Object>> updateMediaType(@Body HttpParam param);

    /**
     * The gift list, price and give paths each have their own type; the two rank paths share
     * GiftRankDataEntity.
     */
    @POST("gift/list")
    Observable<HttpResult<GiftDataEntity>> getGiftList(@Body HttpParam param);

    @POST("gift/pay/price")
    Observable<HttpResult<PayPriceDataEntity>> getPayPrice(@Body HttpParam param);

    @POST("gift/give")
    Observable<HttpResult<GiveGiftDataEntity>> giveGift(@Body HttpParam param);

    @POST("gift/rank/list")
    Observable<HttpResult<GiftRankDataEntity>> getGiftRank(@Body HttpParam param);

    @POST("gift/rank/user/list")
    Observable<HttpResult<GiftRankDataEntity>> getUserGiftRank(@Body HttpParam param);

    /**
     * The info and code lookups both return InviteUserEntity; the list returns
     * InviteUserDataEntity.
     */
    @POST("invite/user/info")
    Observable<HttpResult<InviteUserEntity>> getInviteUser(@Body HttpParam param);

    @POST("invite/user/list")
    Observable<HttpResult<InviteUserDataEntity>> getInviteUsers(@Body HttpParam param);

    @POST("invite/user/code")
    Observable<HttpResult<InviteUserEntity>> getInviteUserByCode(@Body HttpParam param);

    @POST("share/media")
    Observable<HttpResult<ShareMediaEntity>> getShareMedia(@Body HttpParam param);

    /**
     * Both user share lookups, by HttpParam fields or by id number, return ShareUserEntity.
     */
    @POST("share/user")
    Observable<HttpResult<ShareUserEntity>> getShareUser(@Body HttpParam param);

    @POST("share/user/idnum")
    Observable<HttpResult<ShareUserEntity>> getShareUserByIdNum(@Body HttpParam param);

    /**
     * The self and face share paths take no HttpParam.
     */
    @POST("share/self")
    Observable<HttpResult<ShareSelfInfoEntity>> getShareSelfInfo();

    @POST("share/face")
    Observable<HttpResult<ShareFaceEntity>> getShareFace();

    @POST("share/question")
    Observable<HttpResult<ShareQuestionEntity>> getShareQuestion(@Body HttpParam param);

    /**
     * The config, URL report and sensitive word paths each have their own type; the URL report
     * returns Object.
     */
    @POST("comm/conf")
    Observable<HttpResult<SystemConfigEntity>> getSystemConfig(@Body HttpParam param);

    @POST("comm/report/url")
    Observable<HttpResult<Object>> reportUrl(@Body HttpParam param);

    @POST("comm/sensitive/words")
    Observable<HttpResult<SensitiveWordEntity>> fetchSensitiveWords(@Body HttpParam param);

    @POST("tag/category/list")
    Observable<HttpResult<TagCategoryList>> fetchTagCategories(@Body HttpParam param);

    /**
     * The new and hot tag content lists share TagYingSiList.
     */
    @POST("tag/content/new/list")
    Observable<HttpResult<TagYingSiList>> getNewTags(@Body HttpParam param);

    @POST("tag/content/hot/list")
    Observable<HttpResult<TagYingSiList>> getHotTags(@Body HttpParam param);

    @POST("tag/info")
    Observable<HttpResult<TagInfoEntity>> getTagInfo(@Body HttpParam param);

    @POST("tag/related/list")
    Observable<HttpResult<RelatedTagList>> getRelatedTags(@Body HttpParam param);

    /**
     * The recommend and search paths share TagRecommendDataEntity, so search results parse like
     * recommendations.
     */
    @POST("tag/recommend/list")
    Observable<HttpResult<TagRecommendDataEntity>> loadRecommendTags(@Body HttpParam param);

    @POST("tag/search")
    Observable<HttpResult<TagRecommendDataEntity>> searchTags(@Body HttpParam param);

    @POST("tag/follow/list")
    Observable<HttpResult<TagFollowDataEntity>> loadFollowTags(@Body HttpParam param);

    /**
     * Following and unfollowing share TagFollowResultEntity.
     */
    @POST("tag/follow/add")
    Observable<HttpResult<TagFollowResultEntity>> followTag(@Body HttpParam param);

    @POST("tag/follow/del")
    Observable<HttpResult<TagFollowResultEntity>> unfollowTag(@Body HttpParam param);
}
