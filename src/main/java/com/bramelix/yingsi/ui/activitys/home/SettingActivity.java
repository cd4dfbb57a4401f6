/*
 * Builds the settings screen in onCreate: each row opens another screen or runs one of the methods
 * here. The push switch reads and writes UserSettingsSp. The cache label is computed by summing
 * sizeOf over the internal and external cache directories. clearCache empties Glide's caches and
 * both directories with deleteContents, then recomputes the label. Logging out goes through a
 * confirmation dialog, then LoginHelper, then the home tab. onResume refreshes the phone label, so
 * a number bound or changed on another screen shows on return.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.core.sp.UserSettingsSp;
import com.bramelix.yingsi.ui.activitys.account.ForgetPasswordActivity;
import com.bramelix.yingsi.ui.activitys.account.MobileBindActivity;
import com.bramelix.yingsi.ui.activitys.account.MobileChangeActivity;
import com.bramelix.yingsi.ui.activitys.mine.FansBlackListActivity;
import com.bumptech.glide.Glide;
import com.kyleduo.switchbutton.SwitchButton;
import com.weitu666.weitu.R;

import java.io.File;

import rx.Observable;
import rx.functions.Func1;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.LoginHelper;
import unnamed.Schedulers3;
import unnamed.SimpleSubscriber;

/**
 * Settings: the bound mobile and the password, the push notice switch (UserSettingsSp), privacy
 * and blacklist, clearing the image cache, about, and logging out.
 */
public class SettingActivity extends BaseLayoutActivity {

    public TextView mobileText;
    public TextView cacheSizeText;
    public SwitchButton noticeSwitch;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_setting;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.setting_title));
        mobileText = findViewById(R.id.setting_mobile_text);
        cacheSizeText = findViewById(R.id.setting_cache_size);
        noticeSwitch = findViewById(R.id.sb_notice);

        findViewById(R.id.setting_mobile_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no phone stored the row opens binding; with one it opens changing.
                if (TextUtils.isEmpty(UserInfoSp.getInstance().getPhone())) {
                    MobileBindActivity.launch(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), MobileChangeActivity.class));
                }
            }
        });
        findViewById(R.id.setting_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password screen is started with the stored phone, which may be empty.
                ForgetPasswordActivity.start(getActivity(), UserInfoSp.getInstance().getPhone());
            }
        });
        findViewById(R.id.setting_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivateSetActivity.start(getActivity());
            }
        });
        findViewById(R.id.setting_blacklist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FansBlackListActivity.start(getActivity());
            }
        });
        findViewById(R.id.setting_clear_cache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCache();
            }
        });
        findViewById(R.id.setting_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AboutActivity.class));
            }
        });
        findViewById(R.id.setting_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLogout();
            }
        });

        // Set before the listener, so showing the stored value writes nothing.
        noticeSwitch.setCheckedImmediately(UserSettingsSp.getInstance().isOpenNotice());
        noticeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserSettingsSp.getInstance().setNoticeKey(isChecked);
            }
        });
        showCacheSize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String phone = UserInfoSp.getInstance().getPhone();
        // Re-read on every resume, because the bind and change screens alter the phone while this
        // screen is paused.
        mobileText.setText(TextUtils.isEmpty(phone) ? getString(R.string.setting_mobile_unbound) : phone);
    }

    public final void showCacheSize() {
        // Both directories are summed; getExternalCacheDir can return null when external storage
        // is unavailable, and sizeOf counts that as 0.
        cacheSizeText.setText(Formatter.formatFileSize(this, sizeOf(getCacheDir()) + sizeOf(getExternalCacheDir())));
    }

    /**
     * Empties Glide's memory and disk caches and the app's cache directories, off the main thread.
     */
    public final void clearCache() {
        // Glide's memory cache is cleared on the calling main thread; the disk work is inside the
        // map step handed to Schedulers3.
        Glide.get(this).clearMemory();
        // The worker gets the application context, not the activity.
        final Context app = getApplicationContext();
        Observable.just(app)
                .map(new Func1<Context, Boolean>() {
                    @Override
                    public Boolean call(Context context) {
                        Glide.get(context).clearDiskCache();
                        deleteContents(context.getCacheDir());
                        deleteContents(context.getExternalCacheDir());
                        return true;
                    }
                })
                .compose(Schedulers3.<Boolean>applySchedulers())
                .subscribe(new SimpleSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean done) {
                        // On success the label is recomputed from the now-emptied directories and
                        // a toast confirms.
                        showCacheSize();
                        showToast(R.string.setting_clear_cache_done);
                    }
                });
    }

    public final void confirmLogout() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(R.string.setting_logout_confirm);
        dialog.setConfirmCallback(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                // Returning true after logout reports the confirmation as handled to
                // ConfirmDialog.
                logout();
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Clears the login (LoginHelper posts LogoutEvent to the open screens) and goes back to the
     * home tab.
     */
    public final void logout() {
        LoginHelper.logout(this);
        // Opens the main screen on tab 0 before this screen finishes.
        MainActivity.launchWithTab(this, 0);
        finish();
    }

    /**
     * Recursive size in bytes: a file counts its length and a directory the sum of its children. A
     * missing or null file counts 0, and so does a directory whose listFiles returns null.
     */
    public static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Deletes everything inside dir but keeps dir itself. Null, missing or unreadable directories
     * are skipped.
     */
    public static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Subdirectories are emptied before their own delete, since File.delete fails on a
                // non-empty directory. Files that fail to delete are left and the loop goes on.
                deleteContents(child);
            }
            child.delete();
        }
    }
}
