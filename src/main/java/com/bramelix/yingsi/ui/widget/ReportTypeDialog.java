/*
 * Bottom sheet that lists report reasons in a RecyclerView and, when one is tapped, either hands
 * it to a caller or sends the report itself. Callers fill mList with setData, choose a target kind
 * with setType and the matching id setter, then call show, which builds the adapter from mList.
 * Without a listener, reportSendByType shows a loading dialog and calls WeiTuApi.reportMedia with
 * the kind code and the single id that kind needs. ysBizCallback hides the loading dialog on both
 * outcomes but dismisses only on success.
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
import com.bramelix.yingsi.core.bo.home.ReportTypeDataEntity;
import com.bramelix.yingsi.core.bo.home.ReportTypeEntity;
import com.bramelix.yingsi.ui.adapters.BoxBaseQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoadingDialog;
import unnamed.ResponseCallback;
import unnamed.ToastUtils;
import unnamed.WeiTuApi;

public class ReportTypeDialog extends BaseBottomDialog {
    @BindView(R.id.dialog_recycler_view)
    public RecyclerView dialogRecyclerView;
    @BindView(R.id.cancel_btn)
    public TextView cancelBtn;
    /**
     * setData appends to this list, so calling it twice lists every reason twice.
     */
    public List<ReportTypeEntity> mList = new ArrayList<>();
    public Activity mActivity;
    public Unbinder mUnbinder;
    /**
     * Picks the id that reportSendByType sends: 1 uId, 2 cmId, 3 cId, 4 cmtId, 5 cjrId. Any other
     * value, including the default 0, sends nothing.
     */
    public int type;
    public long uId;
    public long cmId;
    public long cId;
    public long cmtId;
    public long cjrId;

    public OnReportTypeClickListener mOnReportItemClickListener;

    public ReportTypeDialog(@NonNull Activity activity) {
        super(activity);
        mActivity = activity;
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_ys_report_type_layout;
    }

    public void setData(ReportTypeDataEntity data) {
        // Null data, a null list or an empty list leave mList unchanged.
        if (data == null) return;
        List<ReportTypeEntity> list = data.list;
        if (list == null || list.size() <= 0) return;
        mList.addAll(list);
    }

    @OnClick(R.id.cancel_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public void setOnReportItemClickListener(
            OnReportTypeClickListener onReportItemClickListener) {
        mOnReportItemClickListener = onReportItemClickListener;
    }

    public interface OnReportTypeClickListener {
        void onReportTypeClick(ReportTypeEntity entity);
    }

    @Override
    public void show() {
        super.show();
        // dismiss unbinds and nulls mUnbinder, so showing the dialog again after it closed rebinds
        // here before dialogRecyclerView is used.
        if (mUnbinder == null) {
            mUnbinder = ButterKnife.bind(this);
        }
        // A new adapter is built from the current mList on each show, so setData must come before
        // show for the reasons to appear.
        BaseQuickAdapter<ReportTypeEntity, BaseViewHolder> adapter = new ReportTypeAdapter(mList);
        dialogRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        dialogRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // position indexes mList directly because the adapter was built over that same list.
            ReportTypeEntity entity = mList.get(position);
            if (mOnReportItemClickListener != null) {
                // The dialog is closed before the callback runs, so the caller's handler sees it
                // already dismissed.
                dismiss();
                mOnReportItemClickListener.onReportTypeClick(entity);
            } else {
                reportSendByType(entity.rtId);
            }
        });
    }

    private void hideProgressDialog() {
        LoadingDialog.dismiss();
    }

    /**
     * 举报影饲 举报数据提交
     */
    private void reportYsSend(long rtId, long cId) {
        // Every reportMedia call takes the kind code, the reason id, then five id slots (uId,
        // cmId, cId, cmtId, cjrId). Only the slot for that kind is filled and the rest are -1. For
        // example, type 3 with cId 42 sends (3, rtId, -1, -1, 42, -1, -1).
        WeiTuApi.reportMedia(3, rtId, -1, -1, cId, -1, -1, ysBizCallback);
    }

    /**
     * 举报媒体 提交
     */
    private void reportMediaSend(long rtId, long cmId) {
        WeiTuApi.reportMedia(2, rtId, -1, cmId, -1, -1, -1, ysBizCallback);
    }

    /**
     * 举报评论提交
     */
    private void reportCommentSend(long rtId, long cmtId) {
        WeiTuApi.reportMedia(4, rtId, -1, -1, -1, cmtId, -1, ysBizCallback);
    }

    /**
     * 举报封面拾光 提交
     */
    private void reportWeiTuStorySend(long rtId, long cjrId) {
        WeiTuApi.reportMedia(5, rtId, -1, -1, -1, -1, cjrId, ysBizCallback);
    }

    private void reportUserSend(long rtId, long dstUId) {
        WeiTuApi.reportMedia(1, rtId, dstUId, -1, -1, -1, -1, ysBizCallback);
    }

    public ResponseCallback<Object> ysBizCallback = new ResponseCallback<Object>() {
        @Override
        public void onSuccess(int code, String message, Object data) {
            // Hides the loading dialog opened by reportSendByType, shows a toast and closes this
            // dialog.
            hideProgressDialog();
            ToastUtils.show(getContext(), R.string.ys_report_success_title_txt);
            dismiss();
        }

        @Override
        public void onError(Throwable e) {
            // After the base error handling, only the loading dialog is hidden; this dialog stays
            // open so another reason can be picked.
            super.onError(e);
            hideProgressDialog();
        }
    };


    public class ReportTypeAdapter extends BoxBaseQuickAdapter<ReportTypeEntity> {

        public ReportTypeAdapter(@Nullable List<ReportTypeEntity> data) {
            super(R.layout.adapter_dialog_peport_type_layout, data);
        }

        @Override
        public void convert(BaseViewHolder helper, ReportTypeEntity item) {
            helper.setText(R.id.title_view, item.name);
        }
    }

    private void reportSendByType(long rtId) {
        // The loading dialog is opened before the switch, so the default branch must close it
        // again when type matches no kind.
        LoadingDialog.show(mActivity, R.string.ys_report_title_txt);
        switch (type) {
            case 1:
                reportUserSend(rtId, uId);
                break;
            case 2:
                reportMediaSend(rtId, cmId);
                break;
            case 3:
                reportYsSend(rtId, cId);
                break;
            case 4:
                reportCommentSend(rtId, cmtId);
                break;
            case 5:
                reportWeiTuStorySend(rtId, cjrId);
                break;
            default:
                LoadingDialog.dismiss();
        }

    }

    /**
     * 被举报用户ID
     *
     * @param uId
     */
    public void setuID(long uId) {
        this.uId = uId;
    }

    /**
     * 拾光ID
     */
    public void setcmId(long cmId) {
        this.cmId = cmId;
    }

    public void setcId(long cId) {
        this.cId = cId;
    }

    /**
     * 评论ID
     *
     * @param cmtId
     */
    public void setcmtId(long cmtId) {
        this.cmtId = cmtId;
    }

    /**
     * 封面报告图片id
     *
     * @param cjrId
     */
    public void setCjrId(long cjrId) {
        this.cjrId = cjrId;
    }

    /**
     * 报举类型
     *
     * @param type 1 、吐槽*举报用户接口.  2、吐槽*举报媒体接口,3、吐槽*举报影饲接口, 4、吐槽*举报评论接口. 5、吐槽*举报封面拾光接口
     */
    public void setType(int type) {
        this.type = type;
    }
}
