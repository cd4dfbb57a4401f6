package com.bramelix.yingsi.ui.activitys.news;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.FollowResultDataEntity;
import com.bramelix.yingsi.core.bo.question.AskQuestionResult;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.core.sp.UserInfoSp;

import java.util.function.Consumer;

import unnamed.FoundRecommendApi;
import unnamed.ResultCallback2;
import unnamed.UserApi;

import static com.bramelix.yingsi.testing.TestBackend.await;
import static com.bramelix.yingsi.testing.TestBackend.newMobile;
import static com.bramelix.yingsi.testing.TestBackend.registerUser;
import static org.junit.Assert.assertFalse;

/**
 * Helpers of the news and question tests: accounts made through the app's own calls, and one
 * app request run to its reply.
 */
final class NewsSupport {

    private NewsSupport() {
    }

    static final class Account {
        final String mobile;
        final String password;
        final UserInfoEntity info;

        Account(String mobile, String password, UserInfoEntity info) {
            this.mobile = mobile;
            this.password = password;
            this.info = info;
        }

        int uid() {
            return info.getUId();
        }

        /** Logs this account in (the one logged in before is logged out). */
        Account login() throws InterruptedException {
            LoginSp.getInstance().clear();
            UserInfoSp.getInstance().clear();
            com.bramelix.yingsi.testing.TestBackend.login(mobile, password);
            return this;
        }

        /** The logged-in account follows this one. */
        void followedByMe() throws InterruptedException {
            call("follow " + uid(), (ResultCallback2<FollowResultDataEntity> cb) -> UserApi.followUser(uid(), cb));
        }

        /** The logged-in account asks this one a free question. */
        long askedByMe(String text) throws InterruptedException {
            AskQuestionResult result = call("ask " + uid(),
                    (ResultCallback2<AskQuestionResult> cb) -> FoundRecommendApi.askQuestion(text, uid(), 0, cb));
            return result.getQuestionInfo().getQtrId();
        }
    }

    static Account newAccount() throws InterruptedException {
        String mobile = newMobile();
        String password = "pw" + mobile.substring(7);
        return new Account(mobile, password, registerUser(mobile, password));
    }

    /** Runs one app request and returns its data; fails the test when the request fails. */
    @SuppressWarnings("unchecked")
    static <T> T call(String what, Consumer<ResultCallback2<T>> request) throws InterruptedException {
        Object[] result = new Object[1];
        boolean[] done = new boolean[1];
        request.accept(new ResultCallback2<T>() {
            @Override
            public void onSuccess(int code, String msg, T data) {
                result[0] = data;
                done[0] = true;
            }

            @Override
            public void onFailure(Throwable error) {
                result[0] = error;
                done[0] = true;
            }
        });
        await(what, () -> done[0]);
        assertFalse(what + " failed: " + result[0], result[0] instanceof Throwable);
        return (T) result[0];
    }
}
