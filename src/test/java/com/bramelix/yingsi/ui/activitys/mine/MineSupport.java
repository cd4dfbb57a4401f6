package com.bramelix.yingsi.ui.activitys.mine;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.testing.Remote;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.core.sp.UserInfoSp;

import java.util.function.Consumer;

import unnamed.ResultCallback2;

import static com.bramelix.yingsi.testing.TestBackend.await;
import static com.bramelix.yingsi.testing.TestBackend.newMobile;
import static com.bramelix.yingsi.testing.TestBackend.registerUser;
import static org.junit.Assert.assertFalse;

/**
 * Helpers of the mine-area tests: accounts made through the app's own calls, and one app request
 * run to its reply.
 */
final class MineSupport extends Remote {

    private MineSupport() {
    }

    /** A registered account: its mobile, password and user info. */
    static final class Account {
        final String mobile;
        final String password;
        final UserInfoEntity info;

        Account(String mobile, String password, UserInfoEntity info) {
            this.mobile = mobile;
            this.password = password;
            this.info = info;
        }

        long uid() {
            return info.getUId();
        }

        /** Logs this account in (the one logged in before is logged out). */
        Account login() throws InterruptedException {
            LoginSp.getInstance().clear();
            UserInfoSp.getInstance().clear();
            com.bramelix.yingsi.testing.TestBackend.login(mobile, password);
            return this;
        }
    }

    static Account newAccount() throws InterruptedException {
        String mobile = newMobile();
        String password = "pw" + mobile.substring(7);
        return new Account(mobile, password, registerUser(mobile, password));
    }

}
