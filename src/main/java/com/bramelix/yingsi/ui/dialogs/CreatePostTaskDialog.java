/*
 * Centered notice dialog that shows a tip text and offers two buttons. One button only closes the
 * dialog. The other closes it and opens a share preview for the given item. To do this it fills in
 * the item's story media list and selected index, builds montage data from the item and a
 * screenshot path, and passes that to a ShareController along with a title, the tip text and a
 * media id.
 */
package com.bramelix.yingsi.ui.dialogs;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bramelix.yingsi.common.dialog.BaseBottomDialog;
import com.bramelix.yingsi.core.bo.home.MontageImageNeedDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.weitu666.weitu.R;

import unnamed.MontageHelper;
import unnamed.ShareController;
import unnamed.StoryMediaHelper;

public class CreatePostTaskDialog extends BaseBottomDialog {

    public YingSiMainEntity mItem;
    public String mScreenShotPath;
    public String mTipText;
    public MontageImageNeedDataEntity mMontageImageNeedDataEntity;
    public Activity mContext;


    public CreatePostTaskDialog(@NonNull  Activity context, YingSiMainEntity item,String screenShotPath,String text) {
        super(context);
        // Back and outside taps are disabled, so only the two buttons close this dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.mContext = context;
        this.mItem = item;
        this.mScreenShotPath = screenShotPath;
        this.mTipText = text;
        getWindow().setGravity(Gravity.CENTER);
        ((TextView)findViewById(R.id.content_text)).setText(text);
        findViewById(R.id.btn_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes first, so the share preview opens after this dialog is gone.
                dismiss();
                showShareYsMediaPreviewDialog();
            }
        });
    }


    private void showShareYsMediaPreviewDialog() {
        if (mItem == null) {
            return;
        }
        // 处理故事流图片资源
        mItem.mediaStoryList = StoryMediaHelper.buildStoryMediaListLegacy(mItem.participationList, mItem.mediaList, mItem.isStoryType());
        // 找到将要默认显示的图片序列号
        mItem.index = StoryMediaHelper.findSelectedIndex(mItem.mediaStoryList);
        mMontageImageNeedDataEntity = MontageHelper.buildMontageData(mItem, mScreenShotPath);
        // Without montage data no controller is created and nothing is shown.
        if (mMontageImageNeedDataEntity == null) {
            return;
        }
        ShareController shareController = new ShareController(mContext);
        shareController.setMontageData(mMontageImageNeedDataEntity);
        YingSiMainMediaEntity entity = mItem.getYingSiMainMediaEntityByPosition();
        boolean isStory = mItem.isShareRedPack();
        // A null entity returns after the controller already has montage data but before
        // setMediaIdAndLoad, so no load starts.
        if (entity == null) {
            return;
        }
        shareController.setTitle("发起成功！");
        shareController.setTitleTips(mTipText);
        shareController.setMediaIdAndLoad(entity.cmId, isStory);
    }



    @Override
    public int getContentLayout() {
        return R.layout.dialog_create_post_task_layout;
    }

}
