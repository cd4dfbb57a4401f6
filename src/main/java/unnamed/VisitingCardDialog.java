/*
 * Shows a user's visiting card in a centered dialog with an avatar, a nickname, a follow button, a
 * homepage link and a close button, and handles following and unfollowing from it. The constructor
 * builds the dialog and finds its views. show displays the dialog and then binds whatever card was
 * last given to setCardInfo, and binds nothing if none was set. Follow actions call UserApi. On
 * success they show a toast, post a FollowUserEvent, re-enable the button and close the dialog.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.FollowResultDataEntity;
import com.bramelix.yingsi.core.bo.mine.UserCardEntity;
import com.bramelix.yingsi.core.events.user.FollowUserEvent;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.weitu666.weitu.R;

public class VisitingCardDialog
  implements View.OnClickListener
{
  public Activity activity;
  public int avatarSize;
  public CustomRoundedImageView avatarView;
  public int fansState;
  public int followState;
  public TextView followButton;
  public TextView homepageView;
  /**
   * Built once in the constructor, so every view lookup and every show call works on the same
   * dialog.
   */
  public final MaterialDialog dialog;
  public TextView nickNameView;
  public int userId;
  public int screenWidth;
  public ImageView closeButton;
  public UserCardEntity cardInfo;
  public UserInfoEntity userInfo;
  /**
   * Defaults to false, in which case the homepage link only closes the dialog.
   */
  public boolean allowOpenHomepage;

  public VisitingCardDialog(@NonNull Activity activity)
  {
    this.activity = activity;
    // The screen width is read before createDialog, because applyWindowStyle sizes the window from
    // it.
    screenWidth = ScreenUtils.getScreenWidth();
    dialog = createDialog(R.layout.dialog_user_visiting_card_layout);
    // The dialog is built as cancelable, then cancelling on an outside touch is switched off here,
    // so the back key can still cancel it.
    dialog.setCanceledOnTouchOutside(false);
    avatarSize = ResourceUtils.getResources().getDimensionPixelSize(R.dimen.dm_60dp);
    bindViews();
  }

  public final MaterialDialog createDialog(int layoutRes)
  {
    return createDialog(layoutRes, true);
  }

  public final MaterialDialog createDialog(int layoutRes, boolean cancelable) {
    MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
    builder.customView(layoutRes, false);
    builder.cancelable(cancelable);
    builder.canceledOnTouchOutside(cancelable);
    MaterialDialog materialDialog = builder.build();
    applyCenteredWindow(materialDialog);
    return materialDialog;
  }

  public void dismiss()
  {
    dialog.dismiss();
  }

  public final void applyCenteredWindow(MaterialDialog materialDialog) {
    // 17 is the value of Gravity.CENTER.
    applyWindowStyle(materialDialog, 17);
  }

  public void applyWindowStyle(MaterialDialog materialDialog, int gravity) {
    Window window = materialDialog.getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    // The window spans the full screen width taken in the constructor.
    layoutParams.width = screenWidth;
    layoutParams.windowAnimations = R.style.BottomDialogAnimation;
    window.setAttributes(layoutParams);
    window.setGravity(gravity);

    // ColorDrawable(0) is fully transparent, so only the custom layout's own drawing is visible.
    materialDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
  }

  public void setCardInfo(UserCardEntity cardInfo) {
    this.cardInfo = cardInfo;
  }

  public void setAllowOpenHomepage(boolean allowOpenHomepage) {
    this.allowOpenHomepage = allowOpenHomepage;
  }

  public final void bindViews() {
    if (dialog == null)
      return;
    avatarView = ((CustomRoundedImageView)dialog.findViewById(R.id.head_image_view));
    ImageView coverView = (ImageView)dialog.findViewById(R.id.cover_portrait_view);
    nickNameView = ((TextView)dialog.findViewById(R.id.nick_name_view));
    homepageView = ((TextView)dialog.findViewById(R.id.open_homepage_view));
    homepageView.setOnClickListener(this);
    RelativeLayout contentLayout = (RelativeLayout)dialog.findViewById(R.id.card_content_layout);
    followButton = ((TextView)dialog.findViewById(R.id.follow_btn));
    followButton.setOnClickListener(this);
    closeButton = ((ImageView)dialog.findViewById(R.id.dialog_close_btn));
    closeButton.setOnClickListener(this);
  }

  public final void bindData() {
    if (cardInfo == null) {
      return;
    }
    // The card's id is copied into a minimal UserInfoEntity, passed to both id setters, which the
    // homepage link later opens.
    userId = cardInfo.getuId();

    userInfo = new UserInfoEntity();
    userInfo.setuId(userId);
    userInfo.setUId(userId);
    userInfo.setIsBeDisabled(cardInfo.getIsBeDisabled());
    userInfo.setIsSys(cardInfo.getIsSys());

    avatarView.loadImage(cardInfo.getAvatar(), R.drawable.default_user, avatarSize);
    nickNameView.setText(cardInfo.getNickName());

    followState = cardInfo.getIsFollow();
    fansState = cardInfo.getIsFans();
    cardInfo.getIsBeDisabled();
    cardInfo.getIsSys();
    // On the signed-in user's own card, the follow button is disabled and hidden with INVISIBLE,
    // so it keeps its space in the layout.
    if (userId == UserInfoSp.getInstance().getUid()) {
      followButton.setVisibility(View.INVISIBLE);
      followButton.setEnabled(false);
    }
    updateFollowButton();
  }


  /**
   * A followState of 0 shows the follow label; otherwise a fansState of 0 shows the followed
   * label, and any other value shows the mutual-follow label.
   */
  public final void updateFollowButton() {
    int resid;
    TextView button;
    if (followState == 0) {
      button = followButton;
      resid = R.string.ys_main_follow_title_txt;
    }
    else {
      if (fansState == 0) {
        button = followButton;
        resid = R.string.ys_follow_done_title_txt;
      }
      else {
        button = followButton;
        resid = R.string.ys_mutual_follow_title_txt;
      }
    }

    button.setText(resid);
  }

  public VisitingCardDialog show() {
    dialog.show();
    // Data is bound on each show, so a card set after construction is reflected; with no card set,
    // the views keep their layout defaults.
    bindData();
    return this;
  }


  @Override
  public void onClick(View view) {
    int i = view.getId();
    if (i == R.id.dialog_close_btn) {
      dismiss();
      return;
    }

     // The dialog closes before allowOpenHomepage is checked, so when it is false the link just
     // closes the dialog.
     if (i == R.id.open_homepage_view) {
      dismiss();
      if (!allowOpenHomepage) {
        return;
      }
      PersonalHomepageDetailsActivity.startWithUser(activity, userInfo);
    } else if (i == R.id.follow_btn) {
      toggleFollow();
    }
  }

  public final void toggleFollow() {
    // When not following, follow is called directly; when already following, a confirmation is
    // shown first, and unfollow runs only on confirm.
    if (followState == 0) {
      follow();
    }
    else
      showActionMenu(); }

  public final void onFollowChanged(int followed) {
    // followed is 1 after a follow and 0 after an unfollow; the event carries it together with the
    // card's user id.
    EventBusHelper.post(new FollowUserEvent(15, followed, userId));
    resetFollowButton();
    dismiss();
  }

  public final void follow() {
    UserApi.followUser((long) userId, new ResponseCallback<FollowResultDataEntity>() {
      @Override
      public void onError(Throwable throwable) {
        super.onError(throwable);
        // A failed request only re-enables the button and leaves the dialog open.
        resetFollowButton();
      }

      @Override
      public void onSuccess(int code, String message, FollowResultDataEntity entity) {
        ToastUtils.show(ResourceUtils.getFormattedString(R.string.follow_success, new Object[0]));
        VisitingCardDialog.this.onFollowChanged(1);
      }
    });
  }

  public final void unfollow() {
    UserApi.unfollowUser(userId, new ResponseCallback<FollowResultDataEntity>() {
      @Override
      public void onError(Throwable throwable) {
        super.onError(throwable);
        resetFollowButton();
      }

      @Override
      public void onSuccess(int code, String message, FollowResultDataEntity entity) {
        ToastUtils.show(ResourceUtils.getFormattedString(R.string.follow_del_success, new Object[0]));
        VisitingCardDialog.this.onFollowChanged(0);
      }
    });
  }

  public final void showActionMenu() {
    ConfirmDialogPresenter confirmDialogPresenter = new ConfirmDialogPresenter(activity);
    confirmDialogPresenter.setListener(new ConfirmDialogPresenter.NoOpListener() {
      @Override
      public void onConfirm() {
        VisitingCardDialog.this.unfollow();
      }
    });
    confirmDialogPresenter.showConfirmDialog();
  }

  public final void resetFollowButton() {
    if (followButton == null) {
      return;
    }
    followButton.setEnabled(true);
  }
}
