/*
 * Pager adapter for a scrolling carousel of weekly featured stories. getCount reports
 * Integer.MAX_VALUE, and each page position wraps onto the item list by modulo, so paging seems
 * endless. instantiateItem inflates a page, sizes it from widths computed once in the constructor,
 * fills in the author, title, VIP and badge views, and binds the image grid either at once for the
 * current page or after a short staggered delay for other pages. A tap on the page opens the story
 * details after a login check, the like icon sends a like or unlike through praise, and a long
 * press on a grid image opens the image viewer.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.UserInfoGloryEntity;
import com.bramelix.yingsi.core.bo.home.PraiseResultDataEntity;
import com.bramelix.yingsi.core.bo.home.SuperWeekEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainParticipationEntity;
import com.bramelix.yingsi.core.bo.home.YingSiStoryMediaDataEntity;
import com.bramelix.yingsi.core.bo.mine.UserVIPGradeEntity;
import com.bramelix.yingsi.core.events.ys.PraiseEvent;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.ui.activitys.account.LoginActivity;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.activitys.common.WeiTuStoryDetailsImageActivity;
import com.bramelix.yingsi.ui.activitys.home.YingSiDetailsActivity;
import com.bramelix.yingsi.ui.activitys.home.widget.FoundWeekStoryFrameLayout;
import com.bramelix.yingsi.ui.widget.GestureDetectorImageView;
import com.bramelix.yingsi.ui.widget.storyview.StoryGridGroupView;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 超级周Adapter
 */
public class SuperWeekPagerAdapter extends PagerAdapter {
    public Activity activity;
    public ViewPager viewPager;
    public List<SuperWeekEntity> items;
    /**
     * Width of each page's content square: the screen width minus both side margins and the right
     * margin.
     */
    public int itemWidth;
    public int rightMargin;
    public int sideMargin;
    /**
     * Holds the same value as sideMargin; the width formula subtracts both so the left and right
     * sides are counted.
     */
    public int sideMarginCopy;
    /**
     * Side length of the image grid, derived from itemWidth in the constructor.
     */
    public int imageWidth;
    /**
     * Pages keyed by their wrapped item index; entries are added in instantiateItem and removed in
     * destroyItem.
     */
    public SparseArray<View> viewCache = new SparseArray<>();
    /**
     * Bound to the main looper so delayed grid binding runs on the UI thread.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());

    public SuperWeekPagerAdapter(Activity activity, ViewPager viewPager, List<SuperWeekEntity> items) {
        this.activity = activity;
        this.viewPager = viewPager;
        this.items = items;
        sideMargin = AppUtils.getResources2().getDimensionPixelSize(R.dimen.ys_week_curr_story_margin_left_right);
        sideMarginCopy = sideMargin;
        rightMargin = AppUtils.getResources2().getDimensionPixelSize(R.dimen.ys_week_curr_story_margin_right);
        // For example, a 1080 px screen with 40 px side margins and a 60 px right margin gives
        // 1080 - 40 - 40 - 60 = 940 px.
        itemWidth = ScreenUtils.getScreenWidth() - sideMargin - sideMarginCopy - rightMargin;
        imageWidth = itemWidth - DensityUtils.dp2px(activity, 0.0F);
    }

    /**
     * Sends a like or unlike for the entity's currently positioned media; nothing happens when the
     * user is logged out or no media is found.
     */
    public final void praise(YingSiMainEntity yingSiEntity) {
        if (!LoginHelper.isLoggedInNow()) {
            return;
        }

        final YingSiMainMediaEntity mediaEntity = yingSiEntity.getYingSiMainMediaEntityByPosition();
        if (mediaEntity == null) {
            return;
        }

        // Toggles against the current state: an entity that is already liked sends 0 (unlike),
        // otherwise 1 (like).
        final int action = yingSiEntity.isLike() ? 0 : 1;
        final long cId = mediaEntity.cId, cmId = mediaEntity.cmId, cjrId = mediaEntity.cjrId;
        WeiTuApi.praiseMedia(action, cId, cmId, cjrId, new ResponseCallback<PraiseResultDataEntity>() {
            @Override
            public void onSuccess(int code, String message, PraiseResultDataEntity data) {
                // A missing response body puts 0 into the event as the cancelled media id.
                long cmIdCancel = data != null ? data.cmIdCancel : 0L;
                Logger.log("showNewGuideCommentView()");

                // Only a new like is reported as a like event; an unlike is not.
                if (action == 1) {
                    EventReporter.onMediaLike();
                }

                // Broadcasts the result on the event bus with this page's source constant and the
                // entity's like count, so subscribers can update their like state.
                EventBusHelper.post(new PraiseEvent(PraiseEvent.PAGE_13_FOUND, action, cId, cjrId, cmIdCancel, yingSiEntity.numLike));
            }
        });
    }

    /**
     * Finds the tapped media in the list by cmId to pick a participant id, then opens the image
     * details screen for the entity and the tapped media.
     */
    public final void openImageDetails(YingSiMainEntity ysEntity, YingSiMainMediaEntity mediaEntity
            , List<YingSiMainMediaEntity> medias, final View shareView) {
        if (mediaEntity == null) {
            return;
        }

        // Works on a copy, so a null or empty list simply yields no match.
        List<YingSiMainMediaEntity> filterMedias = new ArrayList<>();
        if (medias != null && medias.size() > 0) {
            filterMedias.addAll(medias);
        }

        // Stays 0 when no media shares the tapped cmId, so the first entry is used.
        int selectPosition = 0;
        for (int i = 0; i < filterMedias.size(); i++) {
            YingSiMainMediaEntity mediaEntity1 = filterMedias.get(i);
            if (mediaEntity1.cmId == mediaEntity.cmId) {
                selectPosition = i;
                break;
            }
        }

        long cjrId = 0;
        // Guards the empty list, in which case cjrId stays 0.
        if (filterMedias.size() > selectPosition) {
            YingSiMainMediaEntity selectedMedia = filterMedias.get(selectPosition);
            if (selectedMedia != null) {
                cjrId = selectedMedia.cjrId;
            }
        }

        if (ysEntity != null) {
            ysEntity.getYingSiMainParticipationEntity(cjrId);
        }
        WeiTuStoryDetailsImageActivity.openAnswerMediaDetails(activity, IntentBigDataHelper.generatePageIdent(), null
                , ysEntity, mediaEntity);
    }

    /**
     * Lays out the grid from the story's media list and attaches listeners, of which only the long
     * press does anything.
     */
    public final void bindGridGroup(final StoryGridGroupView storyGridGroupView, final YingSiMainEntity entity
            , final int ctId, final YingSiStoryMediaDataEntity mediaData) {
        try {
            // A null mediaData throws here; the catch below prints the exception and leaves the
            // grid without data or a listener.
            storyGridGroupView.attachGridLayout(ctId, mediaData.getFoundMediaList());
            storyGridGroupView.setOnItemClickListener(new StoryGridGroupView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, YingSiMainMediaEntity mediaEntity, GestureDetectorImageView itemView) {

                }

                @Override
                public void onItemDoubleTap(int position, YingSiMainMediaEntity mediaEntity, GestureDetectorImageView mediaImageView) {

                }

                @Override
                public void onItemLongPress(int position, YingSiMainMediaEntity mediaEntity, GestureDetectorImageView itemView) {
                    // Checks mediaData again and reads the list afresh at the moment of the press.
                    if (mediaData != null) {
                        List<YingSiMainMediaEntity> medias = mediaData.getFoundMediaList();
                        openImageDetails(entity, mediaEntity, medias, itemView);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks LoginSp for the stored login state and opens the login screen itself when the user is
     * logged out; the caller acts only on true.
     */
    public final boolean ensureLoggedIn() {
        boolean loggedIn = LoginSp.getInstance().isLogin();
        if (!loggedIn) {
            LoginActivity.launchLogin(activity);
        }
        return loggedIn;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        viewCache.remove(position);

        // The page is detached from the pager container after its cache entry is dropped.
        container.removeView(view);
    }

    @Override
    public int getCount() {
        // Reports an effectively unbounded count so the pager can keep scrolling; instantiateItem
        // wraps positions back into the item list.
        return Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Maps the unbounded pager position onto the list; with 5 items, position 12 shows item 2.
        // items must not be empty, because a modulo by zero throws ArithmeticException.
        final int pos = position % items.size();
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_week_super_story_item_view_pager, container, false);
        viewCache.put(pos, view);
        // The page is added here because the inflate call passes false and does not attach it.
        container.addView(view);

        // 设置用户信息所在的布局的右边距
        RelativeLayout userInfoLayout = view.findViewById(R.id.user_info_layout);
        FrameLayout.LayoutParams userInfoLayoutParams = (FrameLayout.LayoutParams) userInfoLayout.getLayoutParams();
        userInfoLayoutParams.rightMargin = rightMargin;
        userInfoLayout.setLayoutParams(userInfoLayoutParams);

        // 设置图片阴影的宽度和高度
        FrameLayout foundImgShadowLayout = view.findViewById(R.id.found_img_shadow_layout);
        FrameLayout.LayoutParams foundImgShadowLayoutParams = (FrameLayout.LayoutParams) foundImgShadowLayout.getLayoutParams();
        // The shadow is a square with sides of itemWidth.
        foundImgShadowLayoutParams.width = foundImgShadowLayoutParams.height = itemWidth;
        foundImgShadowLayout.setLayoutParams(foundImgShadowLayoutParams);

        // 设置九宫格的宽度和高度
        final StoryGridGroupView storyGridGroupView = view.findViewById(R.id.story_grid_group_item_view);
        storyGridGroupView.setViewWidth(imageWidth);
        FrameLayout.LayoutParams storyGridGroupViewParams = (FrameLayout.LayoutParams) storyGridGroupView.getLayoutParams();
        // The grid is a square with sides of imageWidth, centred in the page.
        storyGridGroupViewParams.width = storyGridGroupViewParams.height = imageWidth;
        storyGridGroupViewParams.gravity = Gravity.CENTER;
        storyGridGroupView.setLayoutParams(storyGridGroupViewParams);

        final FoundWeekStoryFrameLayout foundWeekStoryLayout = view.findViewById(R.id.curr_week_story_layout);
        TextView currUserNameView = view.findViewById(R.id.curr_user_name_view);
        TextView currTitleView = view.findViewById(R.id.curr_title_view);
        ImageView likeIconView = view.findViewById(R.id.like_icon);

        final YingSiMainEntity entity = items.get(pos).getContent();
        foundWeekStoryLayout.setYingsiMainEntity(entity);
        storyGridGroupView.setVisibility(View.VISIBLE);
        long uId = 0;
        int ctId = 0;

        // With no current participation, ctId and the author id stay 0 and the title falls back to
        // a fixed placeholder text.
        YingSiMainParticipationEntity currentYingSiMainParticipationEntity = entity.getCurrentYingSiMainParticipationEntity();
        if (currentYingSiMainParticipationEntity != null) {
            ctId = currentYingSiMainParticipationEntity.ctId;
            uId = currentYingSiMainParticipationEntity.uIdSend;
        }
        String title = currentYingSiMainParticipationEntity != null ? currentYingSiMainParticipationEntity.title : null;
        currTitleView.setText(TextUtils.isEmpty(title) ? "上传图片/视频" : title);
        // The author lookup may return null; the avatar and name then stay empty and the VIP and
        // badge views stay hidden.
        UserInfoEntity user = entity.getUserInfoByUId(uId);

        String avatar = "";
        String showUserName = "";
        String angleImage = null;
        int vipLevel = 0;
        String gloryImage = null;
        UserVIPGradeEntity vip = null;
        UserInfoGloryEntity glory = null;
        if (user != null) {
            avatar = user.getAvatar();
            vip = user.getVip();
            glory = user.getGlory();
            showUserName = user.getShowUserName();
        }
        currUserNameView.setText(showUserName);

        CustomImageView headImageView = view.findViewById(R.id.head_image_view);
        headImageView.loadCircleAvatar(avatar);
        headImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's profile using the user found at bind time, which may be null.
                PersonalHomepageDetailsActivity.startWithUser(activity, user);
            }
        });

        if (vip != null) {
            vipLevel = vip.getLevel();
            angleImage = vip.getImageAngle();
        }
        CustomImageView vipIconView = view.findViewById(R.id.vip_icon_view);
        // Both VIP views start hidden and are shown only for a VIP level above 0.
        vipIconView.setVisibility(View.GONE);
        ImageView vipBgView = view.findViewById(R.id.vip_bg_view);
        vipBgView.setVisibility(View.GONE);
        if (vipLevel > 0) {
            vipBgView.setVisibility(View.VISIBLE);
            vipIconView.setVisibility(View.VISIBLE);
            vipIconView.load(angleImage);
        }

        CustomImageView faceGloryView = view.findViewById(R.id.face_glory_view);
        faceGloryView.setVisibility(View.GONE);
        if (glory != null) {
            gloryImage = glory.getImageUrl();
        }

        // The badge appears only when its image URL is non-empty.
        if (!TextUtils.isEmpty(gloryImage)) {
            faceGloryView.setVisibility(View.VISIBLE);
            faceGloryView.loadImage(gloryImage, R.color.transparent, 0.0F);
        } else {
            faceGloryView.setVisibility(View.GONE);
        }

        final List<YingSiStoryMediaDataEntity> mediaStoryList = entity.mediaStoryList;
        // Only the first story media entry feeds the grid, the tap handler and the long-press
        // list.
        final YingSiStoryMediaDataEntity mediaData = mediaStoryList != null && mediaStoryList.size() != 0 ? mediaStoryList.get(0) : null;
        if (mediaStoryList != null && mediaStoryList.size() != 0) {
            // Compares the wrapped index with the pager's current item; a match binds the grid at
            // once.
            if (viewPager.getCurrentItem() == pos) {
                bindGridGroup(storyGridGroupView, entity, ctId, mediaData);
            } else {
                // The delay in ms grows by 20 for each page ahead of the current one from a base
                // of 30 and is clamped to 46..200. Three pages ahead gives 90 ms; ten ahead gives
                // 230, which clamps to 200; a page behind the current one gets 46.
                final int dealy = Math.min(200, Math.max(46, ((pos - viewPager.getCurrentItem()) * 20 + 30)));
                // Copied to a final local because ctId is reassigned above and cannot be captured
                // by the anonymous Runnable.
                final int ctIdCopy = ctId;
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bindGridGroup(storyGridGroupView, entity, ctIdCopy, mediaData);
                    }
                }, dealy);
            }
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ensureLoggedIn()) {
                    // -1 is passed when the story has no media to play first.
                    long defaultPlayMediaId = -1;
                    YingSiMainMediaEntity oneYingSiMainMediaEntity = mediaData != null ? mediaData.getOneYingSiMainMediaEntity() : null;
                    if (oneYingSiMainMediaEntity != null) {
                        defaultPlayMediaId = oneYingSiMainMediaEntity.cmId;
                    }
                    YingSiDetailsActivity.launch(activity, entity.cId, entity.mediaKey, defaultPlayMediaId, entity.getTlId());
                }
            }
        });

        // A logged-out user who taps the icon is sent to login instead of liking.
        likeIconView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!LoginHelper.isLoggedInNow()) {
                    LoginActivity.launchLogin(v.getContext());
                    return;
                }

                praise(entity);
            }
        });

        // The icon shows the like state as it was at bind time.
        likeIconView.setImageResource(entity.isLike() ? R.drawable.found_icon_like_s : R.drawable.found_icon_like_n);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}
