/*
 * Entry screen for publishing images and videos. It shows a two-page view pager: a gallery picker
 * page and a camera recording page. The pager is built only after all permissions are held;
 * otherwise it requests them under code 101 and builds the pager from onGetPermission once they
 * are granted. start clears the session and sets the publish options that both pages read from the
 * intent extras. The screen closes when a YingsiPostSaveEvent arrives. Crop results are
 * rebroadcast as events.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bramelix.yingsi.core.events.publish.CropImageResultEvent;
import com.bramelix.yingsi.core.events.publish.YingsiPostSaveEvent;
import com.bramelix.yingsi.ui.activitys.publish.fragments.CameraSegmentRecordFragment;
import com.bramelix.yingsi.ui.activitys.publish.fragments.YingsiPublishImageFragment;
import com.bramelix.yingsi.ui.widget.NoScrollViewPager;
import com.weitu666.weitu.R;
import com.yalantis.ucrop.UCropFragment;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;

import unnamed.EventBusHelper;
import unnamed.LoadingCallback;
import unnamed.Logger;
import unnamed.PermissionHelper;
import unnamed.PermissionRequester;
import unnamed.SessionManager;

/**
 * 发布媒体资源（图片视频）
 */
public class YingsiPublishActivity extends BaseYingsiPostActivity implements UCropFragment.UCropFragmentCallback, LoadingCallback {

    @BindView(R.id.view_pager) public NoScrollViewPager mViewPager;
    @BindView(R.id.publish_tab_gallery) public View mTabGalleryView;
    @BindView(R.id.publish_tab_picture) public View mTabPictureView;
    @BindView(R.id.publish_tab_video) public View mTabVideoView;

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_yingsi_publish;
    }

    @Override public boolean hasToolbar() {
        return false;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("onCreate invite code: " + getIntent().getStringExtra("invite_code"));

        // Skipping initViewPager here means the pager stays empty until the permission callback
        // runs.
        if (!PermissionHelper.hasAllPermissions(this)) {
            PermissionRequester.requestPermissions(this,
                    "应用需要读取相册图片以及相机和录音权限",
                    101, PermissionHelper.getPermissionList());
        } else {
            initViewPager();
        }
    }

    @AfterPermissionGranted(101)
    public void onGetPermission() {
        // Checks again against the full list before building, so the pager is not set up twice or
        // without permissions.
        if (PermissionHelper.hasAllPermissions(this)) {
            initViewPager();
        }
    }

    @Override public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // The settings dialog appears only when the required set is still missing; that set comes
        // from getRequiredPermissions, not from the list that was requested.
        if (!PermissionRequester.hasPermissions(this, PermissionHelper.getRequiredPermissions())){
            PermissionHelper.showSettingsDialog(this, "" +
                    "在设置-应用-木问题-权限中开启相机,录音以及读写手机存储权限，以正常使用该功能");
        }
    }

    public static void start(Context context) {
        // Clearing the session first means each new publish flow starts without leftover state.
        // The extras below reach both pager pages.
        SessionManager.getInstance().clear();
        Intent intent = new Intent(context, YingsiPublishActivity.class);
        intent.putExtra("aspect_ratio", 1.0f);
        intent.putExtra("is_follow", false);
        intent.putExtra("is_story", true);
        context.startActivity(intent);
    }

    @Override
    public void onCropFinish(final UCropFragment.UCropResult result) {
        EventBusHelper.post(new CropImageResultEvent(result));
    }

    @Override public void loadingProgress(boolean loading) {
        Log.d("crop", "loadingProgress: " + loading);
    }

    @Override public void onLoadingShow() {
        showLoading();
    }

    @Override public void onLoadingHide() {
        dismissProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(YingsiPostSaveEvent evt) {
        // Closes the publish screen once a post has been saved.
        finish();
    }

    public final void initViewPager() {
        PublishPagerAdapter adapter = new PublishPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // The gallery tab starts selected because the pager opens on page 0.
        mTabGalleryView.setSelected(true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                // Only the gallery tab's selected state follows the page: it is selected on page 0
                // and cleared on any other page.
                if (pos == 0) {
                    mTabGalleryView.setSelected(true);
                } else {
                    mTabGalleryView.setSelected(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });
        mTabGalleryView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Tapping the gallery tab always returns to the picker page.
                mViewPager.setCurrentItem(0);
            }
        });
    }

    /**
     * Exactly two pages. FragmentStatePagerAdapter may destroy pages and call getItem again, and
     * each call builds a new fragment from the activity's current intent extras.
     */
    public class PublishPagerAdapter extends FragmentStatePagerAdapter {

        public PublishPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return YingsiPublishImageFragment.newInstance(getIntent().getExtras());
            } else {
                CameraSegmentRecordFragment fragment = new CameraSegmentRecordFragment();
                fragment.setArguments(getIntent().getExtras());
                return fragment;
            }
        }
    }
}
