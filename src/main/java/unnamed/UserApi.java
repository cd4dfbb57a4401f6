/*
 * Static entry points for user-related requests. Each one builds an HttpParam from its arguments,
 * calls the service from getApiService and subscribes on Schedulers3.io(). The outcome goes to a
 * ResultCallback2, either through CallbackAdapter or through an inline ApiCallback that forwards
 * onSuccess and onError unchanged. Methods that return a Subscription let the caller unsubscribe;
 * the void ones give no handle. The upload-URL methods instead return an unsubscribed Observable
 * that unwraps HttpResult to its data. A few calls also write results into UserInfoSp, and a
 * static map caches the user's avatar bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bramelix.yingsi.App;
import com.bramelix.yingsi.core.bo.HttpResult;
import com.bramelix.yingsi.core.bo.RecommendUserListEntity;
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
import com.bramelix.yingsi.core.http.HttpRequestException;
import com.bramelix.yingsi.core.sp.UserInfoSp;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import com.bumptech.glide.Glide;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

public class UserApi {

    /**
     * nickName, contact and desc are always put. urId is added only for a positive uId, so uId 0
     * or below sends no urId.
     */
    public static Subscription updateUserRemark(int remarkUid, int uId, String nickName, String phoneNumber,
                                                String notes, final ResultCallback2<UserRemarkInfoEntity> callback){
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("uIdRemark", remarkUid);
        builder.put("nickName", nickName);
        builder.put("contact", phoneNumber);
        builder.put("desc", notes);
        if (uId > 0) {
            builder.put("urId", uId);
        }
        HttpParam httpParam = builder.build();
        return getApiService()
                .setUserRemark(httpParam)
                .subscribeOn(Schedulers3.io())
                .subscribe(new CallbackAdapter<UserRemarkInfoEntity>(callback));
    }

    /**
     * Sends the nickname together with the next value as given, unlike the three name searches
     * further down, which send only a nickname.
     */
    public static Subscription searchUsers(String nickName, String next, final ResultCallback2<UserInfoListEntity> callback){
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("nickName", nickName);
        builder.put("next", next);
        HttpParam httpParam = builder.build();
        return getApiService()
                .searchUserByName(httpParam)
                .subscribeOn(Schedulers3.io())
                .subscribe(new CallbackAdapter<UserInfoListEntity>(callback));
    }

    /**
     * Takes no arguments and sends HttpParam.DEFAULT to getMutualFollowList.
     */
    public static Subscription getInviteReplyUsers(final ResultCallback2<InviteReplyQuestionUserList> callback){
        return getApiService()
                .getMutualFollowList(HttpParam.DEFAULT)
                .subscribeOn(Schedulers3.io())
                .subscribe(new CallbackAdapter<InviteReplyQuestionUserList>(callback));
    }

    /**
     * The flag is sent as an integer, true as 1 and false as 0, through setSelfSetting;
     * getGiftReceive reads per-user settings back through getUserSetting.
     */
    public static Subscription setGiftReceive(boolean giftReceive, final ResultCallback2<Object> callback){
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("giftReceive", giftReceive ? 1 : 0);
        HttpParam httpParam = builder.build();
        return getApiService()
                .setSelfSetting(httpParam)
                .subscribeOn(Schedulers3.io())
                .subscribe(new CallbackAdapter<Object>(callback));
    }

    /**
     * Process-wide avatar cache keyed by Md5Utils.md5 of the avatar path; cacheAvatarBitmap fills
     * it from an io thread.
     */
    public final static HashMap<String, Bitmap> bitmapCache = new HashMap<>();

    /**
     * Returns the live map, not a copy, as a raw type; anything put through it lands in
     * bitmapCache.
     */
    public static HashMap getBitmapCache() {
        return bitmapCache;
    }

    /**
     * The type is chosen by the caller and sent with the extension list. No request is made until
     * the returned Observable is subscribed, and this method sets no scheduler, so the subscriber
     * decides the thread.
     */
    public static Observable<UploadAvatarListEntity> requestAvatarUpload(int type, List<String> extList){
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("type", type);
        builder.put("extList", extList);
        HttpParam httpParam = builder.build();
        return getApiService().getAvatarUploadUrlAlt(httpParam)
                .compose(new HttpResultTransformer<UploadAvatarListEntity>())
                .map(new Func1<HttpResult<UploadAvatarListEntity>, UploadAvatarListEntity>() {
                    @Override
                    public UploadAvatarListEntity call(HttpResult<UploadAvatarListEntity> uploadAvatarListEntityHttpResult) {
                        return uploadAvatarListEntityHttpResult.getData();
                    }
                });
    }

    /**
     * Same shape as requestAvatarUpload, but it always sends type 1 and calls getAvatarUploadUrl
     * instead of getAvatarUploadUrlAlt.
     */
    public static Observable<UploadAvatarListEntity> requestDefaultAvatarUpload(List<String> extList){
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("type", 1);
        builder.put("extList", extList);
        HttpParam httpParam = builder.build();
        return getApiService().getAvatarUploadUrl(httpParam)
                .compose(new HttpResultTransformer<UploadAvatarListEntity>())
                .map(new Func1<HttpResult<UploadAvatarListEntity>, UploadAvatarListEntity>() {
                    @Override
                    public UploadAvatarListEntity call(HttpResult<UploadAvatarListEntity> uploadAvatarListEntityHttpResult) {
                        return uploadAvatarListEntityHttpResult.getData();
                    }
                });
    }

    /**
     * retry(2L) resubscribes upstream after a failure, so the request is tried up to three times
     * before onError reaches the callback. No Subscription is returned, so the request cannot be
     * cancelled.
     */
    public static void getUserInfo(int uId, final ResultCallback2<UserInfoEntity> callback){

        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("uId", uId);

        HttpParam httpParam = builder.build();
        getApiService()
                .getUserInfo(httpParam)
                .retry(2L)
                .subscribeOn(Schedulers3.io())
                .subscribe(new ApiCallback<UserInfoEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, UserInfoEntity data) {
                        callback.onSuccess(code, msg, data);
                    }

                    @Override
                    public void onError(HttpRequestException exception) {
                        callback.onError(exception);
                    }
                });
    }

    public static void followUser(long uId, final ResultCallback2<FollowResultDataEntity> callback){

        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("uId", uId);

        HttpParam httpParam = builder.build();
        getApiService()
                .addFollow(httpParam)
                .subscribeOn(Schedulers3.io())
                .subscribe(new ApiCallback<FollowResultDataEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, FollowResultDataEntity data) {
                        callback.onSuccess(code, msg, data);
                    }

                    @Override
                    public void onError(HttpRequestException exception) {
                        callback.onError(exception);
                    }
                });
    }

    /**
     * Builds a partial update: a field is sent only when it is given, so empty strings, a sex
     * below 0 and an empty tag list are left out. Example: with only nickname "abc" set, the body
     * holds just nickName; sex 0 still counts and is sent as gender.
     */
    public static void updateUserInfo(String avatarKey,  int sex, String birthDay,
                                      String sign, String nickname, List<Long> followTags,
                                      final ResultCallback2<UserInfoEntity> callback){

        HttpParam.Builder builder = new HttpParam.Builder();

        if(!TextUtils.isEmpty(avatarKey)){
            builder.put("avatarKey", avatarKey);
        }

        if(sex > -1){
            builder.put("gender", sex);
        }
        if(!TextUtils.isEmpty(birthDay)) {
            builder.put("birthDayString", birthDay);
        }
        if(!TextUtils.isEmpty(sign)) {
            builder.put("signature", sign);
        }
        if(!TextUtils.isEmpty(nickname)) {
            builder.put("nickName", nickname);
        }
        if(!CollectionUtils.isEmpty(followTags)) {
            builder.put("fdnIdList", followTags);
        }

        getApiService()
                .setSelfInfo(builder.build())
                .subscribeOn(Schedulers3.io())
                .subscribe(new CallbackAdapter<>(callback));
    }

    /**
     * next and uId are always sent; the nickname filter is added only when it is non-empty.
     */
    public static void getFans(String next, long uId, String nickName, final ResultCallback2<FansDataEntity> callback){

        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("next", next);
        builder.put("uId", uId);

        if(!TextUtils.isEmpty(nickName)){
            builder.put("nickName", nickName);
        }

        HttpParam httpParam = builder.build();
        getApiService()
                .getFansList(httpParam)
                .subscribeOn(Schedulers3.io())
                .subscribe(new ApiCallback<FansDataEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, FansDataEntity data) {
                        callback.onSuccess(code, msg, data);
                    }

                    @Override
                    public void onError(HttpRequestException exception) {
                        callback.onError(exception);
                    }
                });
    }

    /**
     * Shares setSelfInfo with updateUserInfo, but sends signature unconditionally, even when it is
     * empty.
     */
    public static void updateSignature(String signature, final ResultCallback2<UserInfoEntity> callback){
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("signature", signature);
        HttpParam httpParam = builder.build();
        getApiService()
                .setSelfInfo(httpParam)
                .subscribeOn(Schedulers3.io())
                .subscribe(new CallbackAdapter<UserInfoEntity>(callback));
    }

    /**
     * Same parameters as getFans, but it calls getFollowList and returns a Subscription the caller
     * can cancel.
     */
    public static Subscription getFollowers(String next, long uId, String nickName, final ResultCallback2<FollowersDataEntity> callback){
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("next", next);
        builder.put("uId", uId);
        if(!TextUtils.isEmpty(nickName)){
            builder.put("nickName", nickName);
        }
        HttpParam httpParam = builder.build();
        return getApiService()
                .getFollowList(httpParam)
                .subscribeOn(Schedulers3.io())
                .subscribe(new ApiCallback<FollowersDataEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, FollowersDataEntity data) {
                        callback.onSuccess(code, msg, data);
                    }

                    @Override
                    public void onError(HttpRequestException exception) {
                        callback.onError(exception);
                    }
                });
    }

    /**
     * One of three name searches that send only nickName. They differ solely in endpoint:
     * searchMsgUserByNickname here, then searchUserByNameAlt and searchUserByNickname below.
     */
    public static Subscription searchUsersByName(String name, final ResultCallback2<UserInfoListEntity> callback){
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("nickName", name);
        HttpParam httpParam = builder.build();
        return getApiService()
                .searchMsgUserByNickname(httpParam)
                .subscribeOn(Schedulers3.io())
                .subscribe(new CallbackAdapter<UserInfoListEntity>(callback));
    }

    public static Subscription searchBlacklistUsers(String name, final ResultCallback2<UserInfoListEntity> callback){
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("nickName", name);
        HttpParam httpParam = builder.build();
        return getApiService()
                .searchUserByNameAlt(httpParam)
                .subscribeOn(Schedulers3.io())
                .subscribe(new CallbackAdapter<UserInfoListEntity>(callback));
    }

    public static Subscription searchRecommendedUsers(String name, final ResultCallback2<UserInfoListEntity> callback){
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("nickName", name);
        HttpParam httpParam = builder.build();
        return getApiService()
                .searchUserByNickname(httpParam)
                .subscribeOn(Schedulers3.io())
                .subscribe(new CallbackAdapter<UserInfoListEntity>(callback));
    }

    /**
     * A single page request keyed by next; nothing else is sent.
     */
    public static Subscription getWalletRecords(String next, final ResultCallback2<WalletRecordList> callback){
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("next", next);
        HttpParam httpParam = builder.build();
        return getApiService()
                .getWalletRecords(httpParam)
                .subscribeOn(Schedulers3.io())
                .subscribe(new CallbackAdapter<WalletRecordList>(callback));
    }

    /**
     * Sends the nickname to getUserNickname and passes the resulting UserInfoEntity straight
     * through.
     */
    public static void checkNickName(String nickName, final ResultCallback2<UserInfoEntity> callback){
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("nickName", nickName);
        HttpParam httpParam = builder.build();
        getApiService()
                .getUserNickname(httpParam)
                .subscribeOn(Schedulers3.io())
                .subscribe(new ApiCallback<UserInfoEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, UserInfoEntity data) {
                        callback.onSuccess(code, msg, data);
                    }

                    @Override
                    public void onError(HttpRequestException exception) {
                        callback.onError(exception);
                    }
                });
    }

    /**
     * Returns at once when no user is logged in. Otherwise it fetches the current user's info,
     * stores it in UserInfoSp and drops any error.
     */
    public static void refreshUserInfo(){
        if(!LoginHelper.isLoggedInNow()){
            return;
        }
        fetchCurrentUserInfo(new ResultCallback2<UserInfoEntity>(){
            @Override
            public void onSuccess(int i, String s, UserInfoEntity userInfoEntity) {
                UserInfoSp.getInstance().saveUserInfo(userInfoEntity);
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    /**
     * Unlike refreshUserInfo, there is no login check here. A successful stat replaces the stored
     * one, and errors are ignored.
     */
    public static void refreshUserInfoStat(){
        UserApi.getApiService()
                .getUserStat(HttpParam.DEFAULT)
                .subscribeOn(Schedulers3.io())
                .subscribe(new ApiCallback<UserInfoStatEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, UserInfoStatEntity data) {
                        UserInfoSp.getInstance().setUserInfoStat(data);
                    }

                    @Override
                    public void onError(HttpRequestException exception) {

                    }
                });
    }

    /**
     * Reads one user's setting through getUserSetting by uId, not through the self-setting
     * endpoint that setGiftReceive writes to.
     */
    public static void getGiftReceive(long uId, final ResultCallback2<GiftReceiveDataEntity> callback) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("uId", uId);
        HttpParam httpParam = builder.build();
        getApiService()
                .getUserSetting(httpParam)
                .subscribeOn(Schedulers3.io())
                .subscribe(new ApiCallback<GiftReceiveDataEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, GiftReceiveDataEntity data) {
                        callback.onSuccess(code, msg, data);
                    }

                    @Override
                    public void onError(HttpRequestException exception) {
                        callback.onError(exception);
                    }
                });
    }

    /**
     * Paged through next on the getFriendList endpoint.
     */
    public static Subscription getRecommendUsers(String next, final ResultCallback2<RecommendUserListEntity> callback) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("next", next);
        HttpParam httpParam = builder.build();
        return getApiService()
                .getFriendList(httpParam)
                .subscribeOn(Schedulers3.io())
                .subscribe(new CallbackAdapter<RecommendUserListEntity>(callback));
    }

    public static Subscription getUserSettings(final ResultCallback2<UserSettingEntity> callback){
        return getApiService()
                .getSelfSetting(HttpParam.DEFAULT)
                .subscribeOn(Schedulers3.io())
                .subscribe(new CallbackAdapter<UserSettingEntity>(callback));
    }

    /**
     * getVipList takes no HttpParam, unlike the other calls in this class.
     */
    public static Subscription getVipGrade(final ResultCallback2<UserVIPGradeDataEntity> callback) {

        return getApiService().getVipList()
                .subscribeOn(Schedulers3.io())
                .subscribe(new ApiCallback<UserVIPGradeDataEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, UserVIPGradeDataEntity data) {
                        callback.onSuccess(code, msg, data);
                    }

                    @Override
                    public void onError(HttpRequestException exception) {
                        callback.onError(exception);
                    }
                });
    }

    /**
     * Only passes the application context to DeviceInfoCollector.collectDeviceInfo.
     */
    public static void initImageLoader(){
        DeviceInfoCollector.collectDeviceInfo(App.getContext());
    }

    /**
     * Saves to UserInfoSp before calling back, so code run from the callback already reads the new
     * data.
     */
    public static void fetchCurrentUserInfo(final ResultCallback2<UserInfoEntity> callback){
        getApiService()
                .getSelfInfo(HttpParam.DEFAULT)
                .subscribeOn(Schedulers3.io())
                .subscribe(new ApiCallback<UserInfoEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, UserInfoEntity data) {

                        UserInfoSp.getInstance().saveUserInfo(data);
                        callback.onSuccess(code, msg, data);
                    }

                    @Override
                    public void onError(HttpRequestException exception) {
                        callback.onError(exception);
                    }
                });
    }

    /**
     * The card number is sent under idNum.
     */
    public static void verifyIdCard(String cardId, final ResultCallback2<UserCardDataEntity> callback){

        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("idNum", cardId);
        HttpParam httpParam = builder.build();
        getApiService()
                .getUserCard(httpParam)
                .subscribeOn(Schedulers3.io())
                .subscribe(new ApiCallback<UserCardDataEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, UserCardDataEntity data) {
                        callback.onSuccess(code, msg, data);
                    }

                    @Override
                    public void onError(HttpRequestException exception) {
                        callback.onError(exception);
                    }
                });
    }

    public static void updateNickName(String nickName, final ResultCallback2<UserInfoEntity> callback){
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("nickName", nickName);
        HttpParam httpParam = builder.build();
        getApiService()
                .setSelfInfo(httpParam)
                .subscribeOn(Schedulers3.io())
                .subscribe(new CallbackAdapter<UserInfoEntity>(callback));
    }

    public static void unfollowUser(long uId, final ResultCallback2<FollowResultDataEntity> callback){

        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("uId", uId);

        HttpParam httpParam = builder.build();
        getApiService()
                .deleteFollow(httpParam)
                .subscribeOn(Schedulers3.io())
                .subscribe(new ApiCallback<FollowResultDataEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, FollowResultDataEntity data) {
                        callback.onSuccess(code, msg, data);
                    }

                    @Override
                    public void onError(HttpRequestException exception) {
                        callback.onError(exception);
                    }
                });
    }

    /**
     * Goes through setFollowDisabled. unblockUser reverses this through removeFollowDisabled, and
     * getBlackList pages through getFollowDisabledList.
     */
    public static void removeFan(long uId, final ResultCallback2<Object> callback){

        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("uId", uId);

        HttpParam httpParam = builder.build();
        getApiService()
                .setFollowDisabled(httpParam)
                .subscribeOn(Schedulers3.io())
                .subscribe(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(int code, String msg, Object data) {
                        callback.onSuccess(code, msg, data);
                    }

                    @Override
                    public void onError(HttpRequestException exception) {
                        callback.onError(exception);
                    }
                });
    }

    public static void unblockUser(long uId, final ResultCallback2<Object> callback){

        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("uId", uId);

        HttpParam httpParam = builder.build();
        getApiService()
                .removeFollowDisabled(httpParam)
                .subscribeOn(Schedulers3.io())
                .subscribe(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(int code, String msg, Object data) {
                        callback.onSuccess(code, msg, data);
                    }

                    @Override
                    public void onError(HttpRequestException exception) {
                        callback.onError(exception);
                    }
                });
    }

    public static void getBlackList(String next, final ResultCallback2<FansBlackListDataEntity> callback) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("next", next);
        HttpParam httpParam = builder.build();
        getApiService()
                .getFollowDisabledList(httpParam)
                .subscribeOn(Schedulers3.io())
                .subscribe(new ApiCallback<FansBlackListDataEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, FansBlackListDataEntity data) {
                        callback.onSuccess(code, msg, data);
                    }

                    @Override
                    public void onError(HttpRequestException exception) {
                        callback.onError(exception);
                    }
                });
    }

    /**
     * Every request here goes through this method; on each call it asks the ApiServiceFactory
     * singleton for the service from getMediaUploadService.
     */
    public static UserApi2 getApiService(){
        return ApiServiceFactory.getInstance().getMediaUploadService();
    }

    /**
     * Always sends type 3 with the extension list; the result is unwrapped and left unsubscribed,
     * as in requestAvatarUpload.
     */
    public static Observable<UploadFacePhotoListEntity> uploadFacePhotos(List<String> extList){
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("type", 3);
        builder.put("extList", extList);
        HttpParam httpParam = builder.build();
        return getApiService().getFacePhotoUploadUrl(httpParam)
                .compose(new HttpResultTransformer<UploadFacePhotoListEntity>())
                .map(new Func1<HttpResult<UploadFacePhotoListEntity>, UploadFacePhotoListEntity>() {
                    @Override
                    public UploadFacePhotoListEntity call(HttpResult<UploadFacePhotoListEntity> uploadFacePhotoListEntityHttpResult) {
                        return uploadFacePhotoListEntityHttpResult.getData();
                    }
                });
    }

    /**
     * The type comes from the caller, as in requestAvatarUpload, and the call goes to
     * getTimelineUploadUrl.
     */
    public static Observable<UploadTimelineListEntity> uploadTimelineImages(int i, List<String> extList){
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("type", i);
        builder.put("extList", extList);
        HttpParam httpParam = builder.build();
        return getApiService().getTimelineUploadUrl(httpParam)
                .compose(new HttpResultTransformer<UploadTimelineListEntity>())
                .map(new Func1<HttpResult<UploadTimelineListEntity>, UploadTimelineListEntity>() {
                    @Override
                    public UploadTimelineListEntity call(HttpResult<UploadTimelineListEntity> uploadTimelineListEntityHttpResult) {
                        return uploadTimelineListEntityHttpResult.getData();
                    }
                });
    }

    /**
     * Always sends type 4 to getChangeFacePhotoUploadUrl.
     */
    public static Observable<UploadChangeFacePhotoListEntity> uploadChangeFacePhotos(List<String> extList){
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("type", 4);
        builder.put("extList", extList);
        HttpParam httpParam = builder.build();
        return getApiService().getChangeFacePhotoUploadUrl(httpParam)
                .compose(new HttpResultTransformer<UploadChangeFacePhotoListEntity>())
                .map(new Func1<HttpResult<UploadChangeFacePhotoListEntity>, UploadChangeFacePhotoListEntity>() {
                    @Override
                    public UploadChangeFacePhotoListEntity call(HttpResult<UploadChangeFacePhotoListEntity> changeFacePhotoListEntityHttpResult) {
                        return changeFacePhotoListEntityHttpResult.getData();
                    }
                });
    }

    public static void getInviteInfo(final ResultCallback2<UserInviteInfoEntity> callback){
        getApiService()
                .getInviteInfo(HttpParam.DEFAULT)
                .subscribeOn(Schedulers3.io())
                .subscribe(new ApiCallback<UserInviteInfoEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, UserInviteInfoEntity data) {
                        // The invite code is stored only when data is present, but the callback is
                        // always called, with null data too.
                        if(data != null){
                            UserInfoSp.getInstance().setInviteCode(data.getInviteCode());
                        }
                        callback.onSuccess(code, msg ,data);
                    }

                    @Override
                    public void onError(HttpRequestException exception) {
                        callback.onError(exception);
                    }
                });
    }

    /**
     * Skips the work when no avatar path is stored or a bitmap is already cached under its key;
     * otherwise it loads the bitmap in the background.
     */
    public static void cacheAvatarBitmap(){
        final String avatarPath = UserInfoSp.getInstance().getAvatar();

        if(TextUtils.isEmpty(avatarPath))
            return;
        final String key = Md5Utils.md5(avatarPath);
        Bitmap cachedBitmap = bitmapCache.get(key);
        if(cachedBitmap != null)
            return;

        // subscribeOn moves the whole chain, including the blocking Glide get(), onto the io
        // scheduler.
        Observable.just(avatarPath)
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call (String url){
                        try {
                            // Integer.MIN_VALUE for both sides is Glide's original-size value, so
                            // the image is decoded at full size; get() blocks until it is ready.
                            return (Bitmap) Glide.with(App.getContext())
                                    .load(url)
                                    .asBitmap()
                                    .into(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                    .get();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                        // Reached after an interruption or a failed load. The null then goes to
                        // onNext and is stored, and because get returns null for that key, the
                        // next call loads again.
                        return null;
                    }
                })
                .subscribeOn(Schedulers3.io())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted(){

                    }
                    @Override
                    public void onError(Throwable e){

                    }
                    @Override
                    public void onNext(Bitmap bitmap){
                        // Runs on the io thread, so the shared map is written from a background
                        // thread.
                        getBitmapCache().put(key, bitmap);
                    }
                });
    }

}
