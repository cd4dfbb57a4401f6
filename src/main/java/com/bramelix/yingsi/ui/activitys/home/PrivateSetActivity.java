/*
 * Settings screen with a switch for receiving gifts and, from the server response, a photo-privacy
 * flag. The switch starts from the locally cached value and then syncs with the server. Each
 * toggle is saved locally first and sent to the server, and both the cache and the switch are
 * rolled back if the request fails.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.core.bo.UserSettingEntity;
import com.bramelix.yingsi.core.sp.InstallSp;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.kyleduo.switchbutton.SwitchButton;
import com.weitu666.weitu.R;

import unnamed.UserApi;
import unnamed.ResultCallback2;

public class PrivateSetActivity extends BaseLayoutActivity {

  @BindView(R.id.sb_open_reward) public SwitchButton mSbOpenReward;

  public static void start(Context context) {
    Intent intent = new Intent(context, PrivateSetActivity.class);
    context.startActivity(intent);
  }

  @Override public int getContentLayoutRes() {
    return R.layout.activity_private_set;
  }

  /**
   * 获取用户的打赏信息
   */
  public final void loadSettings() {
    UserApi.getUserSettings(new ResultCallback2<UserSettingEntity>() {
      @Override public void onSuccess(int code, String errorMsg, UserSettingEntity result) {
        boolean isOpen = false;

        // Only a value of exactly 1 turns gift receiving on; any other value means off.
        if (result.getGiftReceive() == 1) {
          isOpen = true;
        }
        LoginSp.getInstance().setGiftRecv(isOpen);
        // Sets the switch without firing its listener, so loading the server value does not send
        // it back as a new update.
        mSbOpenReward.setCheckedImmediatelyNoEvent(isOpen);

        // A photo-private value of 1 turns on hiding the time and location of images, which is
        // stored locally only.
        boolean hideTimeLocation = result.getPhotoPrivate() == 1;
        InstallSp.getInstance().setHideImageTimeLocation(hideTimeLocation);
      }

      @Override public void onFailure(Throwable e) {

      }
    });
  }

  /**
   * 设置是否接受打赏
   */
  public final void updateGiftRecv(final boolean enabled) {
    // Saved locally before the request so the cache matches the switch right away.
    LoginSp.getInstance().setGiftRecv(enabled);

    UserApi.setGiftReceive(enabled, new ResultCallback2<Object>() {
      @Override public void onSuccess(int code, String errorMsg, Object result) {
        showToast(enabled ? "已开启打赏，可以收到他人打赏" : "已关闭打赏，不可接收他人打赏");
      }

      @Override public void onFailure(Throwable e) {
        // Restores the previous value in the cache and the switch; setCheckedNoEvent keeps the
        // revert from calling updateGiftRecv again.
        LoginSp.getInstance().setGiftRecv(!enabled);
        mSbOpenReward.setCheckedNoEvent(!enabled);
      }
    });
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The cached value is applied before the listener is attached, so this initial set sends no
    // request.
    mSbOpenReward.setCheckedImmediately(LoginSp.getInstance().isGiftRecv());
    mSbOpenReward.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        updateGiftRecv(checked);
      }
    });

    // Fetched after setup so server values can overwrite the cached switch state.
    loadSettings();
  }
}
