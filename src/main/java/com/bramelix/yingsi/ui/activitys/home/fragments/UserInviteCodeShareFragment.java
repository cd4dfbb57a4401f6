/*
 * Loads the user's invite information from UserApi when the view is created, and again whenever
 * the error view is tapped. It calls showLoading first, then fills the bound views and calls
 * showContent, or calls showError. The last loaded entity is kept in inviteInfo so the copy button
 * can read the code later. The button does nothing until a load has returned a non-empty code.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.invite.UserInviteInfoEntity;
import com.weitu666.weitu.R;

import unnamed.BaseFragment;
import unnamed.ClipboardUtils;
import unnamed.ResponseCallback;
import unnamed.UserApi;

/**
 * First tab of the invite-code screen: my invite code with its title, tips and picture, and a
 * button that copies the code.
 */
public class UserInviteCodeShareFragment extends BaseFragment {

    @BindView(R.id.invite_title_view)
    public TextView inviteTitleView;
    @BindView(R.id.invite_tips_view)
    public TextView inviteTipsView;
    @BindView(R.id.invite_code_view)
    public TextView inviteCodeView;
    @BindView(R.id.invite_image_view)
    public CustomImageView inviteImageView;

    /**
     * Null until the first successful load, then replaced by each later successful load;
     * onCopyClicked reads it.
     */
    public UserInviteInfoEntity inviteInfo;

    public static UserInviteCodeShareFragment newInstance() {
        return new UserInviteCodeShareFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_invite_code_share_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The retry hook is set before the first load so that a failed first request can be
        // retried from the error view. Each retry starts a fresh request.
        setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadInviteInfo();
            }
        });
        loadInviteInfo();
    }

    public void loadInviteInfo() {
        showLoading();
        UserApi.getInviteInfo(new ResponseCallback<UserInviteInfoEntity>() {
            @Override
            public void onSuccess(int code, String msg, UserInviteInfoEntity data) {
                // The response can arrive after the view is gone. Returning here avoids writing to
                // view fields that may already have been cleared.
                if (getView() == null) {
                    return;
                }
                // A success without a body is shown as an error, so the retry path stays
                // available.
                if (data == null) {
                    showError();
                    return;
                }
                showInviteInfo(data);
                showContent();
            }

            @Override
            public void onFailure(Throwable e) {
                // The base callback's failure handling runs first. The error view is then shown
                // only while the view still exists.
                super.onFailure(e);
                if (getView() != null) {
                    showError();
                }
            }
        });
    }

    public void showInviteInfo(UserInviteInfoEntity info) {
        // Stored before the views are filled, so the copy button reads the same entity that is on
        // screen.
        inviteInfo = info;
        inviteTitleView.setText(info.getInviteTitle());
        inviteTipsView.setText(info.getInviteTips());
        inviteCodeView.setText(info.getInviteCode());
        // A null or empty URL hides the picture. A URL sets it visible again, because a later load
        // may follow one that hid it.
        if (TextUtils.isEmpty(info.getInviteImageUrl())) {
            inviteImageView.setVisibility(View.GONE);
        } else {
            inviteImageView.setVisibility(View.VISIBLE);
            inviteImageView.load(info.getInviteImageUrl());
        }
    }

    @OnClick(R.id.invite_code_copy_btn)
    public void onCopyClicked(View view) {
        // Covers both a tap before any load has finished and an entity whose code is empty.
        if (inviteInfo == null || TextUtils.isEmpty(inviteInfo.getInviteCode())) {
            return;
        }
        ClipboardUtils.copyText(getContext(), inviteInfo.getInviteCode(), true);
    }
}
