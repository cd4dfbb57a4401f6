package unnamed;

import com.bramelix.yingsi.core.bo.HttpResult;
import com.bramelix.yingsi.core.bo.RecommendUserListEntity;
import com.bramelix.yingsi.core.bo.SystemConfigEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.UserInfoListEntity;
import com.bramelix.yingsi.core.bo.UserInfoStatEntity;
import com.bramelix.yingsi.core.bo.UserRemarkInfoEntity;
import com.bramelix.yingsi.core.bo.UserSettingEntity;
import com.bramelix.yingsi.core.bo.cos.UploadAvatarListEntity;
import com.bramelix.yingsi.core.bo.cos.UploadChangeFacePhotoListEntity;
import com.bramelix.yingsi.core.bo.cos.UploadFacePhotoListEntity;
import com.bramelix.yingsi.core.bo.cos.UploadTimelineListEntity;
import com.bramelix.yingsi.core.bo.home.FollowResultDataEntity;
import com.bramelix.yingsi.core.bo.invite.UserInviteInfoEntity;
import com.bramelix.yingsi.core.bo.mine.FansBlackListDataEntity;
import com.bramelix.yingsi.core.bo.mine.FansDataEntity;
import com.bramelix.yingsi.core.bo.mine.FollowersDataEntity;
import com.bramelix.yingsi.core.bo.mine.GiftReceiveDataEntity;
import com.bramelix.yingsi.core.bo.mine.UserCardDataEntity;
import com.bramelix.yingsi.core.bo.mine.UserVIPGradeDataEntity;
import com.bramelix.yingsi.core.bo.question.InviteReplyQuestionUserList;
import com.bramelix.yingsi.core.bo.wallet.WalletRecordList;
import com.bramelix.yingsi.core.http.HttpParam;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit declaration of user and account endpoints. Each call posts the HttpParam as the request
 * body and wraps the reply in HttpResult. Several methods share a path and differ only in their
 * declared data type. All four upload-address methods use "self/storage/url", so the body alone
 * decides which kind of address the server returns, and the caller must pick the method whose type
 * matches.
 */
public interface UserApi2 {

    /**
     * Same path and signature as searchUserByNameAlt. Either may be called; changing the path of
     * one does not change the other.
     */
    @POST("user/search/name")
    z71<HttpResult<UserInfoListEntity>> searchUserByName(@Body HttpParam httpParam);

    /**
     * 根据名称搜索用户列表
     * @param httpParam
     * @data UserInfoListEntity
     *
     */
    @POST("user/search/name")
    z71<HttpResult<UserInfoListEntity>> searchUserByNameAlt(@Body HttpParam httpParam);

    /**
     * Paged wallet history. The list type is WalletRecordList, not a user entity, although it
     * lives in this user interface.
     */
    @POST("self/account/all/list")
    z71<HttpResult<WalletRecordList>> getWalletRecords(@Body HttpParam httpParam);

    /**
     * Adds a user to the list read back by getFollowDisabledList and undone by
     * removeFollowDisabled. Only success or failure matters, so the data is typed Object.
     */
    @POST("user/follow/disabled")
    z71<HttpResult<Object>> setFollowDisabled(@Body HttpParam httpParam);

    /**
     * 获取头像上传地址
     * @param httpParam
     * @data {@link UploadAvatarListEntity}
     *
     */
    @POST("self/storage/url")
    z71<HttpResult<UploadAvatarListEntity>> getAvatarUploadUrl(@Body HttpParam httpParam);

    /**
     * 获取邀请信息
     * @param httpParam
     * @data {@link UserInviteInfoEntity}
     *
     */
    @POST("user/invite/info")
    z71<HttpResult<UserInviteInfoEntity>> getInviteInfo(@Body HttpParam httpParam);

    @POST("user/vip/list")
    z71<HttpResult<UserVIPGradeDataEntity>> getVipList();

    /**
     * 获取关注列表
     * @param httpParam
     * @data {@link FollowersDataEntity}
     *
     */
    @POST("user/follow/list")
    z71<HttpResult<FollowersDataEntity>> getFollowList(@Body HttpParam httpParam);

    /**
     * 设置资料
     * @param httpParam
     * @data {@link UserInfoEntity}
     *
     */
    @POST("self/info/set")
    z71<HttpResult<UserInfoEntity>> setSelfInfo(@Body HttpParam httpParam);

    /**
     * 设置账号设置
     * @param httpParam
     * @data {@link Object}
     *
     */
    @POST("self/setting/set")
    z71<HttpResult<Object>> setSelfSetting(@Body HttpParam httpParam);

    /**
     * 删除关注用户
     * @param httpParam
     * @data {@link FollowResultDataEntity}
     *
     */
    @POST("user/follow/del")
    z71<HttpResult<FollowResultDataEntity>> deleteFollow(@Body HttpParam httpParam);

    /**
     * 添加关注
     * @param httpParam
     * @data {@link FollowResultDataEntity}
     *
     */
    @POST("user/follow/add")
    z71<HttpResult<FollowResultDataEntity>> addFollow(@Body HttpParam httpParam);

    /**
     * 获取用户资料
     * @param httpParam
     * @data {@link UserInfoEntity}
     *
     */
    @POST("user/info")
    z71<HttpResult<UserInfoEntity>> getUserInfo(@Body HttpParam httpParam);

    /**
     * 获取互相关注用户列表
     * @param httpParam
     * @data {@link InviteReplyQuestionUserList}
     *
     */
    @POST("user/follow/each/list")
    z71<HttpResult<InviteReplyQuestionUserList>> getMutualFollowList(@Body HttpParam httpParam);

    /**
     * 获取用户统计信息
     * @param httpParam
     * @data {@link UserInfoStatEntity}
     *
     */
    @POST("user/stat")
    z71<HttpResult<UserInfoStatEntity>> getUserStat(@Body HttpParam httpParam);

    /**
     * 获取换脸照片上传地址
     * @param httpParam
     * @data {@link UploadChangeFacePhotoListEntity}
     *
     */
    @POST("self/storage/url")
    z71<HttpResult<UploadChangeFacePhotoListEntity>> getChangeFacePhotoUploadUrl(@Body HttpParam httpParam);

    /**
     * 获取黑名单
     * @param httpParam
     * @data {@link FansBlackListDataEntity}
     *
     */
    @POST("user/follow/disabled/list")
    z71<HttpResult<FansBlackListDataEntity>> getFollowDisabledList(@Body HttpParam httpParam);

    /**
     * 获取人脸照片上传地址
     * @param httpParam
     * @data {@link UploadFacePhotoListEntity}
     *
     */
    @POST("self/storage/url")
    z71<HttpResult<UploadFacePhotoListEntity>> getFacePhotoUploadUrl(@Body HttpParam httpParam);


    /**
     * 获取推荐好友列表
     * @param httpParam
     * @data {@link RecommendUserListEntity}
     *
     */
    @POST("user/friend/list")
    z71<HttpResult<RecommendUserListEntity>> getFriendList(@Body HttpParam httpParam);

    /**
     * 删除黑名单
     * @param httpParam
     * @data {@link Object}
     *
     */
    @POST("user/follow/disabled/del")
    z71<HttpResult<Object>> removeFollowDisabled(@Body HttpParam httpParam);

    /**
     * 上报push ID
     * @param httpParam
     * @data {@link Object}
     *
     */
    @POST("self/report/devpush")
    z71<HttpResult<Object>> reportDevPush(@Body HttpParam httpParam);

    /**
     * 获取粉丝列表
     * @param httpParam
     * @data {@link FansDataEntity}
     *
     */
    @POST("user/fans/list")
    z71<HttpResult<FansDataEntity>> getFansList(@Body HttpParam httpParam);

    /**
     * 获取用户列表[By关键字]
     * @param httpParam
     * @data {@link UserInfoListEntity}
     *
     */
    @POST("user/search/nickname")
    z71<HttpResult<UserInfoListEntity>> searchUserByNickname(@Body HttpParam httpParam);

    /**
     * 获取礼物接收设置
     * @param httpParam
     * @data {@link GiftReceiveDataEntity}
     *
     */
    @POST("user/setting")
    z71<HttpResult<GiftReceiveDataEntity>> getUserSetting(@Body HttpParam httpParam);

    /**
     * 设置用户好友备注
     * @param httpParam
     * @data
     * UserRemarkInfoEntity 用户好友备注信息
     *
     */
    @POST("user/remark/set")
    z71<HttpResult<UserRemarkInfoEntity>> setUserRemark(@Body HttpParam httpParam);

    /**
     * 获取动态上传地址
     * @param httpParam
     * @data {@link UploadTimelineListEntity}
     *
     */
    @POST("self/storage/url")
    z71<HttpResult<UploadTimelineListEntity>> getTimelineUploadUrl(@Body HttpParam httpParam);

    /**
     * 获取自己资料
     * @param httpParam
     * @data {@link UserInfoEntity}
     *
     */
    @POST("self/info")
    z71<HttpResult<UserInfoEntity>> getSelfInfo(@Body HttpParam httpParam);

    /**
     * 获取账号设置
     * @param httpParam
     * @data {@link UserSettingEntity}
     *
     */
    @POST("self/setting")
    z71<HttpResult<UserSettingEntity>> getSelfSetting(@Body HttpParam httpParam);

    /**
     * 获取用户名片详情
     * @param httpParam
     * @data {@link UserCardDataEntity}
     *
     */
    @POST("user/card/info")
    z71<HttpResult<UserCardDataEntity>> getUserCard(@Body HttpParam httpParam);

    /**
     * 获取头像上传地址
     * @param httpParam
     * @data UploadAvatarListEntity
     *
     */
    @POST("self/storage/url")
    z71<HttpResult<UploadAvatarListEntity>> getAvatarUploadUrlAlt(@Body HttpParam httpParam);

    /**
     * 获取系统配置
     */
    @POST("self/conf")
    z71<HttpResult<SystemConfigEntity>> getSystemConfig(@Body HttpParam httpParam);

    /**
     * 搜索消息好友by name
     * @param httpParam
     * @data UserInfoListEntity
     *
     */
    @POST("msg/search/nickname")
    z71<HttpResult<UserInfoListEntity>> searchMsgUserByNickname(@Body HttpParam httpParam);

    /**
     * 按昵称查询用户
     * @param httpParam
     * @data UserInfoEntity
     *
     */
    @POST("user/nickname")
    z71<HttpResult<UserInfoEntity>> getUserNickname(@Body HttpParam httpParam);
}
