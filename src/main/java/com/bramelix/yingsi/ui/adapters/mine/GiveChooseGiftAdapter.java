/*
 * Gift picker in which a single tap and a double tap on a gift's layout act differently. Selection
 * is stored in each GiftItemEntity's selected flag. convert paints the highlight from that flag.
 * selectGift clears the background of every visible row and every entity's flag, then marks the
 * tapped gift, without calling notify. A double tap always reports the gift to the listener. A
 * single tap reports it only if it was already selected, so the first tap selects the gift and a
 * second tap sends it.
 */
package com.bramelix.yingsi.ui.adapters.mine;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.mine.GiftItemEntity;
import com.bramelix.yingsi.ui.adapters.BoxBaseQuickAdapter;
import com.bramelix.yingsi.ui.widget.GestureDetectorLinearLayout;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.List;

import unnamed.AppUtils;
import unnamed.CollectionUtils;
import unnamed.Logger;

/**
 * Describe: 礼物赠送选择
 */
public class GiveChooseGiftAdapter extends BoxBaseQuickAdapter<GiftItemEntity> {

    /**
     * clearSelectedBackground casts this view's layout manager to LinearLayoutManager, so one of
     * that type or a subclass must be set.
     */
    public RecyclerView recyclerView;
    /**
     * May be null. Taps are then only logged and no callback runs.
     */
    public OnGiftSelectedListener giftSelectedListener;

    public interface OnGiftSelectedListener {
        void onGiftSelected(GiftItemEntity gift, long gId);
    }

    public GiveChooseGiftAdapter(Activity activity, @Nullable List<GiftItemEntity> data, RecyclerView recyclerView) {
        super(R.layout.adapter_give_choose_gift_layout, data);
        this.recyclerView = recyclerView;
    }

    public void setGiftSelectedListener(OnGiftSelectedListener listener) {
        giftSelectedListener = listener;
    }

    @Override
    public void convert(final BaseViewHolder holder, final GiftItemEntity entity) {

        final GestureDetectorLinearLayout selectedLayout = (GestureDetectorLinearLayout) holder.getView(R.id.gift_selected_layout);
        // Rows are painted from the entity flag on every bind, which fixes rows that were off
        // screen when selectGift changed only the visible backgrounds.
        if (entity.isSelected()) {
            selectedLayout.setBackgroundColor(AppUtils.getColor2(R.color.color1AFFFFFF));
        } else {
            selectedLayout.setBackground(null);
        }

        CustomImageView giftIconImageView = (CustomImageView) holder.getView(R.id.gift_icon_image_view);
        giftIconImageView.loadImage(entity.getImgLarge(), R.color.transparent, 0.0F);

        TextView giftNameView = (TextView) holder.getView(R.id.gift_name_view);
        giftNameView.setText(entity.getgName());

        TextView giftValueView = (TextView) holder.getView(R.id.gift_value_view);
        giftValueView.setText(entity.getgPriceText());

        // A new listener on each bind captures this holder and entity, so a recycled layout acts
        // on the gift bound to it last.
        selectedLayout.setOnGestureTouchListener(new GestureDetectorLinearLayout.EmptyGestureTouchListener() {

            @Override
            public void onSingleTapConfirmed2() {
                selectGift(holder, entity, false);
            }

            @Override
            public void onDoubleTap2() {
                selectGift(holder, entity, true);
            }
        });
    }

    public final void selectGift(BaseViewHolder holder, GiftItemEntity entity, boolean isDoubleClick) {

        // Example: a single tap on unselected gift A sends no callback and selects A. A second
        // single tap on A sends the callback. A double tap on any gift sends it at once.
        if (isDoubleClick) {
            notifyGiftSelected("双击", entity, entity.getgId());
        } else {
            // The flag is read before it is reset further down, so it reflects the state before
            // this tap.
            if (entity.isSelected()) {
                notifyGiftSelected("已选中 - 单击", entity, entity.getgId());
            }
        }

        final LinearLayout selectedLayout = (GestureDetectorLinearLayout) holder.getView(R.id.gift_selected_layout);
        // Visible backgrounds are cleared first, then this holder is highlighted. Reversing the
        // order would wipe the new highlight.
        clearSelectedBackground();
        selectedLayout.setBackgroundColor(AppUtils.getColor2(R.color.color1AFFFFFF));

        // Every flag is cleared before the tapped entity is set, which leaves only it flagged when
        // it belongs to mData.
        for (GiftItemEntity tmp : mData) {
            tmp.setSelected(false);
        }
        entity.setSelected(true);
    }

    public final void notifyGiftSelected(String desc, GiftItemEntity giftEntity, long gId) {
        Logger.log("点击方式 = " + desc);
        if (giftSelectedListener != null) {
            giftSelectedListener.onGiftSelected(giftEntity, gId);
        }
    }

    public final void clearSelectedBackground() {

        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Returns early when no rows are laid out or the data is empty, since there is no
        // background to clear.
        if (layoutManager.getChildCount() == 0 || CollectionUtils.isEmpty(mData)) {
            return;
        }

        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        // Both ends are inclusive. Example: first 2 and last 5 clear rows 2, 3, 4 and 5.
        for (int index = firstPosition; index <= lastPosition; index++) {

            // A position may have no attached holder, for example while layout is in progress, so
            // such positions are skipped.
            RecyclerView.ViewHolder tmpItem = recyclerView.findViewHolderForLayoutPosition(index);
            if (tmpItem == null) {
                continue;
            }

            if (!(tmpItem instanceof BaseViewHolder)) {
                continue;
            }

            // 背景
            LinearLayout selectedLayout =
                    (GestureDetectorLinearLayout) ((BaseViewHolder) tmpItem).getView(R.id.gift_selected_layout);

            if (selectedLayout == null) {
                continue;
            }

            if (CollectionUtils.isEmpty(mData)) {
                break;
            }

            selectedLayout.setBackground(null);
        }
    }
}
