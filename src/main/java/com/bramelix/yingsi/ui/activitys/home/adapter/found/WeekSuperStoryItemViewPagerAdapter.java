/*
 * Builds the pages of an endlessly scrolling ViewPager from a list of SuperWeekEntity items. Each
 * page is a square card showing a story's title, the author's avatar, VIP badge and glory medal, a
 * story grid and a like button. instantiateItem maps the unbounded pager position onto the list
 * with a modulo, then inflates and sizes the card. It binds the story grid at once for the page
 * matching the current item, or after a short delay on the main-thread handler for other pages.
 * Taps go through login checks: the card opens the details screen, a grid item opens the image
 * detail screen through openStoryDetails, and the like icon calls togglePraise, which reports its
 * result on the event bus.
 */
package com.bramelix.yingsi.ui.activitys.home.adapter.found;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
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

import com.bramelix.yingsi.R;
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

import java.util.ArrayList;
import java.util.List;

import unnamed.ResourceUtils;
import unnamed.DensityUtils;
import unnamed.EventBusHelper;
import unnamed.Logger;
import unnamed.LoginHelper;
import unnamed.NewGuideHelper;
import unnamed.SingleClickListener;
import unnamed.WeiTuApi;
import unnamed.ResponseCallback;
import unnamed.ScreenUtils;

/**
 * ViewPager适配器
 */
public class WeekSuperStoryItemViewPagerAdapter extends PagerAdapter {
    /**
     * Inflated pages keyed by the position they were stored under; entries are added in
     * instantiateItem and removed in destroyItem.
     */
    private SparseArray<View> views = new SparseArray<>();
    private Activity activity;
    private List<SuperWeekEntity> weekEntities;
    /**
     * Bound to the main looper so that delayed grid binding runs on the UI thread that owns the
     * views.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Used only to compare each new page against the pager's current item when deciding whether to
     * bind the grid immediately.
     */
    private ViewPager viewPager;
    /**
     * Side inset read from a dimension resource; the right inset reuses the same value.
     */
    private int marginLeft;
    private int marginRight;
    /**
     * Extra right gap, subtracted from the card width and also applied as the right margin of the
     * user info row.
     */
    private int storyMarginRight;
    /**
     * Side length of the square card: screen width minus both side insets and the extra right gap.
     * For example, a 1080 px screen with 40 px insets and a 30 px gap gives 1080 - 40 - 40 - 30 =
     * 970 px.
     */
    private int itemWidth;
    /**
     * Side length given to the square story grid, derived from itemWidth.
     */
    private int gridSize;

    /**
     * The list's size drives getCount and the modulo in instantiateItem; an empty list makes
     * getCount return 0, so no page is requested and the modulo never divides by zero.
     */
    public WeekSuperStoryItemViewPagerAdapter(Activity activity, ViewPager viewPager, List<SuperWeekEntity> weekEntities) {
        this.activity = activity;
        this.viewPager = viewPager;
        this.weekEntities = weekEntities;
        marginLeft = ResourceUtils.getResources().getDimensionPixelSize(R.dimen.ys_week_curr_story_margin_left_right);
        marginRight = marginLeft;
        storyMarginRight = ResourceUtils.getResources().getDimensionPixelSize(R.dimen.ys_week_curr_story_margin_right);
        itemWidth = ScreenUtils.getScreenWidth() - this.marginLeft - this.marginRight - this.storyMarginRight;
        //故事grid九宫格显示宽度
        gridSize = itemWidth - DensityUtils.dp2px(this.activity, 0.0F);
    }

    @Override
    public int getCount() {
        // Unless the list is empty, the count is effectively endless so the pager can keep scrolling;
        // instantiateItem wraps each position back onto weekEntities with a modulo.
        return weekEntities.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    /**
     * Detaches the page view from the container and drops its cache entry under the given
     * position.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        views.remove(position);
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key returned by instantiateItem is the view itself, so an identity comparison is
        // enough.
        return view == object;
    }

    /**
     * Creates one card for a pager position; positions past the list length repeat entries. For
     * example, with 3 entries, position 7 shows entry 7 % 3 = 1.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        //获取此时的真实position
        final int realPosition = position % weekEntities.size();
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_week_super_story_item_view_pager, container, false);
        // The cache is keyed by the wrapped index, so pages for different positions that map to
        // the same entry overwrite one another here.
        views.put(realPosition, view);
        container.addView(view);

        /*** 设置背景和点赞区域间隔空隙 ***/
        RelativeLayout userInfoLayout = view.findViewById(R.id.user_info_layout);
        // The user info row sits inside a FrameLayout, so its params are cast to
        // FrameLayout.LayoutParams; a different parent type in the layout would make this cast
        // fail.
        FrameLayout.LayoutParams userLayoutLp = (FrameLayout.LayoutParams) userInfoLayout.getLayoutParams();
        userLayoutLp.rightMargin = storyMarginRight;
        userInfoLayout.setLayoutParams(userLayoutLp);

        final FrameLayout layout = view.findViewById(R.id.found_img_shadow_layout);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
        // Width and height are both itemWidth, so the shadowed background is square.
        layoutParams.width = itemWidth;
        layoutParams.height = itemWidth;
        layout.setLayoutParams(layoutParams);

        //故事九宫格布局
        final StoryGridGroupView storyGrid = view.findViewById(R.id.story_grid_group_item_view);
        // The grid receives its width before its layout params so it can size its cells from
        // gridSize; the params then center it inside the square card.
        storyGrid.setViewWidth(gridSize);
        //调整九宫格的宽高
        FrameLayout.LayoutParams gridLayoutParams = (FrameLayout.LayoutParams) storyGrid.getLayoutParams();
        gridLayoutParams.width = gridSize;
        gridLayoutParams.height = gridSize;
        gridLayoutParams.gravity = Gravity.CENTER;
        storyGrid.setLayoutParams(gridLayoutParams);

        final FoundWeekStoryFrameLayout weekStoryLayout = view.findViewById(R.id.curr_week_story_layout);
        final TextView userNameView = view.findViewById(R.id.curr_user_name_view);
        final TextView titleView = view.findViewById(R.id.curr_title_view);
        final ImageView likeIcon = view.findViewById(R.id.like_icon);

        final SuperWeekEntity weekEntity = weekEntities.get(realPosition);
        final YingSiMainEntity entity = weekEntity.getContent();
        weekStoryLayout.setYingsiMainEntity(entity);
        storyGrid.setVisibility(View.VISIBLE);

        //先获取作品信息，再获取用户信息
        YingSiMainParticipationEntity yingSiMainParticipationEntity = entity.getCurrentYingSiMainParticipationEntity();
        // Author id and participation id default to 0 when the entity has no current
        // participation.
        long uid = 0;
        int ctId = 0;
        if (yingSiMainParticipationEntity != null) {
            ctId = yingSiMainParticipationEntity.ctId;
            uid = yingSiMainParticipationEntity.uIdSend;
        }

        String title = yingSiMainParticipationEntity != null ? yingSiMainParticipationEntity.title : null;
        String name = "";
        String avatar = "";
        UserVIPGradeEntity vip = null;
        UserInfoGloryEntity glory = null;
        int isBeDisabled = 0;
        int isSys = 0;

        // A missing or empty title falls back to a fixed placeholder string.
        titleView.setText(TextUtils.isEmpty(title) ? "\u4e0a\u4f20\u56fe\u7247/\u89c6\u9891" : title);

        // User details are looked up by the sender id of the current participation; with no match,
        // the name and avatar stay empty and the VIP, glory, system and disabled values keep their
        // defaults.
        final UserInfoEntity userInfoEntity = entity.getUserInfoByUId(uid);
        if (userInfoEntity != null) {
            avatar = userInfoEntity.getAvatar();
            name = userInfoEntity.getShowUserName();
            vip = userInfoEntity.getVip();
            glory = userInfoEntity.getGlory();
            isSys = userInfoEntity.getIsSys();
            isBeDisabled = userInfoEntity.getIsBeDisabled();
        }
        userNameView.setText(name);

        //绑定头像
        final CustomImageView headImageView = view.findViewById(R.id.head_image_view);
        headImageView.loadCircleAvatar(avatar);

        // Copies into final locals so the anonymous click listener can capture them.
        final long finalUid = uid;
        final int finalIsBeDisabled = isBeDisabled;
        final int finalIsSys = isSys;
        headImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The long id is narrowed to int for the homepage screen; the two int flags are
                // passed as booleans, true only when they equal 1.
                PersonalHomepageDetailsActivity.start(activity, null, (int) finalUid, finalIsBeDisabled == 1, finalIsSys == 1, false, 0);
            }
        });

        //绑定vip等级和勋章
        String vipIcon = null;
        int vipLevel = 0;
        if (vip != null) {
            vipLevel = vip.getLevel();
            vipIcon = vip.getImageAngle();
        }
        CustomImageView vipImageView = view.findViewById(R.id.vip_icon_view);
        // Both badge views start hidden and are shown only when the VIP level is above 0.
        vipImageView.setVisibility(View.GONE);
        ImageView vipBgImageView = view.findViewById(R.id.vip_bg_view);
        vipBgImageView.setVisibility(View.GONE);
        //设置vip等级
        if (vipLevel > 0) {
            vipBgImageView.setVisibility(View.VISIBLE);
            vipImageView.setVisibility(View.VISIBLE);
            vipImageView.load(vipIcon);
        }

        //荣誉勋章
        CustomImageView gloryImageView = view.findViewById(R.id.face_glory_view);
        gloryImageView.setVisibility(View.GONE);
        String gloryUrl = null;
        if (glory != null) {
            gloryUrl = glory.getImageUrl();
        }
        // The medal shows only for a non-empty image URL, loaded with a transparent placeholder
        // resource.
        if (!TextUtils.isEmpty(gloryUrl)) {
            gloryImageView.setVisibility(View.VISIBLE);
            //不添加占位图
            gloryImageView.loadImage(gloryUrl, R.color.transparent, 0.0F);
        } else {
            gloryImageView.setVisibility(View.GONE);
        }

        //查询媒体文件列表
        List<YingSiStoryMediaDataEntity> mediaStoryList = entity.mediaStoryList;
        // Only the first media story entry is used, both for the grid and for the media id passed
        // to the details screen; it is null when the list is null or empty.
        final YingSiStoryMediaDataEntity mediaStoryEntity =
                (mediaStoryList != null && mediaStoryList.size() != 0) ? mediaStoryList.get(0) : null;
        // Without any media story, the grid stays visible but is never attached.
        if (mediaStoryList != null && mediaStoryList.size() != 0) {
            //先判断图是否是当前的
            if (viewPager.getCurrentItem() == realPosition) {
                bindStoryGrid(storyGrid, entity, ctId, mediaStoryEntity);
            } else {
                // Pages other than the current item bind their grid later, staggered by distance
                // and clamped to the range 46 to 200 ms. A difference of 1 gives 30 + 20 = 50 ms;
                // a difference of 0 or less gives at most 30, raised to 46; a difference of 9
                // gives 210, capped at 200.
                int delayTime = Math.min(200, Math.max(46, 30 + 20 * (realPosition - viewPager.getCurrentItem())));
                final int finalRealCtId = ctId;
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bindStoryGrid(storyGrid, entity, finalRealCtId, mediaStoryEntity);
                    }
                }, delayTime);
            }
        }

        // A tap on the card opens the details screen, but only after checkLoggedIn confirms a
        // session.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开应司详情页面
                if (checkLoggedIn()) {
                    YingSiMainMediaEntity mediaEntity = mediaStoryEntity != null ? mediaStoryEntity.getOneYingSiMainMediaEntity() : null;
                    // The media id is -1 when there is no first media story or it yields no media
                    // entity.
                    long mediaId = (mediaEntity != null ? mediaEntity.cmId : -1L);
                    YingSiDetailsActivity.start(activity, entity.cId, entity.mediaKey, mediaId, entity.getTlId());
                }
            }
        });

        //点赞处理
        likeIcon.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSafeClick(View view) {
                // Unlike the card tap, the like icon checks the session through LoginHelper
                // instead of LoginSp, and starts login from the icon's own context.
                if (!LoginHelper.isLoggedInNow()) {
                    LoginActivity.start(view.getContext());
                } else {
                    togglePraise(entity);
                }
            }
        });
        // The icon reflects the entity's like state at bind time; this adapter does not redraw it
        // after togglePraise.
        likeIcon.setImageResource(entity.isLike() ? R.drawable.found_icon_like_s : R.drawable.found_icon_like_n);
        return view;
    }

    /**
     * Sends a like or unlike request for the media entity the main entity selects, choosing the
     * action from the current like state: a liked entity sends 0 to cancel, otherwise 1.
     */
    private void togglePraise(YingSiMainEntity entity) {
        if (LoginHelper.isLoggedInNow()) {

            // Without a selected media entity there is nothing to praise, so no request is sent.
            YingSiMainMediaEntity mediaEntity = entity.getYingSiMainMediaEntityByPosition();
            if (mediaEntity == null) {
                return;
            }

            // 0 取消点赞，1 点赞
            final int type = entity.isLike() ? 0 : 1;
            final long cId = mediaEntity.cId;
            final long cmId = mediaEntity.cmId;
            final long cjrId = mediaEntity.cjrId;

            WeiTuApi.praiseMedia(type, cId, cmId, cjrId, new ResponseCallback<PraiseResultDataEntity>() {
                @Override
                public void onResult(int errCode, String errMsg, PraiseResultDataEntity data) {
                    // The callback body runs for any errCode; cmIdCancel falls back to 0 when no
                    // data comes back.
                    long cmIdCancel = data == null ? 0 : data.cmIdCancel;
                    Logger.debug("showNewGuideCommentView()");
                    // The comment guide is offered only after a like, not after an unlike.
                    if (type == 1) {
                        NewGuideHelper.showCommentGuide();
                    }

                    // Broadcasts the outcome tagged with the found-page constant, carrying the
                    // entity's like count as read when the callback runs.
                    EventBusHelper.post(new PraiseEvent(PraiseEvent.PAGE_13_FOUND, type, cId, cjrId, cmIdCancel, entity.numLike));
                }
            });

        }
    }

    /**
     * Opens the image detail screen for the tapped media item, positioned on that item within a
     * copy of the grid's media list; a null tapped item does nothing.
     */
    private void openStoryDetails(YingSiMainEntity parent, final YingSiMainMediaEntity curr, final List<YingSiMainMediaEntity> supportList, View sharedView) {
        if (curr != null) {

            //复制一份列表
            ArrayList<YingSiMainMediaEntity> newSupportList = new ArrayList<>();
            // A null or empty source list leaves the copy empty.
            if (supportList != null && supportList.size() > 0) {
                newSupportList.addAll(supportList);
            }

            //找到当前点中的条目，进行绑定，显示什么内容
            int index = 0;
            // Items are matched by cmId; if none matches, index stays 0 and the first item is
            // shown.
            for (int i = 0; i < newSupportList.size(); i++) {
                YingSiMainMediaEntity entity = newSupportList.get(i);
                if (entity.cmId == curr.cmId) {
                    index = i;
                    break;
                }
            }

            long cjrId = 0;
            // cjrId stays 0 when the copied list is empty, since index 0 is then out of range.
            if (newSupportList != null && newSupportList.size() > index) {
                YingSiMainMediaEntity oneYingSiMainMediaEntity = newSupportList.get(index);
                if (oneYingSiMainMediaEntity != null) {
                    cjrId = oneYingSiMainMediaEntity.cjrId;
                }
            }

            String storyTitle = null;
            int numLike = 0;
            // Title and like count come from the participation found by cjrId; without one, they
            // stay null and 0.
            YingSiMainParticipationEntity yingSiMainParticipationEntity = parent != null ? parent.getYingSiMainParticipationEntity(cjrId) : null;
            if (parent != null && yingSiMainParticipationEntity != null) {
                storyTitle = yingSiMainParticipationEntity.getTitleText();
                numLike = yingSiMainParticipationEntity.numLike;
            }

            WeiTuStoryDetailsImageActivity.start(activity, parent, parent.isLike(), numLike, false, index, storyTitle, newSupportList, sharedView);
        }
    }

    /**
     * 构建故事items依赖视图
     */
    private void bindStoryGrid(final StoryGridGroupView storyGrid, final YingSiMainEntity entity, int ctId, final YingSiStoryMediaDataEntity mediaStoryEntity) {
        // Attaches the grid with the participation id and the first story's media list, then wires
        // item taps to openStoryDetails; long and double taps do nothing. Any exception here,
        // including one from a null media story, is printed, and the grid stays unbound.
        try {
            storyGrid.attachGridLayout(ctId, mediaStoryEntity.getFoundMediaList());
            storyGrid.setOnItemClickListener(new StoryGridGroupView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, YingSiMainMediaEntity mediaEntity, GestureDetectorImageView sharedView) {
                    if (mediaStoryEntity != null) {
                        List<YingSiMainMediaEntity> foundMediaList = mediaStoryEntity.getFoundMediaList();
                        openStoryDetails(entity, mediaEntity, foundMediaList, sharedView);
                    }
                }

                @Override
                public void onItemLongClick(int position, YingSiMainMediaEntity mediaEntity, GestureDetectorImageView view) {

                }

                @Override
                public void onItemDoubleClick(int position, YingSiMainMediaEntity mediaEntity, GestureDetectorImageView view) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the session flag from LoginSp; when no user is logged in, it starts the login screen
     * from the adapter's activity and returns false so the caller stops.
     */
    private boolean checkLoggedIn() {
        boolean isLogin = LoginSp.getInstance().isLogin();
        if (!isLogin) {
            LoginActivity.start(activity);
        }
        return isLogin;
    }

}
