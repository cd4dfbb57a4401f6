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
import rx.Observable;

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
    Observable<HttpResult<UserInfoListEntity>> searchUserByName(@Body HttpParam httpParam);

    /**
     * 根据名称搜索用户列表
     * @param httpParam
     * @data UserInfoListEntity
     *
     */
    @POST("user/search/name")
    Observable<HttpResult<UserInfoListEntity>> searchUserByNameAlt(@Body HttpParam httpParam);

    /**
     * Paged wallet history. The list type is WalletRecordList, not a user entity, although it
     * lives in this user interface.
     */
    @POST("self/account/all/list")
    Observable<HttpResult<WalletRecordList>> getWalletRecords(@Body HttpParam httpParam);

    /**
     * Adds a user to the list read back by getFollowDisabledList and undone by
     * removeFollowDisabled. Only success or failure matters, so the data is typed Object.
     */
    @POST("user/follow/disabled")
    Observable<HttpResult<Object>> setFollowDisabled(@Body HttpParam httpParam);

    /**
     * 获取头像上传地址
     * @param httpParam
     * @data {@link UploadAvatarListEntity}
     *
     */
    @POST("self/storage/url")
    Observable<HttpResult<UploadAvatarListEntity>> getAvatarUploadUrl(@Body HttpParam httpParam);

    /**
     * 获取邀请信息
     * @param httpParam
     * @data {@link UserInviteInfoEntity}
     *
     */
    @POST("user/invite/info")
    Observable<HttpResult<UserInviteInfoEntity>> getInviteInfo(@Body HttpParam httpParam);

    @POST("user/vip/list")
    Observable<HttpResult<UserVIPGradeDataEntity>> getVipList();

    /**
     * 获取关注列表
     * @param httpParam
     * @data {@link FollowersDataEntity}
     *
     */
    @POST("user/follow/list")
    Observable<HttpResult<FollowersDataEntity>> getFollowList(@Body HttpParam httpParam);

    /**
     * 设置资料
     * @param httpParam
     * @data {@link UserInfoEntity}
     *
     */
    @POST("self/info/set")
    Observable<HttpResult<UserInfoEntity>> setSelfInfo(@Body HttpParam httpParam);

    /**
     * 设置账号设置
     * @param httpParam
     * @data {@link Object}
     *
     */
    @POST("self/setting/set")
    Observable<HttpResult<Object>> setSelfSetting(@Body HttpParam httpParam);

    /**
     * 删除关注用户
     * @param httpParam
     * @data {@link FollowResultDataEntity}
     *
     */
    @POST("user/follow/del")
    Observable<HttpResult<FollowResultDataEntity>> deleteFollow(@Body HttpParam httpParam);

    /**
     * 添加关注
     * @param httpParam
     * @data {@link FollowResultDataEntity}
     *
     */
    @POST("user/follow/add")
    Observable<HttpResult<FollowResultDataEntity>> addFollow(@Body HttpParam httpParam);

    /**
     * 获取用户资料
     * @param httpParam
     * @data {@link UserInfoEntity}
     *
     */
    @POST("user/info")
    Observable<HttpResult<UserInfoEntity>> getUserInfo(@Body HttpParam httpParam);

    /**
     * 获取互相关注用户列表
     * @param httpParam
     * @data {@link InviteReplyQuestionUserList}
     *
     */
    @POST("user/follow/each/list")
    Observable<HttpResult<InviteReplyQuestionUserList>> getMutualFollowList(@Body HttpParam httpParam);

    /**
     * 获取用户统计信息
     * @param httpParam
     * @data {@link UserInfoStatEntity}
     *
     */
    @POST("user/stat")
    Observable<HttpResult<UserInfoStatEntity>> getUserStat(@Body HttpParam httpParam);

    /**
     * 获取换脸照片上传地址
     * @param httpParam
     * @data {@link UploadChangeFacePhotoListEntity}
     *
     */
    @POST("self/storage/url")
    Observable<HttpResult<UploadChangeFacePhotoListEntity>> getChangeFacePhotoUploadUrl(@Body HttpParam httpParam);

    /**
     * 获取黑名单
     * @param httpParam
     * @data {@link FansBlackListDataEntity}
     *
     */
    @POST("user/follow/disabled/list")
    Observable<HttpResult<FansBlackListDataEntity>> getFollowDisabledList(@Body HttpParam httpParam);

    /**
     * 获取人脸照片上传地址
     * @param httpParam
     * @data {@link UploadFacePhotoListEntity}
     *
     */
    @POST("self/storage/url")
    Observable<HttpResult<UploadFacePhotoListEntity>> getFacePhotoUploadUrl(@Body HttpParam httpParam);


    /**
     * 获取推荐好友列表
     * @param httpParam
     * @data {@link RecommendUserListEntity}
     *
     */
    @POST("user/friend/list")
    Observable<HttpResult<RecommendUserListEntity>> getFriendList(@Body HttpParam httpParam);

    /**
     * 删除黑名单
     * @param httpParam
     * @data {@link Object}
     *
     */
    @POST("user/follow/disabled/del")
    Observable<HttpResult<Object>> removeFollowDisabled(@Body HttpParam httpParam);

    /**
     * 上报push ID
     * @param httpParam
     * @data {@link Object}
     *
     */
    @POST("self/report/devpush")
    Observable<HttpResult<Object>> reportDevPush(@Body HttpParam httpParam);

    /**
     * 获取粉丝列表
     * @param httpParam
     * @data {@link FansDataEntity}
     *
     */
    @POST("user/fans/list")
    Observable<HttpResult<FansDataEntity>> getFansList(@Body HttpParam httpParam);

    /**
     * 获取用户列表[By关键字]
     * @param httpParam
     * @data {@link UserInfoListEntity}
     *
     */
    @POST("user/search/nickname")
    Observable<HttpResult<UserInfoListEntity>> searchUserByNickname(@Body HttpParam httpParam);

    /**
     * 获取礼物接收设置
     * @param httpParam
     * @data {@link GiftReceiveDataEntity}
     *
     */
    @POST("user/setting")
    Observable<HttpResult<GiftReceiveDataEntity>> getUserSetting(@Body HttpParam httpParam);

    /**
     * 设置用户好友备注
     * @param httpParam
     * @data
     * UserRemarkInfoEntity 用户好友备注信息
     *
     */
    @POST("user/remark/set")
    Observable<HttpResult<UserRemarkInfoEntity>> setUserRemark(@Body HttpParam httpParam);

    /**
     * 获取动态上传地址
     * @param httpParam
     * @data {@link UploadTimelineListEntity}
     *
     */
    @POST("self/storage/url")
    Observable<HttpResult<UploadTimelineListEntity>> getTimelineUploadUrl(@Body HttpParam httpParam);

    /**
     * 获取自己资料
     * @param httpParam
     * @data {@link UserInfoEntity}
     *
     */
    @POST("self/info")
    Observable<HttpResult<UserInfoEntity>> getSelfInfo(@Body HttpParam httpParam);

    /**
     * 获取账号设置
     * @param httpParam
     * @data {@link UserSettingEntity}
     *
     */
    @POST("self/setting")
    Observable<HttpResult<UserSettingEntity>> getSelfSetting(@Body HttpParam httpParam);

    /**
     * 获取用户名片详情
     * @param httpParam
     * @data {@link UserCardDataEntity}
     *
     */
    @POST("user/card/info")
    Observable<HttpResult<UserCardDataEntity>> getUserCard(@Body HttpParam httpParam);

    /**
     * 获取头像上传地址
     * @param httpParam
     * @data UploadAvatarListEntity
     *
     */
    @POST("self/storage/url")
    Observable<HttpResult<UploadAvatarListEntity>> getAvatarUploadUrlAlt(@Body HttpParam httpParam);

    /**
     * 获取系统配置
     */
    @POST("self/conf")
    Observable<HttpResult<SystemConfigEntity>> getSystemConfig(@Body HttpParam httpParam);

    /**
     * 搜索消息好友by name
     * @param httpParam
     * @data UserInfoListEntity
     *
     */
    @POST("msg/search/nickname")
    Observable<HttpResult<UserInfoListEntity>> searchMsgUserByNickname(@Body HttpParam httpParam);

    /**
     * 按昵称查询用户
     * @param httpParam
     * @data UserInfoEntity
     *
     */
    @POST("user/nickname")
    Observable<HttpResult<UserInfoEntity>> getUserNickname(@Body HttpParam httpParam);

    /**
     * Reports the device (imei, oaid, mac, screen size, push id ...) after login.
     */
    @POST("self/report/device")
    Observable<HttpResult<Object>> reportDeviceInfo(@Body HttpParam httpParam);
}
