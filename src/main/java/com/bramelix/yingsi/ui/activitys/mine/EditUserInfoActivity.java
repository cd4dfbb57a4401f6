/*
 * Lets the user edit their profile: avatar, nickname, sex, birthday, signature and good fields.
 * Values start from UserInfoSp. Sex, birthday, avatar and good fields are changed here by dialogs,
 * image picks and a ChoiceGoodFieldEvent; nickname and signature are edited on their own screens.
 * Tapping the toolbar's Done item calls uploadAvatar. That first uploads any newly picked photo
 * and then calls presenter.submit(). The presenter reads the edits back through the
 * UserInfoEditView getters at the end of the class.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.base.BaseImageSelectActivity;
import com.bramelix.yingsi.core.bo.mine.GoodFieldBo;
import com.bramelix.yingsi.core.events.mine.ChoiceGoodFieldEvent;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.activitys.home.EditUserNameActivity;
import com.bramelix.yingsi.ui.activitys.home.EditUserSynopsisActivity;
import com.bramelix.yingsi.ui.widget.BirthdayChoiceDialog;
import com.bramelix.yingsi.ui.widget.ChoicePhotoDialog;
import com.bramelix.yingsi.ui.widget.SexChoiceDialog;
import com.weitu666.weitu.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.bumptech.glide.Glide;

import unnamed.CollectionUtils;
import unnamed.CosUploader;
import unnamed.AppUtils;
import unnamed.RoundedAvatarTarget;
import unnamed.Schedulers3;
import unnamed.SimpleSubscriber;
import unnamed.ToastUtils;
import unnamed.UserInfoEditPresenter;
import unnamed.UserInfoEditView;

/**
 * @description 修改用户资料
 */
public class EditUserInfoActivity extends BaseImageSelectActivity implements UserInfoEditView {

    @BindView(R.id.edit_user_view)
    public ImageView editUserView;

    @BindView(R.id.user_nickname_view)
    public TextView userNicknameView;

    @BindView(R.id.user_sex_view)
    public TextView userSexView;
    @BindView(R.id.birthday_view)
    public TextView birthdayView;
    @BindView(R.id.trades_view)
    public TextView tradesView;

    @BindView(R.id.goodFieldView)
    public TextView goodFieldView;

    public UserInfoEditPresenter presenter;

    /**
     * 性别选择：-1 未选；0 男；1 女；2 保密
     */
    public int sexType = -1;
    /**
     * Starts as the stored birthday and is replaced by each date picked, so onResume redraws the
     * latest choice rather than the stored one.
     */
    public String birthday;

    /**
     * These stay null until a date is picked in the dialog; getBirthday uses birthYear being empty
     * to fall back to the birthday field.
     */
    public String birthYear;
    public String birthMonth;
    public String birthDay;

    /**
     * Local file of a newly picked avatar; a non-empty value is what makes uploadAvatar upload
     * before submitting.
     */
    public String photoPath;

    /**
     * Result of a successful avatar upload, read through getAvatarPath; it stays null when no new
     * photo was picked.
     */
    public String avatarPath;

    /**
     * Starts with the stored good fields from loadUserInfo and is replaced wholesale by each
     * ChoiceGoodFieldEvent.
     */
    public List<GoodFieldBo> goodFields = new ArrayList<>();

    public static void startEditUserInfo(Context context) {
        Intent intent = new Intent(context, EditUserInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_edit_user_info_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Done item in the toolbar is the only path to saving; the click goes through
        // uploadAvatar whether or not a new photo was chosen.
        getToolbar().addRightTextMenu(AppUtils.getFormattedString(R.string.ys_edit_user_info_done_btn_txt), R.color.color34374C, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadAvatar();
            }
        });

        // The birthday must be read before the first onResume, because refreshViews shows this
        // field; the presenter is also created here, so a Done tap always has one.
        birthday = UserInfoSp.getInstance().getBirthday();
        initPresenter();
        loadUserInfo();
    }

    /**
     * Works from the remapped value of getSexType, not the raw dialog position, so stored genders
     * and fresh picks share one lookup; any unknown value shows an empty label.
     */
    public final String getSexText() {
        switch (getSexType()) {
            case 2:
                return AppUtils.getFormattedString(R.string.ys_sex_choice_women);
            case 1:
                return AppUtils.getFormattedString(R.string.ys_sex_choice_men);
            case 0:
                return AppUtils.getFormattedString(R.string.ys_sex_choice_secrecy);
            default:
                return "";
        }
    }


    private void logDebug2(String s) {
        Log.d("EditUserInfoActivity", s);
    }

    /**
     * Without a new photo this submits at once; otherwise it submits only after the upload
     * succeeds. On upload failure nothing is submitted and every edit stays unsaved until Done is
     * tapped again.
     */
    public final void uploadAvatar() {
        if (TextUtils.isEmpty(photoPath)) {
            presenter.submit();
            return;
        }
        showLoadingMessage(AppUtils.getFormattedString(R.string.ys_change_title_txt));
        CosUploader.uploadAvatar(photoPath)
                .compose(Schedulers3.applySchedulers())
                .subscribe(new SimpleSubscriber<String>() {

                    @Override
                    public void onNext(String avatarPath2) {
                        dismissProgress();
                        // The path is stored before submit() so that getAvatarPath already returns
                        // the uploaded path when the submit runs.
                        EditUserInfoActivity.this.avatarPath = avatarPath2;
                        presenter.submit();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.show("头像上传失败");
                        dismissProgress();
                    }
                });

    }

    /**
     * Runs once from onCreate, so the stored good fields are added to the list only once; the
     * avatar is loaded only when a stored URL exists.
     */
    public void loadUserInfo() {
        String avatar = UserInfoSp.getInstance().getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(this)
                    .load(avatar)
                    .asBitmap()
                    .into(new RoundedAvatarTarget(editUserView));
        }

        List<GoodFieldBo> datas = UserInfoSp.getInstance().getGoodFieldDatas();
        if (!CollectionUtils.isEmpty(datas)) {
            goodFields.addAll(datas);
        }
        goodFieldView.setText(ChoiceGoodFieldEvent.getAllGoodFieldText(datas));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nickname and signature are re-read from UserInfoSp on every return to this screen, so
        // values written there while another screen was on top show up here.
        refreshViews();
    }

    public final void refreshViews() {
        userNicknameView.setText(UserInfoSp.getInstance().getNickname());
        userSexView.setText(getSexText());
        birthdayView.setText(birthday);
        tradesView.setText(UserInfoSp.getInstance().getSignature());
    }

    /**
     * The picked image only replaces the preview here; the path is kept only if the file exists,
     * and it is uploaded later by uploadAvatar.
     */
    @Override
    public void onImageSelected2(String photoPath) {
        logDebug2("path = " + photoPath);
        if (TextUtils.isEmpty(photoPath)) {
            return;
        }
        File file = new File(photoPath);
        if (!file.exists()) {
            return;
        }

        this.photoPath = photoPath;
        Glide.with(this)
                .load(photoPath)
                .asBitmap()
                .into(new RoundedAvatarTarget(editUserView));
    }

    /**
     * Delivered on the main thread because it writes to a view; the list is cleared first, so an
     * empty selection leaves no good fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChoiceGoodFieldEvent(ChoiceGoodFieldEvent event) {
        goodFieldView.setText(event.getAllGoodFieldText());

        goodFields.clear();
        if (!CollectionUtils.isEmpty(event.getList())) {
            goodFields.addAll(event.getList());
        }
    }

    public final void showSexDialog() {
        SexChoiceDialog choiceDialog = new SexChoiceDialog(getActivity());
        choiceDialog.setOnItemClickListener(new SexChoiceDialog.OnChoiceClickListener() {
            @Override
            public void onChoiceSelected(View view, int position, String text) {
                // The raw dialog position is stored; getSexType converts it when the value is
                // read.
                sexType = position;
                userSexView.setText(text);
            }
        });
        choiceDialog.show();
    }


    public final void showBirthdayDialog() {
        BirthdayChoiceDialog choiceDialog = new BirthdayChoiceDialog(getActivity());
        choiceDialog.setOnItemClickListener(new BirthdayChoiceDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(View view, String year, String month, String day) {
                birthYear = year;
                birthMonth = month;
                birthDay = day;

                // With year "1990", month "05" and day "12" the label becomes "1990-05-12", the
                // same format getBirthday returns.
                birthday = year + "-" + month + "-" + day;

                birthdayView.setText(birthday);
            }
        });
        choiceDialog.show();
    }

    public final void showPhotoDialog() {
        ChoicePhotoDialog dialog = new ChoicePhotoDialog(getActivity());
        dialog.setOnItemClickListener(new ChoicePhotoDialog.OnPhotoChoiceListener() {
            @Override
            public void onItemClick(View view, int type) {
                // Type 1 opens the camera and type 2 the album; any other type does nothing.
                switch (type) {
                    case 1:
                        takePhoto(true);
                        break;
                    case 2:
                        chooseFromAlbum(true);
                        break;
                }
            }
        });
        dialog.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard avoids a crash if the activity is destroyed before initPresenter has run.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    public void initPresenter() {
        presenter = new UserInfoEditPresenter();
        presenter.attachView(this);
    }

    @OnClick({R.id.edit_user_view, R.id.user_nickname_layout, R.id.user_sex_layout,
            R.id.birthday_layout, R.id.trades_layout, R.id.goodFieldLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_user_view:
                showPhotoDialog();
                break;
            case R.id.user_nickname_layout:
                EditUserNameActivity.start(getActivity());
                break;
            case R.id.user_sex_layout:
                showSexDialog();
                break;
            case R.id.birthday_layout:
                showBirthdayDialog();
                break;
            case R.id.trades_layout:
                EditUserSynopsisActivity.start(getActivity());
                break;
            case R.id.goodFieldLayout:
                ChoiceGoodFieldActivity.start(getActivity());
                break;
            default:
        }
    }


    @Override
    public String getAvatarPath() {
        return avatarPath;
    }

    /**
     * Maps dialog positions to gender codes: 0→1, 1→2, 2→0. For example, picking position 0 gives
     * 1, which getSexText shows as the men label. Before any pick, sexType is -1 and the stored
     * gender is returned unchanged.
     */
    @Override
    public int getSexType() {
        switch (sexType) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 0;
        }
        return UserInfoSp.getInstance().getGender();
    }

    /**
     * Rebuilds the date from its parts once a date has been picked; otherwise it returns the
     * birthday loaded from UserInfoSp, which may be null.
     */
    @Override
    public String getBirthday() {
        if (TextUtils.isEmpty(birthYear)) {
            return birthday;
        }
        return birthYear + "-" + birthMonth + "-" + birthDay;
    }

    @Override
    public List<GoodFieldBo> getSelectedGoodFields() {
        // Returns the live list itself, not a copy, so a later event changes what a caller holding
        // it sees.
        return goodFields;
    }
}
