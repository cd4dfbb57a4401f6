/*
 * Wraps the account endpoints of AccountApi in static calls and keeps the local login state in
 * step with them. Each request method builds an HttpParam from its arguments and calls one
 * AccountApi method. It then applies Schedulers3.applySchedulers and relays the outcome to the
 * caller's ResultCallback2, returning the Subscription so the caller can cancel it. The request
 * methods never touch stored state. Only loginSuccess, saveLoginState and logout change the
 * preferences, and handleLogin decides whether a finished login goes to loginSuccess or to
 * PerfectUserInfoActivity.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.bramelix.yingsi.App;
import com.bramelix.yingsi.core.bo.HttpResult;
import com.bramelix.yingsi.core.bo.PlatformEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.account.Captcha;
import com.bramelix.yingsi.core.events.LoginSuccessEvent;
import com.bramelix.yingsi.core.events.LogoutEvent;
import com.bramelix.yingsi.core.events.SelfConfigUpdateEvent;
import com.bramelix.yingsi.core.http.HttpParam;
import com.bramelix.yingsi.core.http.HttpRequestException;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.core.sp.SelfConfigSp;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.activitys.account.LoginActivity;
import com.bramelix.yingsi.ui.activitys.account.PerfectUserInfoActivity;
import com.bramelix.yingsi.ui.activitys.home.MainActivity;

import rx.Subscription;
import rx.functions.Func1;

public class LoginHelper {


    /**
     * Looked up on every call rather than kept in a field, so each request uses whatever account
     * service ApiServiceFactory returns at that moment.
     */
    public static AccountApi getApiService() {
        return ApiServiceFactory.getInstance().getAccountService();
    }

    /**
     * Same check as isLoggedIn, using the application context from App, so callers need no Context
     * of their own.
     */
    public static boolean isLoggedInNow() {
        return isLoggedIn(App.getContext());
    }


    /**
     * ==========================================登录=============================================
     */
    public static void loginSuccess(AppCompatActivity activity, UserInfoEntity userInfo ) {
        //存起来
        saveLoginState(userInfo);
        // Order matters here: user info and the login flag are stored before the screen change and
        // before LoginSuccessEvent, so anything reacting to either sees the saved state. Coming
        // from LoginActivity, that screen is just finished. From any other activity, MainActivity
        // is launched and the calling activity stays open.
        if (activity instanceof LoginActivity) {
            activity.finish();
        } else {
            MainActivity.launch((Context) activity);
        }

        // The follow-up calls below start in this fixed order after the event is posted, and this
        // method checks none of their results.
        EventBusHelper.post(new LoginSuccessEvent());
        UserApi.initImageLoader();
        AppNavigator.loadSelfConfig();
        AppNavigator.syncUserSettings();
        AppNavigator.reloadConfig();
        TaskApi.refreshAssets();
        LetterMessageUtils.initChat();
    }


    /**
     * Both conditions must hold: the stored login flag and a non-empty token. saveLoginState sets
     * only the flag, so a user whose token was never written still counts as logged out. The log
     * line prints each condition separately, which shows which one failed.
     */
    public static boolean isLoggedIn(Context context) {
        LoginSp sp = LoginSp.getInstance();
        Logger.log("hasToken=" + !TextUtils.isEmpty(sp.getToken()) + ", islogin=" + sp.isLogin());
        return sp.isLogin() && !TextUtils.isEmpty(sp.getToken());
    }

    public static void saveLoginState(UserInfoEntity userInfo) {
        // User info is written before the flag is raised, and the token is not touched here.
        UserInfoSp.getInstance().saveUserInfo(userInfo);
        LoginSp.getInstance().setLogin(true);
    }

    public static Subscription loginByMobileVerify(String mobile, String verify, final ResultCallback2<UserInfoEntity> callback) {
        AccountApi api = getApiService();
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("mobile", mobile);
        builder.put("verify", verify);
        // The request goes to changeAccount. The anonymous ApiCallback only relays code, msg and
        // result, or the failure, to callback. Nothing is saved, so storing the login is left to
        // the caller, for example through handleLogin.
        return api.changeAccount(builder.build())
                .compose(Schedulers3.applySchedulers())
                .subscribe(new ApiCallback<UserInfoEntity>() {
                    @Override
                    public void onResult(int code, String msg, UserInfoEntity result) {
                        callback.onResult(code, msg, result);
                    }

                    @Override
                    public void onFailure(HttpRequestException e) {
                        callback.onFailure(e);
                    }
                });
    }


    public static Subscription loginByVerifyCode(String mobile, String verifyCode, String herarchyParentId, final ResultCallback2<UserInfoEntity> callback) {
        AccountApi api = getApiService();
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("mobile", mobile);
        builder.put("verify", verifyCode);
        // herarchyParentId is sent under the key inviteCode, next to mobile and verify, to
        // bindAccount.
        builder.put("inviteCode", herarchyParentId);
        return api.bindAccount(builder.build())
                .compose(Schedulers3.applySchedulers())
                .subscribe(new ApiCallback<UserInfoEntity>() {
                    @Override
                    public void onResult(int code, String msg, UserInfoEntity result) {
                        callback.onResult(code, msg, result);
                    }

                    @Override
                    public void onFailure(HttpRequestException e) {
                        callback.onFailure(e);
                    }
                });
    }

    public static Subscription loginByPlatform(PlatformEntity entity, Captcha captchaEntity, final ResultCallback2<UserInfoEntity> callback) {
        AccountApi api = getApiService();
        HttpParam.Builder builder = new HttpParam.Builder();
        // All six PlatformEntity values are put without checks, and only the captcha is optional.
        // The request goes to signInOther.
        builder.put("type", entity.getType());
        builder.put("openid", entity.getOpenId());
        builder.put("token", entity.getToken());
        builder.put("info", entity.getInfo());
        builder.put("pf", entity.getPf());
        builder.put("unionid", entity.getUnionid());
        if (captchaEntity != null) {
            builder.put("captcha", captchaEntity);
        }
        return api.signInOther(builder.build())
                .compose(Schedulers3.applySchedulers())
                .subscribe(new ApiCallback<UserInfoEntity>() {
                    @Override
                    public void onResult(int code, String msg, UserInfoEntity result) {
                        callback.onResult(code, msg, result);
                    }

                    @Override
                    public void onFailure(HttpRequestException e) {
                        callback.onFailure(e);
                    }
                });
    }

    /**
     * 登录注册
     */
    public static Subscription sendSmsCode(String mobile, Captcha captchaEntity, ResultCallback2<Object> callback) {
        // A null captchaEntity leaves the captcha key out of the request entirely rather than
        // sending an empty value. The request goes to sendSignupCode, and its Object result is
        // passed on untouched.
        AccountApi api = getApiService();
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("mobile", mobile);
        if (captchaEntity != null) {
            builder.put("captcha", captchaEntity);
        }
        return api.sendSignupCode(builder.build())
                .compose(Schedulers3.applySchedulers())
                .subscribe(new ApiCallback<Object>() {
                    @Override
                    public void onResult(int code, String msg, Object result) {
                        callback.onResult(code, msg, result);
                    }

                    @Override
                    public void onFailure(HttpRequestException e) {
                        callback.onFailure(e);
                    }
                });
    }

    //密码登录
    public static Subscription loginByPassword(String mobile, String password, Captcha captcha, final ResultCallback2<UserInfoEntity> callback) {
        AccountApi api = getApiService();
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("mobile", mobile);
        // The password is never sent as typed: it goes through Md5Utils.md5Rotated. Both register
        // methods and resetPassword use the same transform, so changing it in only one place would
        // send different values for the same password.
        builder.put("password", Md5Utils.md5Rotated(password));
        if (captcha != null) {
            builder.put("captcha", captcha);
        }
        return api.signIn(builder.build())
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        HttpResult userInfoEntityHttpResult = (HttpResult) o;
                        return userInfoEntityHttpResult;
                    }
                })
                .compose(Schedulers3.applySchedulers())
                .subscribe(new ApiCallback<UserInfoEntity>() {
                    @Override
                    public void onResult(int code, String msg, UserInfoEntity result) {
                        callback.onResult(code, msg, result);
                    }

                    @Override
                    public void onFailure(HttpRequestException e) {
                        callback.onFailure(e);
                    }
                });
    }

    public static Subscription requestCode(String mobile, final ResultCallback2<Object> callback) {
        AccountApi api = getApiService();
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("mobile", mobile);
        // Sends only the mobile number, to sendBindCode.
        return api.sendBindCode(builder.build())
                .compose(Schedulers3.applySchedulers())
                .subscribe(new ApiCallback<Object>() {
                    @Override
                    public void onResult(int code, String msg, Object result) {
                        callback.onResult(code, msg, result);
                    }

                    @Override
                    public void onFailure(HttpRequestException e) {
                        callback.onFailure(e);
                    }
                });
    }

    public static void logout(AppCompatActivity activity) {
        // Login, user info and self-config preferences and UserCache are all cleared before any
        // event is posted, so listeners of SelfConfigUpdateEvent and then LogoutEvent read the
        // emptied state. No screen change happens in this method.
        LoginSp.getInstance().clear();
        UserInfoSp.getInstance().clear();
        SelfConfigSp.getInstance().clear();
        UserCache.clear();

        EventBusHelper.post(new SelfConfigUpdateEvent());
        EventBusHelper.post(new LogoutEvent());
    }


    public static Subscription verifyCodeLogin(String mobile, String verifyCode, final ResultCallback2<UserInfoEntity> callback) {
        AccountApi api = getApiService();
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("mobile", mobile);
        builder.put("verify", verifyCode);
        // Sends mobile and verify to unbindAccount. Like the other login calls, it leaves storing
        // the result to the caller.
        return api.unbindAccount(builder.build())
                .compose(Schedulers3.applySchedulers())
                .subscribe(new ApiCallback<UserInfoEntity>() {
                    @Override
                    public void onResult(int code, String msg, UserInfoEntity result) {
                        callback.onResult(code, msg, result);
                    }

                    @Override
                    public void onFailure(HttpRequestException e) {
                        callback.onFailure(e);
                    }
                });
    }

    public static Subscription requestVoiceCode(String mobile, final ResultCallback2<Object> callback) {
        AccountApi api = getApiService();
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("mobile", mobile);
        // Sends only the mobile number, to sendSignInUpCode.
        return api.sendSignInUpCode(builder.build())
                .compose(Schedulers3.applySchedulers())
                .subscribe(new ApiCallback<Object>() {
                    @Override
                    public void onResult(int code, String msg, Object result) {
                        callback.onResult(code, msg, result);
                    }

                    @Override
                    public void onFailure(HttpRequestException e) {
                        callback.onFailure(e);
                    }
                });
    }


    public static Subscription requestBindCode(String mobile, final ResultCallback2<Object> callback) {
        AccountApi api = getApiService();
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("mobile", mobile);
        return api.sendUnbindCode(builder.build())
                .compose(Schedulers3.applySchedulers())
                .subscribe(new CallbackAdapter(callback));
    }


    public static void handleLogin(AppCompatActivity activity, UserInfoEntity userInfoEntity, boolean isProfileEdit) {
        boolean isNew = false;
        // A null userInfoEntity counts as not a first login, so the choice then rests on
        // isProfileEdit alone. Example: with isProfileEdit false and isFirstLogin true,
        // PerfectUserInfoActivity opens and this activity finishes. That branch never calls
        // saveLoginState, so the stored login flag is left as it was.
        if (userInfoEntity != null) {
            isNew = userInfoEntity.isFirstLogin();
        }
        if (isProfileEdit || isNew) {
            //启动完善用户信息页面
            PerfectUserInfoActivity.start(activity, userInfoEntity);
            activity.finish();
        } else {
            //tip一下
            ToastUtils.show(activity, "登录成功");
            // Only this branch stores the login and runs the follow-up loads in loginSuccess.
            loginSuccess(activity, userInfoEntity);
        }
    }

    public static void onLoginSuccess(AppCompatActivity activity, UserInfoEntity registerResult) {
        // isProfileEdit is fixed to false, so only isFirstLogin on the result decides between the
        // profile screen and loginSuccess.
        handleLogin(activity, registerResult, false);

    }


    public static Subscription registerWithVerify(String mobile, String password, String verifyCode, final ResultCallback2<UserInfoEntity> callback) {
        AccountApi api = getApiService();
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("mobile", mobile);
        builder.put("password", Md5Utils.md5Rotated(password));
        builder.put("verify", verifyCode);
        // registerWithInviteCode posts to this same signUp endpoint and differs only by also
        // sending inviteCode.
        return api.signUp(builder.build())
                .compose(Schedulers3.applySchedulers())
                .subscribe(new ApiCallback<UserInfoEntity>() {
                    @Override
                    public void onResult(int code, String msg, UserInfoEntity result) {
                        callback.onResult(code, msg, result);
                    }

                    @Override
                    public void onFailure(HttpRequestException e) {
                        callback.onFailure(e);
                    }
                });
    }

    public static Subscription registerWithInviteCode(String mobile, String password, String verifyCode, String inviteCode, final ResultCallback2<UserInfoEntity> callback) {
        AccountApi api = getApiService();
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("mobile", mobile);
        builder.put("password", Md5Utils.md5Rotated(password));
        builder.put("verify", verifyCode);
        builder.put("inviteCode", inviteCode);
        return api.signUp(builder.build())
                .compose(Schedulers3.applySchedulers())
                .subscribe(new ApiCallback<UserInfoEntity>() {
                    @Override
                    public void onResult(int code, String msg, UserInfoEntity result) {
                        callback.onResult(code, msg, result);
                    }

                    @Override
                    public void onFailure(HttpRequestException e) {
                        callback.onFailure(e);
                    }
                });
    }

    /**
     * 发送找回密码的验证码
     */
    public static Subscription requestForgotCode(String mobile, final ResultCallback2<Object> callback) {
        AccountApi api = getApiService();
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("mobile", mobile);
        // Sends only the mobile number, to sendChangeCode.
        return api.sendChangeCode(builder.build())
                .compose(Schedulers3.applySchedulers())
                .subscribe(new ApiCallback<Object>() {
                    @Override
                    public void onResult(int code, String msg, Object result) {
                        callback.onResult(code, msg, result);
                    }

                    @Override
                    public void onFailure(HttpRequestException e) {
                        callback.onFailure(e);
                    }
                });
    }


    public static Subscription requestPushCode(String mobile, final ResultCallback2<Object> callback) {
        AccountApi api = getApiService();
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("mobile", mobile);
        // Sends only the mobile number, to sendPasswordCode.
        return api.sendPasswordCode(builder.build())
                .compose(Schedulers3.applySchedulers())
                .subscribe(new ApiCallback<Object>() {
                    @Override
                    public void onResult(int code, String msg, Object result) {
                        callback.onResult(code, msg, result);
                    }

                    @Override
                    public void onFailure(HttpRequestException e) {
                        callback.onFailure(e);
                    }
                });
    }


    public static Subscription resetPassword(String mobile, String password, String verifyCode, final ResultCallback2<UserInfoEntity> callback) {
        AccountApi api = getApiService();
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("mobile", mobile);
        // Uses the same md5Rotated transform as loginByPassword, so a password set here matches
        // what loginByPassword later sends for the same text.
        builder.put("password", Md5Utils.md5Rotated(password));
        builder.put("verify", verifyCode);
        return api.resetPassword(builder.build())
                .compose(Schedulers3.applySchedulers())
                .subscribe(new ApiCallback<UserInfoEntity>() {
                    @Override
                    public void onResult(int code, String msg, UserInfoEntity result) {
                        callback.onResult(code, msg, result);
                    }

                    @Override
                    public void onFailure(HttpRequestException e) {
                        callback.onFailure(e);
                    }
                });
    }

    public static Subscription verifyMobile(String mobile, String verifyCode, final ResultCallback2<UserInfoEntity> callback) {
        AccountApi api = getApiService();
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("mobile", mobile);
        builder.put("verify", verifyCode);
        // Calls signInOrUp and routes the result through CallbackAdapter, like requestBindCode.
        return api.signInOrUp(builder.build())
                .compose(Schedulers3.applySchedulers())
                .subscribe(new CallbackAdapter(callback));
    }


}
