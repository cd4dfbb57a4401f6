/*
 * Shows the installed version name read from the PackageManager and wires three rows: one runs
 * UpdateManager.checkUpdate, and the other two open the registration agreement and the privacy
 * policy through AppNavigator. Everything happens in onCreate, after the base class has inflated
 * the layout named by getContentLayoutRes.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.weitu666.weitu.R;

import unnamed.AppNavigator;
import unnamed.UpdateManager;

/**
 * About: the installed version, checking for an update, and the user agreement and privacy
 * policy pages (opened in the browser from the URLs of the system config).
 */
public class AboutActivity extends BaseLayoutActivity {

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_about;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.about_title));
        // The version name stays empty if the package lookup fails, so the label is still
        // formatted, with an empty version instead of a crash.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, versionName));

        // Each row only hands this activity to the helper; what the update check shows is decided
        // there.
        findViewById(R.id.about_check_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateManager.checkUpdate(AboutActivity.this);
            }
        });
        findViewById(R.id.about_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openRegAgreement(AboutActivity.this);
            }
        });
        findViewById(R.id.about_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openPrivacyPolicy(AboutActivity.this);
            }
        });
    }
}
