/*
 * Bottom dialog listing caller-supplied entries, each a title, a title color and an action;
 * tapping an entry runs its action with this dialog, and the cancel button dismisses. Views are
 * bound with ButterKnife in the constructor, released in dismiss and bound again in the next show,
 * so the bound fields are only set between binding and dismissal. Each show builds a fresh adapter
 * over mList. Tapping an entry does not dismiss by itself; that is left to the action.
 */
package com.bramelix.yingsi.ui.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bramelix.yingsi.common.dialog.BaseBottomDialog;
import com.bramelix.yingsi.ui.adapters.BoxBaseQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.List;

import unnamed.AppUtils;

/**
 * <b>功能描述：</b>聊天界面共有更多功能对话框<br>
 */
public class XgqChatMoreDialog extends BaseBottomDialog {

    public Unbinder mUnbinder;
    /**
     * Shared by the adapter and the click handler, which index it by the same position.
     */
    public List<ChatMoreItem> mList;
    @BindView(R.id.cancel_btn)
    public TextView cancelBtn;
    @BindView(R.id.dialog_recycler_view)
    public RecyclerView dialogRecyclerView;

    public XgqChatMoreDialog(@NonNull Activity context, List<ChatMoreItem> list) {
        super(context);
        this.mList = list;
        // Binding happens first in the constructor. dismiss() unbinds, and show() binds again
        // when the same instance is shown after dismissal.
        mUnbinder = ButterKnife.bind(this);
    }


    @Override
    public void dismiss() {
        // The null check means a second dismiss skips unbind, which would otherwise throw because
        // the binding was already cleared.
        super.dismiss();

        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_xgq_chat_more_dialog;
    }

    @Override
    public void show() {
        super.show();
        // Rebinding is needed before touching dialogRecyclerView, which dismiss set to null.
        if (mUnbinder == null) {
            mUnbinder = ButterKnife.bind(this);
        }
        ChatMoreAdapter adapter = new ChatMoreAdapter(mList);
        dialogRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        dialogRecyclerView.setAdapter(adapter);
        XgqChatMoreDialog dialog = this;
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is looked up in mList directly, which matches the adapter rows as
                // long as the list is not changed after show.
                ChatMoreItem itemData = mList.get(position);
                itemData.action.perform(dialog);
            }
        });
    }

    @OnClick(R.id.cancel_btn)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.cancel_btn) {
            dismiss();
        }
    }

    public class ChatMoreAdapter extends BoxBaseQuickAdapter<ChatMoreItem> {

        public ChatMoreAdapter(@Nullable List<ChatMoreItem> data) {
            super(R.layout.adapter_dialog_peport_type_layout, data);
        }

        @Override
        public void convert(BaseViewHolder helper, ChatMoreItem item) {
            helper.setText(R.id.title_view, item.title);
            // titleColor goes through AppUtils.getColor2, the same call the drag layout makes with
            // an R.color id, rather than being applied as a raw color.
            helper.setTextColor(R.id.title_view, AppUtils.getColor2(item.titleColor));
        }
    }

    /**
     * Plain holder filled by the caller; action must be set on every entry shown, since a click
     * calls it without a check.
     */
    public static class ChatMoreItem {
        public String title;
        public int titleColor;
        public ChatMoreAction action;
    }

    public interface ChatMoreAction {
        void perform(XgqChatMoreDialog dialog);
    }
}
