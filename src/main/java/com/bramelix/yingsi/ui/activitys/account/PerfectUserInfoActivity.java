/*
 * Lets a newly logged-in user optionally set a nickname, an avatar and up to three field labels
 * before moving on. onCreate saves the login state from the intent extra. fillUserInfo then
 * prefills the nickname and calls loadGoodFields, which fetches the label list; createFieldLabel
 * builds each label and tracks selections in selectedFields. submitProfile collects the trimmed
 * nickname, a valid avatar file and the selected ids. With an avatar it uploads the file first and
 * passes the returned path to updateUserInfo; otherwise it calls updateUserInfo directly.
 * selectedFields is shared by label building, click toggling and submission, and is reset on each
 * reload.
 */
package com.bramelix.yingsi.ui.activitys.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.base.BaseImageSelectActivity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.mine.GoodFieldBo;
import com.bramelix.yingsi.core.bo.mine.GoodFieldDataBo;
import com.bramelix.yingsi.core.http.HttpRequestException;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.widget.ChoicePhotoDialog;
import com.nex3z.flowlayout.FlowLayout;
import com.weitu666.weitu.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

import unnamed.CollectionUtils;
import unnamed.CosUploader;
import unnamed.Logger;
import unnamed.LoginHelper;
import unnamed.QuestionApi;
import unnamed.ResponseCallback;
import unnamed.ResultCallback2;
import unnamed.RoundedAvatarTarget;
import unnamed.Schedulers3;
import unnamed.SimpleSubscriber;
import unnamed.ToastUtils;
import unnamed.AppUtils;
import unnamed.UserApi;

/**
 * Profile completion page shown after login. Every way out (skip, close icon, back, an empty
 * submit) calls LoginHelper.loginSuccess and opens LoginRecommendUserActivity. A successful update
 * does both too, then calls finish() on this page.
 */
public class PerfectUserInfoActivity extends BaseImageSelectActivity {

    /**
     * Tapping the avatar opens the photo picker through onViewClicked, and the picked image is
     * drawn back into this view through RoundedAvatarTarget.
     */
    @BindView(R.id.edit_user_view)
    public ImageView editUserView;
    /**
     * Read and trimmed by submitProfile; an empty value is still sent when an avatar or labels are
     * present.
     */
    @BindView(R.id.input_nick_name_view)
    public EditText inputNickNameView;
    /**
     * Holds one label per fetched field and is hidden when the fetched list is empty.
     */
    @BindView(R.id.flowLayout)
    public FlowLayout flowLayout;

    /**
     * Taken from the "user_info" extra in onCreate and passed to LoginHelper on skip and back; a
     * successful update passes the entity returned by the server instead.
     */
    public UserInfoEntity userInfo;
    /**
     * Set only by onImageSelected2 for a file that exists; getValidAvatarPath checks it again at
     * submit time, since the file may be gone or empty by then.
     */
    public String avatarPath;

    //选中的标签列表
    public List<GoodFieldBo> selectedFields = new ArrayList<>();
    //最多可选择的标签个数
    public int maxFieldCount = 3;

    /**
     * Stores the entity under "user_info", the key onCreate reads with getSerializableExtra and
     * casts back to UserInfoEntity.
     */
    public static void start(Context context, UserInfoEntity userInfo) {
        Intent intent = new Intent(context, PerfectUserInfoActivity.class);
        intent.putExtra("user_info", userInfo);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_perfect_user_info_layout;
    }

    @Override
    public boolean hasHomeUpButton() {
        return false;
    }

    /**
     * Home-up is turned off both here and through hasHomeUpButton, so the left close icon is the
     * toolbar's only way back, and it goes through onBackPressed so that closing still completes
     * login.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        getToolbar().addLeftIconMenu(R.drawable.pubic_icon_close_b, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        userInfo = (UserInfoEntity) getIntent().getSerializableExtra("user_info");
        // Runs before the toolbar menus and listeners are added, so the state is saved before any
        // exit path can be taken.
        LoginHelper.saveLoginState(userInfo);
        getToolbar().addRightTextMenu(AppUtils.getFormattedString(R.string.ys_skip_title_txt), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping does what onBackPressed does but calls finish() directly instead of the
                // default back handling.
                LoginHelper.loginSuccess(PerfectUserInfoActivity.this, userInfo);
                LoginRecommendUserActivity.launch(PerfectUserInfoActivity.this);
                finish();
            }
        });
        bindClickListeners();
        fillUserInfo();
    }

    public final void reloadGoodFields() {
        loadGoodFields();
    }

    public void bindClickListeners() {
        // Both the empty view and the error view retry by fetching the label list again.
        setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadGoodFields();
            }
        });
        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadGoodFields();
            }
        });
    }

    public void fillUserInfo() {
        // The nickname is prefilled only when userInfo is present and isV() is true; the cursor is
        // then placed after the last character.
        if (userInfo != null && userInfo.isV()) {
            inputNickNameView.setText(userInfo.getNickName());
            inputNickNameView.setSelection(inputNickNameView.getText().toString().length());
        }
        reloadGoodFields();
    }

    @OnClick({R.id.edit_user_view, R.id.open_yinsi_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_user_view:
                showAvatarPicker();
                break;
            case R.id.open_yinsi_btn:
                submitProfile();
                break;
            default:
                break;
        }
    }

    /**
     * Position 1 takes a photo and position 2 opens the album; any other position does nothing.
     * The chosen image arrives later through onImageSelected2.
     */
    public final void showAvatarPicker() {
        ChoicePhotoDialog dialog = new ChoicePhotoDialog(getActivity());
        dialog.setOnItemClickListener(new ChoicePhotoDialog.OnPhotoChoiceListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    case 1:
                        takePhoto(true);
                        break;
                    case 2:
                        chooseFromAlbum(true);
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
    }

    public String getInputNickName() {
        return inputNickNameView.getText().toString();
    }

    @Override
    public void onImageSelected2(String imagePath) {
        // Empty paths and files that do not exist are ignored, so a failed pick leaves the
        // previous avatarPath and preview unchanged.
        if (TextUtils.isEmpty(imagePath))
            return;
        File file = new File(imagePath);
        if (!file.exists()) {
            return;
        }
        avatarPath = imagePath;
        Glide.with(PerfectUserInfoActivity.this)
                .load(avatarPath)
                .asBitmap()
                .into(new RoundedAvatarTarget(editUserView));
    }

    /**
     * 提交资料
     */
    public void submitProfile() {
        // Only the nickname is trimmed, so a name made only of spaces counts as empty in the check
        // below.
        final String showNickName = getInputNickName().trim();
        final String newAvatarPath = getValidAvatarPath();
        final List<Long> fieldIds = getSelectedFieldIds();

        // With nothing to send, submitting behaves like back: login completes and the recommend
        // page opens without a server call. For example, a nickname of "  " with no avatar and no
        // labels ends here.
        if (TextUtils.isEmpty(showNickName) && TextUtils.isEmpty(newAvatarPath) && CollectionUtils.isEmpty(fieldIds)) {
            onBackPressed();
            return;
        }

        // Without an avatar the update is sent at once with a null avatar path. With one, the
        // upload must finish first, because updateUserInfo needs the uploaded path and not the
        // local file.
        if (TextUtils.isEmpty(newAvatarPath)) {
            showLoadingMessage(AppUtils.getFormattedString(R.string.ys_change_title_txt));
            updateUserInfo(null, showNickName, fieldIds);
        } else {
            showLoading();
            //上传头像
            CosUploader.uploadAvatar(newAvatarPath).compose(Schedulers3.ioToMain()).subscribe(new SimpleSubscriber<String>() {
                @Override
                public void onNext(String cosPath) {
                    updateUserInfo(cosPath, showNickName, fieldIds);
                }

                // If the upload fails, the profile update is never sent, so the nickname and
                // labels are dropped too; only a toast appears and the progress is dismissed.
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    ToastUtils.show("头像上传失败");
                    dismissProgress();
                }
            });
        }
    }

    @Nullable
    public final String getValidAvatarPath() {
        // Returns the path only for a file that exists and is longer than zero bytes; for example,
        // a 0-byte file gives null, and submitProfile then takes the no-avatar branch.
        String resultPath = avatarPath;
        if (TextUtils.isEmpty(resultPath)) {
            return null;
        }
        File imageFile = new File(resultPath);
        if (imageFile.exists() && imageFile.length() > 0) {
            return resultPath;
        }
        return null;
    }

    public final List<Long> getSelectedFieldIds() {
        // Keeps the order in which labels were selected and reads each id with getFdnId.
        List<Long> fieldIds = new ArrayList<>();
        for (GoodFieldBo item : selectedFields) {
            fieldIds.add(item.getFdnId());
        }
        return fieldIds;
    }

    public final void loadGoodFields() {
        // The loading state is shown before the request; the callback replaces it with the content
        // or the error view.
        showLoadingState();
        QuestionApi.getGoodFieldList(new ResponseCallback<GoodFieldDataBo>() {
            @Override
            public void onSuccess(int code, String msg, GoodFieldDataBo data) {
                showContent();
                final List<GoodFieldBo> list = data.getList();
                // Old labels are removed before rebuilding so that a reload does not duplicate
                // them; showFieldLabels also clears selectedFields to match.
                flowLayout.removeAllViews();
                if (!CollectionUtils.isEmpty(list)) {
                    flowLayout.setVisibility(View.VISIBLE);
                    showFieldLabels(list, flowLayout);
                } else {
                    flowLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                showErrorState();
            }
        });
    }

    public final View createFieldLabel(final int index, final GoodFieldBo fieldBo) {
        // Inflated without a parent and attached later by showFieldLabels; the delete button in
        // this shared layout is hidden here.
        View labelView = LayoutInflater.from(getContext2()).inflate(R.layout.mwt_view_circle_label_item_layout, null);
        final TextView labelTextView = labelView.findViewById(R.id.label_text_view);
        final ImageView deleteBtnView = labelView.findViewById(R.id.delete_btn);
        deleteBtnView.setVisibility(View.GONE);
        // A custom label gets the add icon and purple text and is never preselected. Other labels
        // start selected when isSelect() is true and are then counted in selectedFields.
        if (fieldBo.isCustom()) {
            labelTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mine_ic_add_purple, 0, 0, 0);
            labelTextView.setTextColor(AppUtils.getColor2(R.color.color9F7CF6));
            labelTextView.setBackgroundResource(R.drawable.bg_circle_label_normal);
        } else {
            boolean selected = fieldBo.isSelect();
            labelTextView.setSelected(selected);
            updateLabelStyle(labelTextView, selected);
            if (selected) {
                Logger.debug("1 - add - goodFieldBo = " + fieldBo);
                selectedFields.add(fieldBo);
            }
        }
        labelTextView.setText(fieldBo.getFdnName());
        labelTextView.setTag(index);
        labelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (view.isSelected()) { //点击已选中的，删除
                    view.setSelected(false);
                    // The bean's isSelect flag is set to 0 or 1 together with the view state and
                    // the list, so all three stay in step.
                    fieldBo.setIsSelect(0);
                    Logger.debug("1 - remove - goodFieldBo = " + fieldBo);
                    selectedFields.remove(fieldBo);
                } else { //点击未选中的，添加
                    // Adding is refused once the list holds maxFieldCount items: with 3 allowed
                    // and 3 already selected, 3 > 2, so the limit toast shows and the label stays
                    // unselected.
                    if (selectedFields.size() > maxFieldCount - 1) { //已达上限
                        ToastUtils.show(AppUtils.getFormattedString(R.string.mwt_good_field_max_count_txt, maxFieldCount));
                        return;
                    }
                    view.setSelected(true);
                    fieldBo.setIsSelect(1);
                    Logger.debug("2 - add - goodFieldBo = " + fieldBo);
                    selectedFields.add(fieldBo);
                }
                // The style follows the view's state after the toggle; a refused add returns
                // before this line, so its style is left as it was.
                updateLabelStyle((TextView) view, view.isSelected());
            }
        });
        return labelView;
    }

    public final void updateLabelStyle(final TextView labelTextView, boolean selected) {
        int colorId;
        int bgType;
        if (selected) {
            colorId = R.color.white;
            bgType = R.drawable.bg_circle_label_selected;
        } else {
            colorId = R.color.colorA6A8BB;
            bgType = R.drawable.bg_circle_label_normal;
        }
        labelTextView.setTextColor(AppUtils.getColor2(colorId));
        labelTextView.setBackgroundResource(bgType);
    }

    public final void updateUserInfo(final String newAvatarPath, final String showNickName, final List<Long> fieldIds) {
        // The avatar path is null when no new avatar was uploaded; the other fixed arguments are
        // the same on every call.
        UserApi.updateUserInfo(newAvatarPath, -1, null, null, showNickName, fieldIds, new ResultCallback2<UserInfoEntity>() {
            @Override
            public void onSuccess(int code, String msg, UserInfoEntity userInfoEntity) {
                // On success the returned entity, not the original userInfo, is stored and passed
                // to loginSuccess, and finish() closes this page after the recommend page opens.
                UserInfoSp.getInstance().saveUserInfo(userInfoEntity);
                LoginHelper.loginSuccess(PerfectUserInfoActivity.this, userInfoEntity);
                showToast(AppUtils.getFormattedString(R.string.ys_change_nick_name_successed_toast_txt));
                dismissProgress();
                LoginRecommendUserActivity.launch(PerfectUserInfoActivity.this);
                finish();
            }

            @Override
            public void onFailure(Throwable e) {
                // Only an HttpRequestException message is shown; any other failure just dismisses
                // the progress and leaves the user on this page to try again.
                if (e instanceof HttpRequestException) {
                    HttpRequestException requestException = (HttpRequestException) e;
                    showToast(requestException.getMessage());
                }
                dismissProgress();
            }
        });
    }

    public final void showFieldLabels(List<GoodFieldBo> list, FlowLayout flowLayout) {
        // Clearing first lets createFieldLabel rebuild selectedFields from each label's isSelect
        // flag, so selections made before a reload are replaced by the server's.
        selectedFields.clear();
        for (int i = 0; i < list.size(); i++) {
            GoodFieldBo fieldBo = list.get(i);
            flowLayout.addView(createFieldLabel(i, fieldBo));
        }
    }

    @Override
    public void onBackPressed() {
        // Every back path, including the close icon and an empty submit, completes login and opens
        // the recommend page before the default back handling runs.
        LoginHelper.loginSuccess(this, userInfo);
        LoginRecommendUserActivity.launch(this);
        super.onBackPressed();
    }
}
