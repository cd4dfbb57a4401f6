/*
 * Runs the face-value check: the entry point routes the user and a button starts the process.
 * startFaceValueAuth picks one of three screens from FaceInfoSp. On this screen the start button
 * checks the storage and camera permissions and then asks for confirmation. After confirmation,
 * startAuth shows a loading dialog and calls presenter.start(). The presenter answers through
 * onTokenReceived, which hands the biz number to LiveBodyAuthResultActivity and closes this
 * screen. pendingPermissionAuth ties a permission result back to a request made from this screen.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.core.bo.mine.FaceBizTokenDataEntity;
import com.bramelix.yingsi.core.bo.mine.FaceInfoVerifyDataEntity;
import com.bramelix.yingsi.core.sp.FaceInfoSp;
import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.weitu666.weitu.R;

import java.util.List;

import unnamed.AppUtils;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.FaceAuthPresenter;
import unnamed.FaceAuthView;
import unnamed.LoadingDialog;
import unnamed.PermissionHelper;
import unnamed.PermissionRequester;

/**
 * @description 颜值认证
 */
public class FaceValueAuthActivity extends BaseLayoutActivity implements FaceAuthView {

    @BindView(R.id.scan_frame_layout)
    public RelativeLayout scanFrameLayout;
    @BindView(R.id.scan_frame_root_layout)
    public LinearLayout scanFrameRootLayout;
    @BindView(R.id.start_face_value_auth_tips_view)
    public TextView startFaceValueAuthTipsView;
    @BindView(R.id.start_face_value_auth_btn)
    public TextView startFaceValueAuthBtn;
    @BindView(R.id.incre_face_value_btn)
    public TextView increFaceValueBtn;

    /**
     * Read once in onCreate; when it is empty, the improve button does nothing.
     */
    public String howImproveText;

    /**
     * Set before any permission request so that onPermissionGranted shows the confirm dialog only
     * for a request started by the start button; both permission callbacks reset it.
     */
    public boolean pendingPermissionAuth = false;

    public FaceAuthPresenter presenter;

    /**
     * A full pass goes straight to the result screen. A token-only state resumes at the liveness
     * result with the saved verify image and biz number, and does nothing if no verify data is
     * stored. Only in the remaining case does this screen open.
     */
    public static void startFaceValueAuth(Context context) {
        if (FaceInfoSp.getInstance().isAllAuth()) {
            FaceValueAuthResultActivity.start(context);
        } else {
            if (FaceInfoSp.getInstance().isOnlyToken()) {
                FaceInfoVerifyDataEntity entity = FaceInfoSp.getInstance().getFaceInfoVerifyDataEntity();
                if (entity != null) {
                    LiveBodyAuthResultActivity.start(context, entity.getVerifyImage(), entity.getBizNo());
                }
            } else {
                Intent intent = new Intent(context, FaceValueAuthActivity.class);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_face_value_auth_layout;
    }


    public void setupViews() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        howImproveText = SystemConfigSp.getInstance().getFaceHowImproveText();


        initPresenter();

        setupViews();
    }

    public void initPresenter() {
        presenter = new FaceAuthPresenter();
        presenter.attachView(this);
    }

    @OnClick({R.id.start_face_value_auth_btn, R.id.incre_face_value_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start_face_value_auth_btn:
                checkPermissionsAndAuth();
                break;
            case R.id.incre_face_value_btn:
                showHowImproveDialog();
                break;
            default:
                break;
        }
    }

    public final void showHowImproveDialog() {
        if (TextUtils.isEmpty(howImproveText)) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setTitle(R.string.ys_how_incre_face_value_auth_dialog_title_txt);
        dialog.setContent(howImproveText);
        dialog.setConfirmText(R.string.ys_i_got_it_txt);
        dialog.show();
    }

    public final void showStartAuthDialog() {
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setMessage(R.string.ys_start_face_value_auth_dialog_title_txt);
        dialog.setCancelText(R.string.ys_start_face_value_auth_wait_btn_txt);
        // Picking "wait" on the cancel side closes the whole screen, not just the dialog.
        dialog.setCancelCallback(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                FaceValueAuthActivity.this.finish();
                return false;
            }
        });
        dialog.setConfirmText(R.string.ys_start_face_value_auth_ok_btn_txt);
        dialog.setConfirmCallback(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                startAuth();
                return false;
            }
        });
        dialog.show();
    }

    public final void checkPermissionsAndAuth() {
        pendingPermissionAuth = true;
        // With the permissions already held, confirmation is shown at once; otherwise the answer
        // comes back through onPermissionGranted or onPermissionDenied under request code 1000.
        if (PermissionHelper.hasPermissions(this)) {
            showStartAuthDialog();
        } else {
            PermissionRequester.requestPermissions(this, AppUtils.getFormattedString(R.string.ys_permissions_title_1), 1000,
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"});
        }
    }

    public final void requestPermissionsRationale() {
        PermissionHelper.showRationale(this, AppUtils.getFormattedString(R.string.ys_permissions_title_2));
    }

    @Override
    public void onPermissionDenied(int requestCode, @NonNull List<String> perms) {
        // The rationale appears only when the permissions are permanently denied, checked against
        // PermissionHelper's own list rather than the denied perms passed in.
        if (PermissionRequester.isPermanentlyDenied(this, PermissionHelper.getPermissions())) {
            requestPermissionsRationale();
        }
        pendingPermissionAuth = false;
    }

    @Override
    public void onPermissionGranted(int requestCode, @NonNull List<String> perms) {
        // Permissions are checked again because a grant callback can cover only some of the three
        // requested ones.
        if (PermissionHelper.hasPermissions(this)) {
            if (pendingPermissionAuth) {
                showStartAuthDialog();
            }
        }
        pendingPermissionAuth = false;
    }

    public final void startAuth() {
        // The loading dialog shown here is closed by hideLoading or onTokenReceived.
        LoadingDialog.show(getActivity(), R.string.ys_init_face_auth_ing_title_txt);
        presenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    public final void handleToken(FaceBizTokenDataEntity entity) {
        // A null result returns without navigating; the loading dialog has already been closed by
        // onTokenReceived.
        if (entity == null) {
            return;
        }
        String bizToken = entity.getBizToken();
        String url = entity.getSdkTokenUrl();
        // The token's liveness check is done; its result screen shows the face it saw (read from
        // the face info, as no URL is given) and goes on to the scoring.
        LiveBodyAuthResultActivity.start(getActivity(), null, entity.getBizNo());
        finish();
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    public void onTokenReceived(FaceBizTokenDataEntity result) {
        LoadingDialog.dismiss();
        handleToken(result);
    }

}
