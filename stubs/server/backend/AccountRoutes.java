package backend;

import com.google.gson.JsonObject;

/**
 * Accounts (unnamed/AccountApi): SMS codes (written to the log), register, sign in by password or
 * by code (the token comes back in the envelope), bind / change / unbind the mobile, reset the
 * password. QQ, WeChat and Weibo sign-in are refused.
 */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(BackendServer s) {
        s.route("account/signup/code", call -> sendCode(call, Purpose.NEW_MOBILE));
        s.route("account/signinup/code", call -> sendCode(call, Purpose.ANY));
        s.route("account/password/code", call -> sendCode(call, Purpose.KNOWN_MOBILE));
        s.route("account/change/code", call -> sendCode(call, Purpose.ANY));
        s.route("account/bind/code", call -> sendCode(call, Purpose.ANY));
        s.route("account/unbind/code", call -> sendCode(call, Purpose.ANY));

        s.route("account/signup", AccountRoutes::signUp);
        s.route("account/signin", AccountRoutes::signIn);
        s.route("account/signinup", AccountRoutes::signInOrUp);
        s.route("account/other/signin", call -> {
            throw new ApiError(ApiError.REFUSED, "QQ / WeChat / Weibo sign-in is not available");
        });
        s.route("account/password/reset", AccountRoutes::resetPassword);
        s.route("account/change", AccountRoutes::changeMobile);
        s.route("account/bind", AccountRoutes::bindMobile);
        s.route("account/unbind", AccountRoutes::unbindMobile);
    }

    private enum Purpose { ANY, NEW_MOBILE, KNOWN_MOBILE }

    private static String mobile(Call call) throws ApiError {
        String mobile = call.required("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw ApiError.param("手机号格式不正确");
        }
        return mobile;
    }

    private static JsonObject sendCode(Call call, Purpose purpose) throws ApiError {
        String mobile = mobile(call);
        Store.User owner = call.store.userByMobile(mobile);
        if (purpose == Purpose.NEW_MOBILE && owner != null) {
            throw ApiError.param("该手机号已注册");
        }
        if (purpose == Purpose.KNOWN_MOBILE && owner == null) {
            throw ApiError.param("该手机号未注册");
        }
        call.store.issueCode(mobile, call.path);
        return new JsonObject();
    }

    private static void checkCode(Call call, String mobile) throws ApiError {
        if (!call.store.useCode(mobile, call.required("verify"))) {
            throw ApiError.param("验证码错误或已过期");
        }
    }

    private static JsonObject signedIn(Call call, Store.User user) {
        call.replyToken = call.store.newToken(user);
        // From here on the call acts for the signed-in user, so the reply is their own profile.
        call.viewer = user;
        JsonObject reply = Views.user(call, user);
        // isFirstLogin is 1 on the account's first sign-in only: the app offers the profile page
        // then, and later sign-ins go straight on.
        user.firstLogin = false;
        return reply;
    }

    private static JsonObject signUp(Call call) throws ApiError {
        String mobile = mobile(call);
        String password = call.required("password");
        if (call.store.userByMobile(mobile) != null) {
            throw ApiError.param("该手机号已注册");
        }
        checkCode(call, mobile);
        Store.User user = call.store.createUser(mobile);
        user.password = password;
        String inviteCode = call.str("inviteCode").trim();
        if (!inviteCode.isEmpty() && call.store.userByInviteCode(inviteCode) != null) {
            user.invitedBy = inviteCode;
        }
        for (Store.DvInvite invite : call.store.dvInvites) {
            if (invite.uidJoined == 0 && invite.dvCode.equalsIgnoreCase(inviteCode)) {
                invite.uidJoined = user.uid;
            }
        }
        return signedIn(call, user);
    }

    private static JsonObject signIn(Call call) throws ApiError {
        String mobile = mobile(call);
        Store.User user = call.store.userByMobile(mobile);
        if (user == null || user.password.isEmpty() || !user.password.equals(call.str("password"))) {
            throw ApiError.param("手机号或密码错误");
        }
        return signedIn(call, user);
    }

    private static JsonObject signInOrUp(Call call) throws ApiError {
        String mobile = mobile(call);
        checkCode(call, mobile);
        Store.User user = call.store.userByMobile(mobile);
        if (user == null) {
            user = call.store.createUser(mobile);
        }
        return signedIn(call, user);
    }

    private static JsonObject resetPassword(Call call) throws ApiError {
        String mobile = mobile(call);
        String password = call.required("password");
        Store.User user = call.store.userByMobile(mobile);
        if (user == null) {
            throw ApiError.param("该手机号未注册");
        }
        checkCode(call, mobile);
        user.password = password;
        call.viewer = user;
        return Views.user(call, user);
    }

    /** Binds the signed-in user to a (new) mobile, proved by the code sent to it. */
    private static JsonObject changeMobile(Call call) throws ApiError {
        Store.User user = call.user();
        String mobile = mobile(call);
        Store.User owner = call.store.userByMobile(mobile);
        if (owner != null && owner != user) {
            throw ApiError.param("该手机号已绑定其他账号");
        }
        checkCode(call, mobile);
        user.mobile = mobile;
        return Views.user(call, user);
    }

    /** Binds a mobile as changeMobile does; an invite code sent along records the inviter once. */
    private static JsonObject bindMobile(Call call) throws ApiError {
        Store.User user = call.user();
        String inviteCode = call.str("inviteCode").trim();
        Store.User inviter = inviteCode.isEmpty() ? null : call.store.userByInviteCode(inviteCode);
        JsonObject reply = changeMobile(call);
        if (inviter != null && inviter != user && user.invitedBy.isEmpty()) {
            user.invitedBy = inviter.inviteCode;
        }
        return reply;
    }

    private static JsonObject unbindMobile(Call call) throws ApiError {
        Store.User user = call.user();
        String mobile = mobile(call);
        if (!mobile.equals(user.mobile)) {
            throw new ApiError(ApiError.PHONE_NOT_BOUND, "该手机号未绑定");
        }
        checkCode(call, mobile);
        user.mobile = "";
        return Views.user(call, user);
    }
}
