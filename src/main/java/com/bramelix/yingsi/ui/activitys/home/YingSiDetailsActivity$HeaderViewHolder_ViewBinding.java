/*
 * Binds each view field of YingSiDetailsActivity.HeaderViewHolder to its view in a header layout
 * and clears those fields again on unbind. The constructor looks every view up by resource id
 * under source and assigns it, checked against the expected type, to the matching holder field;
 * unbind sets the same fields back to null. The binding holds the holder until unbind, which can
 * succeed only once.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.ui.widget.spantextview.FlexibleRichTextView;
import com.weitu666.weitu.R;

/**
 * Implements Unbinder so the owner can release all of the holder's view references with one unbind
 * call.
 */
public class YingSiDetailsActivity$HeaderViewHolder_ViewBinding implements Unbinder {
   /**
    * Non-null from construction until unbind; unbind treats null here as a sign it already ran.
    */
   public YingSiDetailsActivity.HeaderViewHolder holder;

   /**
    * The annotation marks this for the UI thread; source must be the root whose subtree contains
    * every id looked up below.
    */
   @UiThread
   public YingSiDetailsActivity$HeaderViewHolder_ViewBinding(YingSiDetailsActivity.HeaderViewHolder holder, View source) {
      this.holder = holder;
      // Each lookup is required: Butterknife throws IllegalStateException, naming the field from
      // the description string, when the id is missing under source or the view is not of the
      // given class, so one bad id fails the whole constructor with the earlier fields already
      // assigned.
      holder.pariseItemBtn = Utils.findRequiredViewAsType(source, R.id.parise_item_btn, "field 'pariseItemBtn'", ImageView.class);
      holder.commentItemBtn = Utils.findRequiredViewAsType(source, R.id.comment_item_btn, "field 'commentItemBtn'", ImageView.class);
      holder.shareItemBtn = Utils.findRequiredViewAsType(source, R.id.share_item_btn, "field 'shareItemBtn'", ImageView.class);
      holder.partakeYingsiBtn = Utils.findRequiredViewAsType(source, R.id.partake_yingsi_btn, "field 'partakeYingsiBtn'", TextView.class);
      holder.pariseNumberView = Utils.findRequiredViewAsType(source, R.id.parise_number_view, "field 'pariseNumberView'", TextView.class);
      holder.commentNumberView = Utils.findRequiredViewAsType(source, R.id.comment_number_view, "field 'commentNumberView'", TextView.class);
      holder.yingsiTipsLayout = Utils.findRequiredViewAsType(source, R.id.yingsi_tips_layout, "field 'yingsiTipsLayout'", LinearLayout.class);
      // The view under this id must be a FlexibleRichTextView or a subclass, or the cast check
      // fails.
      holder.yingsiTipsView = Utils.findRequiredViewAsType(source, R.id.yingsi_tips_view, "field 'yingsiTipsView'", FlexibleRichTextView.class);
      holder.faceGloryView = Utils.findRequiredViewAsType(source, R.id.face_glory_view, "field 'faceGloryView'", CustomImageView.class);
      holder.yingsiDateView = Utils.findRequiredViewAsType(source, R.id.yingsi_date_view, "field 'yingsiDateView'", TextView.class);
      holder.floorInfoContentLayout = Utils.findRequiredViewAsType(source, R.id.floor_info_content_layout, "field 'floorInfoContentLayout'", LinearLayout.class);
      holder.userJoinFloorLayout = Utils.findRequiredViewAsType(source, R.id.user_join_floor_layout, "field 'userJoinFloorLayout'", RelativeLayout.class);
      // These three avatars and the floor avatar below all require CustomRoundedImageView.
      holder.userAvatarImageView1 = Utils.findRequiredViewAsType(source, R.id.user_avatar_image_view_1, "field 'userAvatarImageView1'", CustomRoundedImageView.class);
      holder.userAvatarImageView2 = Utils.findRequiredViewAsType(source, R.id.user_avatar_image_view_2, "field 'userAvatarImageView2'", CustomRoundedImageView.class);
      holder.userAvatarImageView3 = Utils.findRequiredViewAsType(source, R.id.user_avatar_image_view_3, "field 'userAvatarImageView3'", CustomRoundedImageView.class);
      holder.inFloorNumberView = Utils.findRequiredViewAsType(source, R.id.in_floor_number_view, "field 'inFloorNumberView'", TextView.class);
      holder.floorMasterLayout = Utils.findRequiredViewAsType(source, R.id.floor_master_layout, "field 'floorMasterLayout'", RelativeLayout.class);
      holder.userAvatarImageViewFloor = Utils.findRequiredViewAsType(source, R.id.user_avatar_image_view_floor, "field 'userAvatarImageViewFloor'", CustomRoundedImageView.class);
      holder.headImageView = Utils.findRequiredViewAsType(source, R.id.head_image_view, "field 'headImageView'", ImageView.class);
      holder.flowBtn = Utils.findRequiredViewAsType(source, R.id.flow_btn, "field 'flowBtn'", ImageView.class);
      holder.questionsCircleImageView = Utils.findRequiredViewAsType(source, R.id.questions_circle_image_view, "field 'questionsCircleImageView'", ImageView.class);
      holder.headImageFlowLayout = Utils.findRequiredViewAsType(source, R.id.head_image_flow_layout, "field 'headImageFlowLayout'", RelativeLayout.class);
      // Requires AppCompatTextView; a plain TextView under this id would fail the type check.
      holder.topicView = Utils.findRequiredViewAsType(source, R.id.topic_view, "field 'topicView'", AppCompatTextView.class);
      // Requires the androidx ViewPager class exactly or a subclass of it.
      holder.pagerView = Utils.findRequiredViewAsType(source, R.id.pager_view, "field 'pagerView'", ViewPager.class);
      holder.imagePositionView = Utils.findRequiredViewAsType(source, R.id.image_position_view, "field 'imagePositionView'", TextView.class);
      // Bound as a CheckBox, so the holder can read and set its checked state.
      holder.soundOffView = Utils.findRequiredViewAsType(source, R.id.sound_off_view, "field 'soundOffView'", CheckBox.class);
      // The layout must use LottieAnimationView for this id.
      holder.lottieLikeView = Utils.findRequiredViewAsType(source, R.id.lottie_like_view, "field 'lottieLikeView'", LottieAnimationView.class);
      holder.vipIconView = Utils.findRequiredViewAsType(source, R.id.vip_icon_view, "field 'vipIconView'", CustomImageView.class);
      holder.vipBgView = Utils.findRequiredViewAsType(source, R.id.vip_bg_view, "field 'vipBgView'", ImageView.class);
      holder.giftNumberLayout = Utils.findRequiredViewAsType(source, R.id.gift_number_layout, "field 'giftNumberLayout'", RelativeLayout.class);
      holder.giftNumberView = Utils.findRequiredViewAsType(source, R.id.gift_number_view, "field 'giftNumberView'", TextView.class);
      holder.giveGiftAnimLayout = Utils.findRequiredViewAsType(source, R.id.give_gift_anim_layout, "field 'giveGiftAnimLayout'", RelativeLayout.class);
      holder.giftImgView = Utils.findRequiredViewAsType(source, R.id.gift_img_view, "field 'giftImgView'", ImageView.class);
      holder.giftGiveNumberView = Utils.findRequiredViewAsType(source, R.id.gift_give_number_view, "field 'giftGiveNumberView'", TextView.class);
      holder.weituItemLeftShadowView = Utils.findRequiredViewAsType(source, R.id.weitu_item_left_shadow_view, "field 'weituItemLeftShadowView'", ImageView.class);
      holder.hasVIconImageView = Utils.findRequiredViewAsType(source, R.id.has_v_icon_image_view, "field 'hasVIconImageView'", ImageView.class);
      // These last ids use camelCase resource names, unlike the snake_case ids above; the R field
      // names must match the layout ids as written.
      holder.useGemsWatchLayout = Utils.findRequiredViewAsType(source, R.id.useGemsWatchLayout, "field 'useGemsWatchLayout'", LinearLayout.class);
      holder.useGemsTipsTv = Utils.findRequiredViewAsType(source, R.id.useGemsTipsTv, "field 'useGemsTipsTv'", TextView.class);
      holder.useGemsBtn = Utils.findRequiredViewAsType(source, R.id.useGemsBtn, "field 'useGemsBtn'", TextView.class);
      holder.verifyTextView = Utils.findRequiredViewAsType(source, R.id.verifyTextView, "field 'verifyTextView'", TextView.class);
   }

   /**
    * Releases every view reference the constructor set, so the holder no longer points into the
    * layout; a second call throws.
    */
   @Override
   @CallSuper
   public void unbind() {
      // Copied to a local so the field can be cleared before the holder's fields are nulled.
      YingSiDetailsActivity.HeaderViewHolder holder = this.holder;
      if (holder == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing the field is what makes any later unbind throw.
         this.holder = null;
         // This list mirrors the constructor's assignments one for one; a field bound above must
         // also be nulled here.
         holder.pariseItemBtn = null;
         holder.commentItemBtn = null;
         holder.shareItemBtn = null;
         holder.partakeYingsiBtn = null;
         holder.pariseNumberView = null;
         holder.commentNumberView = null;
         holder.yingsiTipsLayout = null;
         holder.yingsiTipsView = null;
         holder.faceGloryView = null;
         holder.yingsiDateView = null;
         holder.floorInfoContentLayout = null;
         holder.userJoinFloorLayout = null;
         holder.userAvatarImageView1 = null;
         holder.userAvatarImageView2 = null;
         holder.userAvatarImageView3 = null;
         holder.inFloorNumberView = null;
         holder.floorMasterLayout = null;
         holder.userAvatarImageViewFloor = null;
         holder.headImageView = null;
         holder.flowBtn = null;
         holder.questionsCircleImageView = null;
         holder.headImageFlowLayout = null;
         holder.topicView = null;
         holder.pagerView = null;
         holder.imagePositionView = null;
         holder.soundOffView = null;
         holder.lottieLikeView = null;
         holder.vipIconView = null;
         holder.vipBgView = null;
         holder.giftNumberLayout = null;
         holder.giftNumberView = null;
         holder.giveGiftAnimLayout = null;
         holder.giftImgView = null;
         holder.giftGiveNumberView = null;
         holder.weituItemLeftShadowView = null;
         holder.hasVIconImageView = null;
         holder.useGemsWatchLayout = null;
         holder.useGemsTipsTv = null;
         holder.useGemsBtn = null;
         holder.verifyTextView = null;
      }
   }
}
