/*
 * Shows a centered reward dialog that the user cannot dismiss by back press or outside touch, only
 * through its two buttons. The constructor stores the item, prepares montage data from it and the
 * source, and wires the buttons. The confirm button closes the dialog, then rebuilds the item's
 * story media list and selected index and hands the selected media's cmId to a SharePresenter.
 */
package com.bramelix.yingsi.ui.dialogs;

import android.app.Activity;
import androidx.annotation.NonNull;
import android.view.Gravity;
import android.view.View;

import com.bramelix.yingsi.R;
import com.bramelix.yingsi.common.dialog.BaseBottomDialog;
import com.bramelix.yingsi.core.bo.home.MontageImageNeedDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;

import unnamed.StoryMediaHelper;
import unnamed.MontageHelper;
import unnamed.SharePresenter;

/**
 * <p>关注成功奖励弹窗</p>
 */

public class FollowRewardDialog extends BaseBottomDialog {

    private Activity mContext;
    private YingSiMainEntity mItem;
    private MontageImageNeedDataEntity mMontageImageNeedDataEntity;

    public FollowRewardDialog(@NonNull Activity context, YingSiMainEntity item, String source) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        mContext = context;
        mItem = item;
        // Built once, up front, so the share step only needs a null check; the share step also
        // does nothing when the item is null.
        mMontageImageNeedDataEntity = MontageHelper.build(item, source);

        getWindow().setGravity(Gravity.CENTER);

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The dialog is dismissed before the share flow starts, so the two never show at the same
        // time.
        findViewById(R.id.btn_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                showShareYsMediaPreviewDialog();
            }
        });
    }

    private void showShareYsMediaPreviewDialog() {
        if (mMontageImageNeedDataEntity == null || mItem == null) {
            return;
        }

        // The list is rebuilt first because the selected index and
        // getYingSiMainMediaEntityByPosition both read from it.
        mItem.mediaStoryList = StoryMediaHelper.buildStoryMediaListLegacy(mItem.participationList, mItem.mediaList, mItem.isStoryType());
        mItem.index = StoryMediaHelper.findSelectedIndex(mItem.mediaStoryList);

        SharePresenter helper = new SharePresenter(mContext);
        helper.setMontageData(mMontageImageNeedDataEntity);
        YingSiMainMediaEntity entity = mItem.getYingSiMainMediaEntityByPosition();
        boolean shareRedPackClicked = mItem.isShareRedPack();
        // With no media at the selected position no share is started, and the dialog is already
        // closed.
        if (entity != null) {
            helper.startShare(entity.cmId, shareRedPackClicked);
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_follow_reward;
    }
}
