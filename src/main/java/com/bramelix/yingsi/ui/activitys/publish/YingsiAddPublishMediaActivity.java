/*
 * Hosts the image and video picker fragment in "add" mode. It hands the fragment the items already
 * picked and the upload list, so the user can add more media to a post. The caller launches it
 * through start, which packs both lists as serializable extras. onCreate unpacks them into a new
 * fragment. Crop results are rebroadcast on the event bus, loading callbacks show or hide the
 * progress dialog, and an OK result for request 107 is passed back to the caller.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.core.bo.cos.UploadFileEntity;
import com.bramelix.yingsi.core.events.publish.CropAddImageResultEvent;
import com.bramelix.yingsi.ui.activitys.publish.fragments.YingsiPublishImageFragment;
import com.bramelix.yingsi.ui.activitys.publish.imagevideoloader.ImageVideoItem;
import com.weitu666.weitu.R;
import com.yalantis.ucrop.UCropFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.EventBusHelper;
import unnamed.LoadingCallback;

/**
 * 将已选的资源和上传列表交给YingsiPublishImageFragment，继续添加待发布的图片视频
 */
public class YingsiAddPublishMediaActivity
        extends BaseYingsiPostActivity
        implements UCropFragment.UCropFragmentCallback, LoadingCallback {

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_add_publish_media;
    }

    @Override public boolean hasToolbar() {
        return false;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked casts: the extras hold whatever start put there, and start never stores null
        // lists.
        List<ImageVideoItem> selectedImageVideoItems = (List<ImageVideoItem>) getIntent().getSerializableExtra("selected_items");
        List<UploadFileEntity> uploadFiles = (List<UploadFileEntity>) getIntent().getSerializableExtra("upload_list");
        // The fragment also receives all of the intent's extras. commitAllowingStateLoss commits
        // even after state has been saved, so the transaction can be lost on restore instead of
        // throwing.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container,
                        YingsiPublishImageFragment.newAddInstance(getIntent().getExtras(), selectedImageVideoItems, uploadFiles))
                .commitAllowingStateLoss();
    }

    @Override
    public void onCropFinish(final UCropFragment.UCropResult result) {
        // Posted as CropAddImageResultEvent, separate from the publish screen's
        // CropImageResultEvent, so subscribers can tell add-mode crops apart.
        EventBusHelper.post(new CropAddImageResultEvent(result));
    }

    @Override public void loadingProgress(boolean loading) {

    }

    @Override public void onLoadingShow() {
        showLoading();
    }

    @Override public void onLoadingHide() {
        dismissProgress();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a cancelled result leaves this screen open.
        if (requestCode == 107 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * Copies all extras from the given intent, if any. Null lists become empty lists, so the
     * receiver always finds both extras. The result comes back to the caller under requestCode.
     */
    public static void start(Activity context,
                             Intent intent,
                             List<ImageVideoItem> imageVideoItems,
                             List<UploadFileEntity> uploadFiles,
                             int requestCode) {
        Intent i = new Intent(context, YingsiAddPublishMediaActivity.class);
        if (intent != null) i.putExtras(intent);
        if (imageVideoItems == null) imageVideoItems = new ArrayList<>();
        if (uploadFiles == null) uploadFiles = new ArrayList<>();
        i.putExtra("selected_items", (Serializable) imageVideoItems);
        i.putExtra("upload_list", (Serializable) uploadFiles);
        context.startActivityForResult(i, requestCode);
    }
}
