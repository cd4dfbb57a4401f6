/*
 * Displays a face-value result passed in through the launching intent. onCreate reads a
 * serializable FaceEntity and a how-to-improve text from SystemConfigSp, computes the image corner
 * radius, and then fills in the name, score, comment and two images. The view fields are assigned
 * by the matching ButterKnife binding class. The one clickable button opens a dialog showing the
 * improve text.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.core.bo.FaceEntity;
import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.weitu666.weitu.R;

import unnamed.ConfirmDialog;

public class FaceValueAuthResultSomeoneActivity extends BaseLayoutActivity {

    @BindView(R.id.face_value_image_view)
    public CustomRoundedImageView faceValueImageView;
    @BindView(R.id.face_value_view)
    public TextView faceValueView;
    @BindView(R.id.face_value_score_view)
    public TextView faceValueScoreView;
    @BindView(R.id.face_value_text_view)
    public TextView faceValueTextView;
    @BindView(R.id.face_value_star_image_view)
    public CustomRoundedImageView faceValueStarImageView;

    /**
     * Null when the intent has no entity under the key; bindFaceData then returns early and the
     * views keep what the layout defines.
     */
    public FaceEntity faceEntity;
    public String faceHowImproveText;

    /**
     * Both images are loaded with this radius, so it must be set before bindFaceData runs;
     * onCreate calls initCornerRadius first.
     */
    public int imageCornerRadius;

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_face_value_auth_result_someone_layout;
    }

    public void loadFaceData() {
        bindFaceData();
    }

    public void initCornerRadius() {
        imageCornerRadius = getResources().getDimensionPixelSize(R.dimen.dp_10);
    }

    public final void bindFaceData() {
        if (faceEntity == null) {
            return;
        }
        faceValueView.setText(faceEntity.getName());
        faceValueScoreView.setText(faceEntity.getScoreTextStr());
        faceValueTextView.setText(faceEntity.getCommentStr());

        // The detected image goes in the main view, and the entity's own image goes in the star
        // view.
        faceValueImageView.load(faceEntity.getDetectImage(), imageCornerRadius);
        faceValueStarImageView.load(faceEntity.getImage(), imageCornerRadius);
    }

    @OnClick({R.id.incre_face_value_btn})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.incre_face_value_btn) {
            showHowToImproveDialog();
        }
    }

    public final void showHowToImproveDialog() {
        // With no improve text configured, tapping the button shows nothing.
        if (TextUtils.isEmpty(faceHowImproveText)) {
            return;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
        confirmDialog.setTitleText(R.string.ys_how_incre_face_value_auth_dialog_title_txt);
        confirmDialog.setContentText(faceHowImproveText);
        confirmDialog.setConfirmButtonText(R.string.ys_i_got_it_txt);
        confirmDialog.showDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one the launching screen used, or faceEntity stays null.
        faceEntity = (FaceEntity) getIntent().getSerializableExtra("b_key_face_data");
        faceHowImproveText = SystemConfigSp.getInstance().getFaceHowImproveText();
        initCornerRadius();
        loadFaceData();
    }
}
