/*
 * Splash screen that plays an intro animation, makes sure the default jigsaw template data is
 * unpacked, then opens MainActivity and finishes itself. Control runs from onCreate to
 * runIntroAnimation after a 600 ms delay, then to checkUnzipJigsawData when the background
 * animation ends. From there the data is either already ready, unpacked once storage permission is
 * confirmed, or permission is requested with code 88. Unzip failure and permission denial also
 * lead to navigateToMain, so the app still reaches the main screen without the data.
 */
package com.bramelix.yingsi.ui.activitys;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;

import com.bramelix.yingsi.common.base.BaseActivity;
import com.bramelix.yingsi.ui.activitys.home.MainActivity;
import com.weitu666.weitu.R;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import unnamed.JigsawManager;
import unnamed.Logger;
import unnamed.PermissionHelper;
import unnamed.SimpleSubscriber;

public class WelcomeActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    public View backgroundView;
    public View logoView;
    public View sloganView;
    /**
     * Created while the activity is constructed on the main thread, so the delayed intro runs on
     * the UI thread.
     */
    public Handler handler = new Handler();

    /**
     * Scales the background from the 1.3 set in onCreate back to 1.0 over 1000 ms, while the logo
     * and slogan fade to full opacity over 800 ms. Only the background's end listener moves the
     * flow on, so the next step waits for the longer animation.
     */
    public final void runIntroAnimation() {
        backgroundView.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        checkUnzipJigsawData();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .setDuration(1000L)
                .start();

        logoView.animate().alpha(1f).setDuration(800L).start();
        sloganView.animate().alpha(1f).setDuration(800L).start();
    }

    public final void checkUnzipJigsawData() {
        Logger.log("checkUnzipJigsawData: " + JigsawManager.isDefaultDataReady());
        // Ready data skips both the permission request and the unzip.
        if (JigsawManager.isDefaultDataReady()) {
            navigateToMain();
        } else if (PermissionHelper.hasStoragePermission(this)) {
            unzipJigsawData();
        } else {
            // 请求权限
            EasyPermissions.requestPermissions(this, "需要存储卡权限", 88, PermissionHelper.getStoragePermissions());
        }
    }

    @AfterPermissionGranted(88)
    public void unzipJigsawData() {
        Logger.log("解压模板...");
        // Navigation is the same either way: success and failure both open the main screen, and
        // the failure is only logged.
        JigsawManager.unzipDefaultDataIfNeeded(new SimpleSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean result) {
                super.onNext(result);
                Logger.log("解压模板：" + result);
                navigateToMain();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                Logger.log("解压模板错误");
                navigateToMain();
            }
        });
    }

    /**
     * Finishing right after the launch removes the splash from the back stack.
     */
    public final void navigateToMain() {
        MainActivity.launch(this);
        finish();
    }

    // 权限已授予
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Request code 88 is already handled by the @AfterPermissionGranted(88) method.
        if (requestCode != 88) {
            unzipJigsawData();
        }
    }

    // 权限被拒绝
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Denied storage access skips the unpack and opens the main screen without it.
        navigateToMain();
    }

    @Override
    public void onBackPressed() {
        // 启动页屏蔽返回键
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        backgroundView = findViewById(R.id.start_bg);
        logoView = findViewById(R.id.start_logo);
        sloganView = findViewById(R.id.start_to_life);
        // Hides the navigation and status bars while the splash is shown.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);

        // 应用被重新带到前台时直接关闭启动页
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Skips the animation and the template check altogether.
        if (MainActivity.created) {
            // MainActivity is already created, jump to main page now.
            navigateToMain();
        } else {
            // Starting values for the intro: the background is zoomed to 1.3 and the logo and
            // slogan are partly transparent, so runIntroAnimation has something to animate toward
            // 1.0.
            backgroundView.setScaleX(1.3f);
            backgroundView.setScaleY(1.3f);
            logoView.setAlpha(0.6f);
            sloganView.setAlpha(0.9f);
            // The 600 ms delay keeps this starting frame on screen before the animation begins.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runIntroAnimation();
                }
            }, 600);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions along with this activity, which implements the granted
        // and denied callbacks above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
