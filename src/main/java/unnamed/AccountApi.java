package unnamed;

import com.bramelix.yingsi.core.bo.HttpResult;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.http.HttpParam;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 账户相关的处理 Api
 */

public interface AccountApi {
    //手机号码注册账号
    @POST("account/signup")
    Observable<HttpResult<UserInfoEntity>> signUp(@Body HttpParam httpParam);

    //根据 手机号码，和密码登录
    @POST("account/signin")
    Observable<HttpResult<UserInfoEntity>> signIn(@Body HttpParam httpParam);


    //验证码的登录或者注册
    @POST("account/signinup")
    Observable<HttpResult<UserInfoEntity>> signInOrUp(@Body HttpParam httpParam);

    //第三方平台登录
    @POST("account/other/signin")
    Observable<HttpResult<UserInfoEntity>> signInOther(@Body HttpParam httpParam);

    //更换手机号
    @POST("account/change")
    Observable<HttpResult<UserInfoEntity>> changeAccount(@Body HttpParam httpParam);

    //手机号注册验证码
    @POST("account/signup/code")
    Observable<HttpResult<Object>> sendSignupCode(@Body HttpParam httpParam);

    //重置密码验证码
    @POST("account/password/code")
    Observable<HttpResult<Object>> sendPasswordCode(@Body HttpParam httpParam);

    //重置密码
    @POST("account/password/reset")
    Observable<HttpResult<UserInfoEntity>> resetPassword(@Body HttpParam httpParam);

    //更换手机号的验证码
    @POST("account/change/code")
    Observable<HttpResult<Object>> sendChangeCode(@Body HttpParam httpParam);

    //绑定新的手机号
    @POST("account/bind")
    Observable<HttpResult<UserInfoEntity>> bindAccount(@Body HttpParam httpParam);

    //绑定账号的验证码
    @POST("account/bind/code")
    Observable<HttpResult<Object>> sendBindCode(@Body HttpParam httpParam);

    //解绑 手机号码验证码
    @POST("account/unbind/code")
    Observable<HttpResult<Object>> sendUnbindCode(@Body HttpParam httpParam);

    //解绑账号
    @POST("account/unbind")
    Observable<HttpResult<UserInfoEntity>> unbindAccount(@Body HttpParam httpParam);

    //手机号登录注册验证码
    @POST("account/signinup/code")
    Observable<HttpResult<Object>> sendSignInUpCode(@Body HttpParam httpParam);
}
