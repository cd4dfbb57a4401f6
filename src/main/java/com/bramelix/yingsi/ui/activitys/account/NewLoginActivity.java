/*
 * Hosts the login screen: a tab strip over a ViewPager switches between code-login and
 * password-login pages, and third-party buttons start platform login through PlatformLoginHelper.
 * A successful platform authorization returns to the callback built in onCreate. That callback
 * asks for a captcha first only when SystemConfigSp enables captcha at sign-in, then passes the
 * platform data and optional captcha to loginWithCaptcha. That method logs in through LoginHelper
 * and hands the result to onLoginSuccess, which also opens the recommended-users screen on a first
 * login.
 */
package com.bramelix.yingsi.ui.activitys.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.core.bo.PlatformEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.account.Captcha;
import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.bramelix.yingsi.ui.activitys.account.fragments.NewLoginCodeFragment;
import com.bramelix.yingsi.ui.activitys.account.fragments.NewLoginFragment;
import com.bramelix.yingsi.ui.widget.BoxSmartTabLayout;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppNavigator;
import unnamed.BaseFragment;
import unnamed.CaptchaDialog;
import unnamed.CustomTabView;
import unnamed.LoadingDialog;
import unnamed.LoginHelper;
import unnamed.PlatformLoginHelper;
import unnamed.ResultCallback2;
import unnamed.ToastUtils;
import unnamed.UmengAnalytics;

/**
 * @description 新版本登录
 */
public class NewLoginActivity extends BaseAccountActivity {
    @BindView(R.id.smart_tab_layout)
    public BoxSmartTabLayout smartTabLayout;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    /**
     * List order is tab order. titles must match it in length and order, because the adapter
     * indexes both with the same position.
     */
    public List<BaseFragment> fragments = new ArrayList<>();
    public LoginPagerAdapter pagerAdapter = null;

    /**
     * Index 0 labels the code-login page and index 1 the password-login page.
     */
    public String[] titles;
    /**
     * Built in onCreate. The social buttons call into it, and its result callback drives the
     * captcha and login steps.
     */
    public PlatformLoginHelper loginHelper;

    public static void start(Context context) {
        Intent intent = new Intent(context, NewLoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_new_login_layout;
    }

    @Override
    public boolean hasHomeUpButton() {
        // There is no up arrow; the close icon added in onCreate is the way out.
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        getToolbar().setDrawBottomLine(false);
        // The close icon calls onBackPressed, so closing logs the same analytics event as the back
        // key.
        getToolbar().addRightIconMenu(R.drawable.login_icon_close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Normal and selected text sizes are both 16, so the selected tab is not drawn larger than
        // the others.
        CustomTabView customTabView = new CustomTabView(getActivity(), 16, 16);
        smartTabLayout.setNormalTextSize(16);
        smartTabLayout.setSelectedTextSize(16);
        smartTabLayout.setCustomTabView(customTabView);
        titles = new String[]{
            "验证码登录",
            "密码登录",
        };
        fragments.add(new NewLoginCodeFragment());
        fragments.add(new NewLoginFragment());
        pagerAdapter = new LoginPagerAdapter(getSupportFragmentManager());
        // Fragments and titles are filled before the adapter is set and the tab strip attached, so
        // the first getCount and getPageTitle calls see both pages.
        viewPager.setAdapter(pagerAdapter);

        smartTabLayout.setViewPager(viewPager);

        loginHelper = new PlatformLoginHelper(this, new ResultCallback2<PlatformEntity>() {
            @Override
            public void onSuccess(int i, String s, final PlatformEntity platformEntity) {
                // Example: with captcha sign-in on, CaptchaDialog opens and login continues only
                // after it reports a captcha. With it off, loginWithCaptcha runs at once with a
                // null captcha.
                if (SystemConfigSp.getInstance().getCaptchaSignIn()) {
                    CaptchaDialog.show(NewLoginActivity.this, new CaptchaDialog.CaptchaCallback() {
                        @Override
                        public void onSuccess(Captcha captcha) {
                            loginWithCaptcha(platformEntity, captcha);
                        }

                        @Override
                        public void onFail() {
                            // A failed captcha ends the attempt with a toast, and no login request
                            // is sent.
                            ToastUtils.show("登录失败");
                        }
                    });
                } else {
                    loginWithCaptcha(platformEntity, null);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                showToast(throwable.getMessage());
            }
        });
    }

    public final void loginWithCaptcha(PlatformEntity platformEntity, Captcha captcha) {
        // The dialog is dismissed by onLoginSuccess on success and by onFailure otherwise, so both
        // paths close it.
        LoadingDialog.show(this, "登录中...");
        LoginHelper.loginByPlatform(platformEntity, captcha, new ResultCallback2<UserInfoEntity>() {
            @Override
            public void onSuccess(int i, String s, UserInfoEntity userInfoEntity) {
                onLoginSuccess(userInfoEntity);
            }

            @Override
            public void onFailure(Throwable throwable) {
                LoadingDialog.dismiss();
                showToast(throwable.getMessage());
            }
        });
    }

    public final void onLoginSuccess(UserInfoEntity userInfoEntity) {
        LoadingDialog.dismiss();
        // LoginHelper.onLoginSuccess runs for every login. LoginRecommendUserActivity is started
        // as well only when getIsFirstLogin returns exactly 1.
        LoginHelper.onLoginSuccess(NewLoginActivity.this, userInfoEntity);
        if (userInfoEntity.getIsFirstLogin() == 1) {
            LoginRecommendUserActivity.start(NewLoginActivity.this);
        }
    }

    @OnClick({R.id.login_qq, R.id.login_weixin, R.id.login_weibo})
    public void onClickLogin(View view) {
        // Each button logs its own analytics event before starting the matching platform login.
        // Any other id does nothing.
        switch (view.getId()) {
            case R.id.login_qq:
                UmengAnalytics.onEvent("login_button_login_qq");
                loginHelper.loginByQq();
                break;

            case R.id.login_weixin:
                UmengAnalytics.onEvent("login_button_login_wechat");
                loginHelper.loginByWechat();
                break;

            case R.id.login_weibo:
                UmengAnalytics.onEvent("login_button_login_weibo");
                loginHelper.loginByWeibo();
                break;
        }
    }

    @OnClick(R.id.protocol)
    public void onClickProtocol() {
        AppNavigator.openRegAgreement(this);
    }

    @Override
    public void overrideEnterAnimation() {
        // On entry the screen slides up from the bottom while the one beneath stays still; the
        // exit animation reverses this by sliding down.
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.nothing);
    }

    @Override
    public void overrideExitAnimation() {
        overridePendingTransition(R.anim.nothing, R.anim.slide_down);
    }

    @Override
    public void onBackPressed() {
        // The close event is logged after the default back handling has run.
        super.onBackPressed();
        UmengAnalytics.onEvent("login_close");
    }


    /**
     * Reads the activity's fragments and titles directly. Positions passed to getItem and
     * getPageTitle must be below getCount, which is 2 after onCreate.
     */
    public class LoginPagerAdapter extends FragmentPagerAdapter {

        public LoginPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
