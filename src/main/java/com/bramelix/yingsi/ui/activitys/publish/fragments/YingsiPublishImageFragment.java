/*
 * Lets the user pick images and videos from a three-column grid, preview the current pick in a
 * cropping child fragment, and hand the cropped files to the next publishing screen. Each
 * previewed item gets one child fragment in fragmentMap, keyed by the MD5 of its path: a
 * UCropFragment for images and a CenterCropVideoFragment for videos. Pressing next, or a
 * CropStartEvent, starts every selected image crop at once and queues the video crops to run one
 * at a time. Results arrive as EventBus events on the main thread, and each result, success or
 * not, adds one to pendingCount. Once pendingCount equals the size of cropKeys, onAllCropsFinished
 * builds the UploadFileEntity list and either returns it to the caller (add mode) or opens the
 * editor or publish activity. Aspect ratios are width over height, cached per path in the static
 * aspectRatioCache and clamped to the range 0.3334 to 3.0.
 */
package com.bramelix.yingsi.ui.activitys.publish.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.App;
import com.bramelix.yingsi.core.bo.cos.UploadFileEntity;
import com.bramelix.yingsi.core.events.publish.CropAddImageResultEvent;
import com.bramelix.yingsi.core.events.publish.CropAddVideoResultEvent;
import com.bramelix.yingsi.core.events.publish.CropImageResultEvent;
import com.bramelix.yingsi.core.events.publish.CropStartEvent;
import com.bramelix.yingsi.core.events.publish.CropVideoResultEvent;
import com.bramelix.yingsi.core.sp.InstallSp;
import com.bramelix.yingsi.ui.activitys.publish.JigsawEditActivity;
import com.bramelix.yingsi.ui.activitys.publish.YingsiPublishImageActivity;
import com.bramelix.yingsi.ui.activitys.publish.dialog.MediaFolderListDialog;
import com.bramelix.yingsi.ui.activitys.publish.imagevideoloader.ImageVideoFolder;
import com.bramelix.yingsi.ui.activitys.publish.imagevideoloader.ImageVideoItem;
import com.bramelix.yingsi.ui.activitys.publish.widget.CoordinatorLinearLayout;
import com.bramelix.yingsi.ui.activitys.publish.widget.CoordinatorRecyclerView;
import com.bramelix.yingsi.ui.activitys.publish.widget.ImageVideoShowLayout;
import com.bramelix.yingsi.ui.widget.NoScrollViewPager;
import com.lansosdk.videoeditor.MediaInfo;
import com.weitu666.weitu.R;
import com.yalantis.ucrop.UCropFragment;

import java.io.File;
import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseFragment;
import unnamed.CollectionUtils;
import unnamed.GridSpacingDecoration;
import unnamed.DensityUtils;
import unnamed.LoadCallback;
import unnamed.ImageVideoSelection;
import unnamed.Logger;
import unnamed.Md5Utils;
import unnamed.SelectionCache;
import unnamed.CropBuilder;
import unnamed.CropCache;
import unnamed.ClickUtils;
import unnamed.ScreenUtils;
import unnamed.SessionManager;
import unnamed.ImagePickerAdapter;
import unnamed.ToastUtils;
import unnamed.UmengAnalytics;
import unnamed.ImageVideoLoader;
import unnamed.ExifUtils;

/**
 * 图片选择
 */
public class YingsiPublishImageFragment extends BaseFragment implements ImagePickerAdapter.SelectionListener {
    // 根据路径缓存宽高比
    public static final HashMap<String, Float> aspectRatioCache = new HashMap<>();
    @BindView(R.id.title)
    public TextView mTitleTextView;
    @BindView(R.id.cancel)
    public TextView mCancelTextView;
    @BindView(R.id.next)
    public TextView mNextText;
    @BindView(R.id.image_video_layout)
    public ImageVideoShowLayout mShowLayout;
    @BindView(R.id.type_toggle_ratio)
    public ImageView mTypeToggleRatio;
    @BindView(R.id.type_toggle_multi)
    public ImageView mTypeToggleMulti;
    @BindView(R.id.type_toggle_story)
    public ImageView mTypeToggleStory;
    @BindView(R.id.guide_view_normal_post)
    public View mNormalPostGuideView;
    @BindView(R.id.rectangle_layout)
    public View mRectangleLayout;
    /**
     * Looked up by id in onViewCreated rather than bound; initViews sizes both from the status bar
     * and screen height, and the recycler view reports its scrolling to this layout.
     */
    public CoordinatorLinearLayout parentLayout;
    public CoordinatorRecyclerView recyclerView;
    /**
     * Stays null until the media loader's callback runs, so onClickTitle does nothing before the
     * first load completes.
     */
    public ImageVideoSelection folderData;
    public ImagePickerAdapter adapter;
    // 对应的加载剪切fragment
    public HashMap<String, Fragment> fragmentMap = new HashMap<>();
    /**
     * Read once in onViewCreated. setupCropFragment names each crop output as prefix plus MD5 key
     * plus ".jpg", and getFileBaseName strips the prefix by its length, so it must not change
     * between creating a crop fragment and receiving its result.
     */
    public String uniquePrefix;      // 用于生成文件名
    /**
     * MD5 keys of the selected items that had a crop fragment when next was pressed; its size is
     * the number of results onAllCropsFinished waits for.
     */
    public List<String> cropKeys = new ArrayList<>();
    /**
     * Crop outputs keyed by the MD5 of the source path. Image results recover that key from the
     * output file name; video results hash the source path again.
     */
    public HashMap<String, UploadFileEntity> cropResults = new HashMap<>();
    /**
     * Maps each key in cropKeys back to its grid item, so the non-add branch of onAllCropsFinished
     * can pair every entity with its item.
     */
    public HashMap<String, ImageVideoItem> itemsByKey = new HashMap<>();
    /**
     * Incremented once per crop result event, failures included, so a failed crop still lets the
     * batch finish.
     */
    public int pendingCount = 0;
    /**
     * Video crop fragments still waiting to run; startNextVideoCrop takes them from the front, one
     * per finished video.
     */
    public List<CenterCropVideoFragment> videoFragments = new ArrayList<>();
    public NoScrollViewPager viewPager;
    public SessionManager sessionManager = SessionManager.getInstance();
    // 添加路径-实体关系
    public HashMap<String, UploadFileEntity> originalEntities = new HashMap<>();
    // 关联发日常跳转进来
    public boolean isAdd;
    /**
     * Width divided by height of the preview frame; for example a 1920x1080 video gives 1.777, and
     * 1.0 means square.
     */
    public float mAspectRatio = 1.0f;
    // 是否正方形裁剪
    public boolean isSixToOne = true;
    /**
     * Read from the "is_follow" argument; when set, the ratio toggle stays hidden and the first
     * item's ratio is not applied in add mode.
     */
    public boolean isFollow = false;
    public boolean isStory = false;
    /**
     * Story mode forces a square ratio in applyAspectRatio and passes 4 to enableMultiSelect in
     * initViews.
     */
    public boolean isStoryMode = false;
    /**
     * In add mode these are the items chosen earlier, read from the arguments; otherwise they stay
     * null. Either way they are passed to mergeSelectedItems when the grid fills.
     */
    public List<ImageVideoItem> selectedItems;
    /**
     * Parallel to selectedItems by index: onViewCreated pairs entry i of each list, so this list
     * needs at least as many entries.
     */
    public List<UploadFileEntity> uploadList;
    /**
     * When true, the next new child fragment replaces whatever the container holds instead of
     * being added on top; it is reset right after one use.
     */
    public boolean replaceFragment = false;

    public YingsiPublishImageFragment() {
        new Handler();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yingsi_publish_image;
    }

    /**
     * Copies the caller's arguments and then sets "is_add" to false, overriding any value the
     * caller passed.
     */
    public static YingsiPublishImageFragment newInstance(Bundle args) {
        YingsiPublishImageFragment fragment = new YingsiPublishImageFragment();
        Bundle bundle = new Bundle();
        if (args != null) {
            bundle.putAll(args);
        }
        bundle.putBoolean("is_add", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Add-mode factory. Both lists are cast to Serializable, so at runtime they must be
     * serializable list types such as ArrayList; onViewCreated reads them back and pairs them by
     * index.
     */
    public static YingsiPublishImageFragment newAddInstance(Bundle args,
                                                            List<ImageVideoItem> selectedItems,
                                                            List<UploadFileEntity> uploadList) {
        YingsiPublishImageFragment fragment = new YingsiPublishImageFragment();
        Bundle bundle = new Bundle();
        if (args != null) {
            bundle.putAll(args);
        }
        bundle.putBoolean("is_add", true);
        bundle.putSerializable("selected_items", (Serializable) selectedItems);
        bundle.putSerializable("upload_list", (Serializable) uploadList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Records an analytics event and finishes the host activity without setting a result.
     */
    @OnClick(R.id.cancel)
    public void onClickCancel() {
        UmengAnalytics.onEvent("post_select_image_cancel");
        getActivity().finish();
    }

    /**
     * Opens the folder picker. The next and cancel buttons are hidden and the arrow icon flipped
     * while it is open; the dismiss listener restores them.
     */
    @OnClick(R.id.title)
    public void onClickTitle() {
        if (folderData == null) {
            return;
        }

        // Ignores rapid repeat taps so two dialogs cannot open at once.
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (folderData == null) {
            return;
        }

        FragmentActivity activity = getActivity();
        List<ImageVideoFolder> folders = folderData.getFolders();
        if (activity != null && !CollectionUtils.isEmpty(folders)) {
            // A folder with no items is ignored and the title stays unchanged; otherwise the grid
            // switches to that folder's items and the earlier selection is merged back in.
            MediaFolderListDialog dialog = new MediaFolderListDialog(activity, folders, new MediaFolderListDialog.FolderSelectListener() {
                @Override
                public void onFolderSelected(ImageVideoFolder folder) {
                    if (CollectionUtils.isEmpty(folder.getItems())) {
                        return;
                    }
                    mTitleTextView.setText(folder.getName());
                    adapter.mergeSelectedItems(folder.getItems(), selectedItems);
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mNextText.setVisibility(View.VISIBLE);
                    mCancelTextView.setVisibility(View.VISIBLE);
                    mTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.post_ic_fold, 0);
                }
            });
            mNextText.setVisibility(View.GONE);
            mCancelTextView.setVisibility(View.GONE);
            mTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.post_ic_unfold, 0);
            dialog.show();
        }
    }

    /**
     * One handler for the three mode toggles and the guide's close button; the view id picks the
     * action.
     */
    @OnClick({R.id.type_toggle_ratio, R.id.type_toggle_multi, R.id.type_toggle_story, R.id.guide_view_normal_post_close})
    public void onClickToggles(View view) {
        switch (view.getId()) {
            case R.id.type_toggle_ratio:
                onRatioToggleClicked();
                break;
            case R.id.type_toggle_multi:
                onMultiToggleClicked();
                break;
            case R.id.type_toggle_story:
                onStoryToggleClicked();
                break;
            case R.id.guide_view_normal_post_close:
                // 关闭提示引导
                dismissNormalGuide();
                break;
        }
    }

    /**
     * Flips between the current item's own ratio and a square frame. isSixToOne being true means
     * the frame is square now, so the item's ratio is applied; otherwise it goes back to 1.0.
     * Every crop fragment was built with the old ratio, so all are removed, and replaceFragment
     * makes the rebuilt one replace the container contents.
     */
    public final void onRatioToggleClicked() {
        if (adapter == null) {
            return;
        }
        final ImageVideoItem item = adapter.getCurrentItemValue();
        if (item == null) {
            showToast("请选择图片或者视频");
            return;
        }
        // Session state is reset on every change of ratio or mode.
        SessionManager.getInstance().reset();
        replaceFragment = true;
        if (isSixToOne) {
            applyAspectRatio(item);
        } else {
            mAspectRatio = 1.0f;
            mShowLayout.setTargetAspectRatio(mAspectRatio);
        }
        clearFragments();
        // Flipped only after the new ratio is set and the fragments are cleared, so
        // updateRatioIcon below shows the new state.
        isSixToOne = !isSixToOne;
        // Posted so the layout has applied the new target ratio before the fragment is rebuilt.
        // isSelected() serves as the video flag here, as in applyAspectRatio and in onViewCreated,
        // where an entity of type 2 sets it.
        mShowLayout.post(new Runnable() {
            @Override
            public void run() {
                if (item.isSelected()) {
                    showVideoItem(item);
                } else {
                    showImageItem(item);
                }
            }
        });
        updateRatioIcon();
    }

    /**
     * Resets to a square frame with no fragments and no selection, then uses adapter.isLocked() to
     * choose the story or normal toggle look. Swiping the host view pager is blocked in the locked
     * case and allowed in the other.
     */
    public final void onStoryToggleClicked() {
        onNormalGuideClosed();
        mAspectRatio = 1.0f;
        isSixToOne = true;
        mShowLayout.setTargetAspectRatio(mAspectRatio);
        clearFragments();
        adapter.onSelectionCleared();
        SessionManager.getInstance().reset();
        if (adapter.isLocked()) {
            showStoryModeToggle();
            if (viewPager != null) {
                viewPager.setNoScroll(true);
            }
        } else {
            showToast("已切换为普通木问题模式，可发单个视频/图片");
            showNormalModeToggle();
            if (viewPager != null) {
                viewPager.setNoScroll(false);
            }
        }
    }

    /**
     * Hides all three toggles, then moves the story toggle 16dp from the left with the selected
     * icon. The toggle's layout params must be FrameLayout.LayoutParams for the cast to succeed.
     */
    public final void showStoryModeToggle() {
        mTypeToggleRatio.setVisibility(View.GONE);
        mTypeToggleMulti.setVisibility(View.GONE);
        mTypeToggleStory.setVisibility(View.GONE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTypeToggleStory.getLayoutParams();
        layoutParams.leftMargin = DensityUtils.dp2px(getActivity(), 16);
        mTypeToggleStory.setLayoutParams(layoutParams);
        mTypeToggleStory.setImageResource(R.drawable.post_icon_story_selscted);
    }

    /**
     * Same as showStoryModeToggle but uses a 56dp margin and the default icon, and takes its
     * density from the application context.
     */
    public final void showNormalModeToggle() {
        mTypeToggleRatio.setVisibility(View.GONE);
        mTypeToggleMulti.setVisibility(View.GONE);
        mTypeToggleStory.setVisibility(View.GONE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTypeToggleStory.getLayoutParams();
        layoutParams.leftMargin = DensityUtils.dp2px(App.getContext(), 56);
        mTypeToggleStory.setLayoutParams(layoutParams);
        mTypeToggleStory.setImageResource(R.drawable.post_icon_story_default);
    }

    /**
     * Fragments are cleared only when the frame is not square. The story toggle shows only in
     * single-select mode, and so does the ratio toggle unless this is the follow flow.
     */
    public final void onMultiToggleClicked() {
        if (adapter == null) {
            return;
        }
        if (!isSixToOne) {
            clearFragments();
        }
        SessionManager.getInstance().reset();
        boolean isMulti = adapter.toggleMultiSelect();
        mTypeToggleMulti.setImageResource(isMulti ? R.drawable.post_ico_more : R.drawable.post_ico_radio);
        mTypeToggleStory.setVisibility(isMulti ? View.GONE : View.VISIBLE);
        // 关注不显示
        if (!isFollow) {
            mTypeToggleRatio.setVisibility(isMulti ? View.GONE : View.VISIBLE);
        }
    }

    public final void onNormalGuideClosed() {
        dismissNormalGuide();
    }

    /**
     * Clears the stored flag so the guide stays dismissed on later visits, then hides the guide
     * view.
     */
    public final void dismissNormalGuide() {
        InstallSp installSp = InstallSp.getInstance();
        if (installSp.isPostNormalGuide()) {
            installSp.setPostNormalGuide(false);
        }
        mNormalPostGuideView.setVisibility(View.GONE);
    }

    /**
     * Setup order matters: the instance maps are rebuilt and restored child fragments removed
     * before any new crop fragment is made; the arguments decide the modes; the ratio is clamped
     * before isSixToOne is derived; and initViews creates the adapter before loadImageItems fills
     * it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        uniquePrefix = sessionManager.getSessionPrefix();
        parentLayout = (CoordinatorLinearLayout) findView(R.id.parent_layout);
        recyclerView = (CoordinatorRecyclerView) findView(R.id.recycler_view);
        // The pager comes from the host activity's layout and can be null; the toggle handlers
        // check for null before using it.
        viewPager = getActivity().findViewById(R.id.view_pager);
        mShowLayout.setViewPager(viewPager);
        fragmentMap = new HashMap<>();
        cropKeys = new ArrayList<>();
        cropResults = new HashMap<>();
        itemsByKey = new HashMap<>();
        videoFragments = new ArrayList<>();
        // Removes child fragments the fragment manager may have restored, since fragmentMap was
        // just emptied and could not track them.
        removeChildFragments();
        isAdd = getArguments().getBoolean("is_add", false);
        isFollow = getArguments().getBoolean("is_follow", false);
        mAspectRatio = getArguments().getFloat("aspect_ratio", 1.0f);
        isStory = getArguments().getBoolean("is_story", false);
        isStoryMode = getArguments().getBoolean("is_story_mode", false);
        Logger.log("isStory:" + isStory + "; isStoryMode:" + isStoryMode + "; isAdd: " + isAdd);
        Logger.log("onViewCreated mAspectRatio: " + mAspectRatio + "; isFollow: " + isFollow);
        if (isStory || isStoryMode) {
            showStoryModeToggle();
        }
        // 默认引导不显示
        mNormalPostGuideView.setVisibility(View.GONE);
        // 发日常
        if (isAdd) {
            selectedItems = (List<ImageVideoItem>) getArguments().getSerializable("selected_items");
            uploadList = (List<UploadFileEntity>) getArguments().getSerializable("upload_list");
            if (selectedItems == null) {
                selectedItems = new ArrayList<>();
            }
            if (uploadList == null) {
                uploadList = new ArrayList<>();
            }
            // Links each earlier item's path to its existing upload entity, so onAllCropsFinished
            // reuses those entities instead of needing a new crop.
            for (int i = 0; i < selectedItems.size(); i++) {
                originalEntities.put(selectedItems.get(i).getPath(), uploadList.get(i));
            }
            if (!CollectionUtils.isEmpty(selectedItems)) {
                // 固定正方形
                mTypeToggleRatio.setVisibility(View.GONE);
                // 第一个决定宽高比例
                UploadFileEntity entity = uploadList.get(0);
                ImageVideoItem item = new ImageVideoItem(0, "", entity.getFilepath());
                item.setSelected(entity.getType() == 2);
                if (!isFollow) {
                    applyAspectRatio(item);
                }
            } else {
                mTypeToggleRatio.setVisibility(isFollow ? View.GONE : View.VISIBLE);
            }
            mTypeToggleRatio.setVisibility(View.GONE);
            mTypeToggleStory.setVisibility(View.GONE);
        } else {
            if (!isStory) {
                mTypeToggleRatio.setVisibility(isFollow ? View.GONE : View.VISIBLE);
            }
        }
        // The rectangle layout is visible exactly when the ratio toggle is not.
        if (mTypeToggleRatio.getVisibility() == View.VISIBLE) {
            mRectangleLayout.setVisibility(View.GONE);
        } else {
            mRectangleLayout.setVisibility(View.VISIBLE);
        }
        clampAspectRatio();
        // Square only for exactly 1.0 after clamping; an "aspect_ratio" argument of 1.5 gives
        // false, and 5.0 is first clamped to 3.0.
        isSixToOne = Float.compare(mAspectRatio, 1.0f) == 0;
        mShowLayout.setTargetAspectRatio(mAspectRatio);
        // 特定模式或者是关注不显示
        if (isStoryMode || isFollow) {
            mTypeToggleStory.setVisibility(View.GONE);
            mNormalPostGuideView.setVisibility(View.GONE);
        }
        updateRatioIcon();
        Logger.log("onViewCreated mAspectRatio: " + mAspectRatio);
        initViews();
        loadImageItems();
        // Whatever visibility the branches above chose, all three toggles end up hidden here;
        // those earlier choices still decide mRectangleLayout.
        mTypeToggleRatio.setVisibility(View.GONE);
        mTypeToggleMulti.setVisibility(View.GONE);
        mTypeToggleStory.setVisibility(View.GONE);
    }

    /**
     * Empties the tracking lists and CropCache. The child fragments stay with the child fragment
     * manager, which handles them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        videoFragments.clear();
        fragmentMap.clear();
        CropCache.getInstance().clear();
    }

    /**
     * With 44dp shown as 132px, a 72px status bar and a 2340px screen: topOffset is 204, the
     * recycler is 2208 tall and the parent 2412, so the grid can scroll up under a 44dp row.
     */
    public final void initViews() {
        if (isAdd) {
            mNextText.setText("完成");
        }
        int topOffset = DensityUtils.dp2px(getActivity(), 44.0f) + ScreenUtils.getStatusBarHeight();
        int rowHeight = DensityUtils.dp2px(getActivity(), 44.0f);
        parentLayout.setTopViewParam(topOffset, rowHeight);
        recyclerView.getLayoutParams().height = ScreenUtils.getScreenHeight() - rowHeight;
        parentLayout.getLayoutParams().height = topOffset + ScreenUtils.getScreenHeight() - rowHeight;
        recyclerView.setCoordinatorListener(parentLayout);

        // 初始化图片选择适配器
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // 3dp gaps between the three columns, with no extra start offset.
        int recyclerPadding = DensityUtils.dp2px(getActivity(), 3.0f);
        GridSpacingDecoration decoration = new GridSpacingDecoration(3, recyclerPadding, recyclerPadding);
        decoration.setStartOffset(0);
        recyclerView.addItemDecoration(decoration);
        adapter = new ImagePickerAdapter();
        // Add mode always multi-selects and hides the multi toggle; story mode passes 4 to
        // enableMultiSelect instead of plain multi-select.
        if (isAdd) {
            mTypeToggleMulti.setVisibility(View.GONE);
            if (!isStoryMode) {
                adapter.setMultiSelect(true);
            } else {
                adapter.enableMultiSelect(4);
            }
        } else {
            if (isStory || isStoryMode) {
                mTypeToggleMulti.setVisibility(View.GONE);
                adapter.enableMultiSelect(4);
            }
        }
        recyclerView.setAdapter(adapter);
        // The listener is set after the adapter is attached, and onItemSelected drives the preview
        // from then on.
        adapter.setListener(this);
        mTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.post_ic_fold, 0);
    }

    /**
     * Unchecked cast to whatever type the caller assigns to; getView() must be non-null, so this
     * only works after the view exists.
     */
    public <T extends View> T findView(int resourceId) {
        return (T) getView().findViewById(resourceId);
    }

    @Override
    public void onSelectionChanged(List<ImageVideoItem> items, ImageVideoItem currentValue, boolean allSelected) {

    }

    /**
     * 移除已经添加的fragment
     */
    public final void removeChildFragments() {
        // All children are removed in one transaction; commitAllowingStateLoss lets this run even
        // after state has been saved.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (CollectionUtils.isEmpty(fragments)) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.remove(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.log("onHiddenChanged: " + hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.log("setUserVisibleHint: " + isVisibleToUser);
    }

    /**
     * 清理
     */
    public final void clearFragments() {
        // Removes every tracked crop fragment and clears CropCache. Callers do this when the
        // ratio or mode changes, because each fragment keeps the ratio it was built with.
        CropCache.getInstance().clear();
        // Every tracked fragment is removed in one transaction, then the map is emptied so later
        // lookups build new fragments.
        Iterator<Map.Entry<String, Fragment>> entries = fragmentMap.entrySet().iterator();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        while (entries.hasNext()) {
            Map.Entry<String, Fragment> entry = entries.next();
            Fragment childFragment = entry.getValue();
            transaction.remove(childFragment);
        }
        transaction.commitAllowingStateLoss();
        fragmentMap.clear();
    }

    /**
     * Only selected items that were previewed have a fragment; items never opened get no key in
     * cropKeys and produce no result. Images crop at once and report through events, videos go
     * through the queue. With no keys at all, onAllCropsFinished runs at once, since 0 equals 0,
     * and in add mode it can still return the entities it already holds.
     */
    @OnClick(R.id.next)
    public void crop() {
        UmengAnalytics.onEvent("post_select_image_next");
        List<ImageVideoItem> selectItems = adapter.getSelectedItemsList();
        // The lock check runs first, so in locked mode an empty selection gets the minimum-of-six
        // message.
        if (adapter.isLocked() && CollectionUtils.size(selectItems) < 6) {
            showToast("最少选择6张图片或视频");
            return;
        }
        if (CollectionUtils.isEmpty(selectItems)) {
            showToast("请选择图片或视频");
            return;
        }
        // The loading dialog is dismissed in onAllCropsFinished, or in onItemSelected if the user
        // taps another item.
        showLoadingMessage(getString(R.string.dialog_message_processing));
        itemsByKey.clear();
        List<Fragment> fragments = new ArrayList<>();
        List<String> md5keys = new ArrayList<>();
        for (ImageVideoItem item : selectItems) {
            // Hashes the item path as given; setupCropFragment hashes the File's absolute path, so
            // the two keys match when the item path is already absolute.
            String md5key = getMd5Key(item.getPath());
            Fragment fragment = fragmentMap.get(md5key);
            if (fragment != null) {
                Log.d("YingsiPublishImage", "cropAndSaveImage");
                fragments.add(fragment);
                md5keys.add(md5key);
                itemsByKey.put(md5key, item);
            }
        }
        Logger.log("fragment count: " + fragments.size() + "; select item count: " + selectItems.size() + "; md5: " + md5keys.size());
        // All counters are reset before any crop starts, because results come back later and are
        // counted against cropKeys.
        cropKeys.clear();
        cropKeys.addAll(md5keys);
        cropResults.clear();
        pendingCount = 0;
        videoFragments.clear();
        // Image crops are started here; each result arrives through a CropImageResultEvent or
        // CropAddImageResultEvent.
        for (Fragment fragment : fragments) {
            if (fragment instanceof UCropFragment) {
                ((UCropFragment) fragment).cropAndSaveImage();
            } else if (fragment instanceof CenterCropVideoFragment) {
                videoFragments.add((CenterCropVideoFragment) fragment);
            }
        }
        // 视频依次裁剪
        startNextVideoCrop();
        // Only the empty case is finished here; in every other case the last result event finishes
        // the batch.
        if (cropKeys.isEmpty()) {
            onAllCropsFinished();
        }
    }

    /**
     * Takes the head of the queue and starts it; the video result handlers call this again, so the
     * videos run one after another.
     */
    public final void startNextVideoCrop() {
        if (videoFragments.size() > 0) {
            videoFragments.remove(0).cropVideo(true);
        }
    }

    /**
     * Called after every result and returns until all have arrived; with three keys, only the
     * third call continues. Add mode walks the adapter's current selection in order, preferring
     * originalEntities over cropResults and skipping items with neither. Other modes follow
     * cropKeys, which keeps the selection order.
     */
    public final void onAllCropsFinished() {
        if (pendingCount != cropKeys.size()) {
            return;
        }
        // 切剪完毕
        dismissProgress();
        ArrayList<UploadFileEntity> mediaList = new ArrayList<>();
        List<ImageVideoItem> selectedItems = new ArrayList<>();
        Log.d("YingsiPublishImage", "全部裁剪完成");
        if (isAdd) {
            List<ImageVideoItem> items = adapter.getSelectedItemsList();
            UploadFileEntity entity;
            for (ImageVideoItem item : items) {
                entity = originalEntities.get(item.getPath());
                if (entity == null) {
                    String md5Key = getMd5Key(item.getPath());
                    entity = cropResults.get(md5Key);
                    if (entity == null) {
                        continue;
                    }
                }
                mediaList.add(entity);
                selectedItems.add(item);
            }
        } else {
            UploadFileEntity entity;
            ImageVideoItem item;
            for (String key : cropKeys) {
                entity = cropResults.get(key);
                if (entity != null) {
                    mediaList.add(entity);
                    item = itemsByKey.get(key);
                    if (item != null) {
                        selectedItems.add(item);
                    }
                }
            }
        }
        Logger.log("checkCropEnd: " + mediaList.size() + "-" + selectedItems.size());
        // If every crop failed the list is empty, so an error toast is shown instead of opening
        // the next screen.
        if (mediaList.size() > 0) {
            openPublishPage(mediaList, selectedItems);
        } else {
            ToastUtils.showToast("裁剪错误");
        }
        Log.d("YingsiPublishImage", "files: " + Arrays.toString(mediaList.toArray()));
    }

    /**
     * Hides the current preview and sets the new ratio at once, then builds or shows the item's
     * fragment after layout, when the frame already has the new size.
     */
    @Override
    public void onItemSelected(final ImageVideoItem item) {
        dismissProgress();
        hideAllFragments();
        applyAspectRatio(item);
        mShowLayout.post(new Runnable() {
            @Override
            public void run() {
                if (item.isSelected()) {
                    showVideoItem(item);
                } else {
                    showImageItem(item);
                }
            }
        });
    }

    /**
     * Hides without removing, so each fragment keeps its crop state for when the item is shown
     * again.
     */
    public final void hideAllFragments() {
        Iterator<Map.Entry<String, Fragment>> entries = fragmentMap.entrySet().iterator();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        while (entries.hasNext()) {
            Map.Entry<String, Fragment> entry = entries.next();
            Fragment childFragment = entry.getValue();
            transaction.hide(childFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Reads only the image bounds, without decoding pixels. A 4000x3000 photo whose EXIF rotation
     * is 90 becomes 3000 wide by 4000 high, giving 0.75. If decoding fails, both sizes are -1 and
     * the ratio is 1.0. The cache is static, so it lasts across instances of this fragment.
     */
    public final float resolveImageAspectRatio(ImageVideoItem item) {
        Logger.log("resoveImageAspectRatio: " + item.getPath());
        Float aspectRatio = aspectRatioCache.get(item.getPath());
        if (aspectRatio != null) {
            return aspectRatio;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(item.getPath(), options);
        int degress = readPictureDegree(item.getPath());
        int bitmapWidth = options.outWidth;
        int bitmapHeight = options.outHeight;
        int viewWidth, viewHeight;
        if (degress == 90 || degress == 270) {
            viewWidth = bitmapHeight;
            viewHeight = bitmapWidth;
        } else {
            viewWidth = bitmapWidth;
            viewHeight = bitmapHeight;
        }
        Logger.log("resoveMediaAspectRatio image: %d, %d", viewWidth, viewHeight);
        Logger.log("readPictureDegree: " + readPictureDegree(item.getPath()));
        aspectRatio = (float) viewWidth / viewHeight;
        aspectRatio = clampRatio(aspectRatio);
        aspectRatioCache.put(item.getPath(), aspectRatio);
        return aspectRatio;
    }

    /**
     * Uses MediaInfo to read the video size; if it cannot be prepared or has no video track, the
     * ratio is 1.0. The clamped value is cached per path like images.
     */
    public final float resolveVideoAspectRatio(ImageVideoItem item) {
        Float aspectRatio = aspectRatioCache.get(item.getPath());
        if (aspectRatio != null) {
            return aspectRatio;
        }
        MediaInfo mediaInfo = new MediaInfo(item.getPath());
        int viewWidth, viewHeight;
        if (mediaInfo.prepare() && mediaInfo.isHaveVideo()) {
            viewWidth = mediaInfo.getWidth();
            viewHeight = mediaInfo.getHeight();
            Logger.log("resoveMediaAspectRatio video: %d, %d", viewWidth, viewHeight);
            aspectRatio = (float) viewWidth / viewHeight;
        } else {
            aspectRatio = 1.0f;
        }
        aspectRatio = clampRatio(aspectRatio);
        aspectRatioCache.put(item.getPath(), aspectRatio);
        return aspectRatio;
    }

    public final void clampAspectRatio() {
        mAspectRatio = clampRatio(mAspectRatio);
    }

    /**
     * Keeps ratios between 0.3334 and 3.0: 0.25 becomes 0.3334 and 4.0 becomes 3.0. NaN fails both
     * comparisons and is returned unchanged.
     */
    public final float clampRatio(float aspectRatio) {
        if (aspectRatio > 3.0f) {
            aspectRatio = 3.0f;
        } else if (aspectRatio < 0.3334f) {
            aspectRatio = 0.3334f;
        }
        return aspectRatio;
    }

    /**
     * A null item or story mode gives a square frame; otherwise videos and images use their own
     * resolvers, and the result is clamped again before the frame is updated.
     */
    public final void applyAspectRatio(final ImageVideoItem item) {
        if (item == null || isStoryMode) {
            mAspectRatio = 1;
        } else if (item.isSelected()) {
            mAspectRatio = resolveVideoAspectRatio(item);
        } else {
            mAspectRatio = resolveImageAspectRatio(item);
        }
        clampAspectRatio();
        Logger.log("resoveMediaAspectRatio: " + mAspectRatio);
        mShowLayout.setTargetAspectRatio(mAspectRatio);
    }

    /**
     * The cached list from the last load fills the grid at once; the loader's callback then
     * replaces it and refreshes the cache. folderData is set even when the callback gets null.
     */
    public final void loadImageItems() {
        List<ImageVideoItem> cacheItems = SelectionCache.get();
        if (!CollectionUtils.isEmpty(cacheItems)) {
            adapter.setAvailableItems(cacheItems);
            adapter.mergeSelectedItems(cacheItems, selectedItems);
        }
        ImageVideoLoader.getInstance().load(getActivity(), new LoadCallback() {
            @Override
            public void onImagesLoaded(ImageVideoSelection items) {
                folderData = items;
                if (items != null) {
                    List<ImageVideoItem> allItems = items.getItems();
                    SelectionCache.set(allItems);
                    adapter.setAvailableItems(allItems);
                    adapter.mergeSelectedItems(allItems, selectedItems);
                }
            }
        });
    }

    /**
     * A missing file returns with nothing shown. A new CenterCropVideoFragment gets the video's
     * own ratio and 1.0; then only this key's fragment stays visible.
     */
    public final void showVideoItem(ImageVideoItem item) {
        String path = item.getPath();
        File candidate = new File(path);
        if (!candidate.exists()) {
            return;
        }
        String md5key = getMd5Key(path);
        float aspectRatio = resolveVideoAspectRatio(item);
        Logger.log("setupVideoFragment mAspectRatio: " + aspectRatio);
        if (fragmentMap.get(md5key) == null) {
            CenterCropVideoFragment fragment = CenterCropVideoFragment.newInstance(item, isAdd, aspectRatio, 1.0f);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (replaceFragment) {
                transaction.replace(R.id.fragment_container, fragment);
            } else {
                transaction.add(R.id.fragment_container, fragment);
            }
            replaceFragment = false;
            transaction.commitAllowingStateLoss();
            fragmentMap.put(md5key, fragment);
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Iterator<Map.Entry<String, Fragment>> entries = fragmentMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, Fragment> entry = entries.next();
            String key = entry.getKey();
            Fragment childFragment = entry.getValue();
            if (TextUtils.equals(key, md5key)) {
                transaction.show(childFragment);
            } else {
                transaction.hide(childFragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns without showing anything when the file no longer exists; otherwise builds or shows
     * its crop fragment.
     */
    public final void showImageItem(ImageVideoItem item) {
        String path = item.getPath();
        File candidate = new File(path);
        if (!candidate.exists()) {
            return;
        }
        setupCropFragment(item, candidate);
    }

    /**
     * Builds the crop fragment once per key and caches it in fragmentMap, then shows only that
     * one. Output is capped at 1080x1080 and uses the image's own clamped ratio.
     */
    public void setupCropFragment(ImageVideoItem item, File sourceFile) {
        String key = getMd5Key(sourceFile.getAbsolutePath());
        Fragment fragment = fragmentMap.get(key);

        if (fragment == null) {
            // For example, with prefix P the output is P, then the MD5 hex, then ".jpg";
            // getFileBaseName later turns this back into the key.
            String outputName = uniquePrefix + key + ".jpg";
            Logger.log("setupUCropFragment file name: " + outputName);
            File cacheDir = App.getApp().getPostImageCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File cacheFile = new File(cacheDir, outputName);
            CropBuilder builder = CropBuilder.of(Uri.fromFile(sourceFile), Uri.fromFile(cacheFile));
            float aspetRatio = resolveImageAspectRatio(item);
            builder.withAspectRatio(aspetRatio, 1.0f);
            builder.withMaxResultSize(1080, 1080);
            configureCrop(builder);
            // The crop builder's intent extras become the fragment's arguments, along with the add
            // flag and the ratio.
            Bundle bundle = builder.getIntent(getActivity()).getExtras();
            bundle.putBoolean("is_add", isAdd);
            bundle.putFloat("aspectRatio", aspetRatio);
            fragment = builder.getFragment(bundle);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (replaceFragment) {
                transaction.replace(R.id.fragment_container, fragment);
            } else {
                transaction.add(R.id.fragment_container, fragment);
            }
            replaceFragment = false;
            transaction.commitAllowingStateLoss();
            fragmentMap.put(key, fragment);
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // 隐藏所有child fragment
        List<Fragment> childFragmentFragments = getChildFragmentManager().getFragments();
        for (Fragment childFragment : childFragmentFragments) {
            transaction.hide(childFragment);
        }
        Iterator<Map.Entry<String, Fragment>> entries = fragmentMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, Fragment> entry = entries.next();
            String entryKey = entry.getKey();
            fragment = entry.getValue();
            if (TextUtils.equals(entryKey, key)) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * JPEG at quality 90, free-form crop, no grid lines; the builder passed in is changed and
     * returned.
     */
    public final CropBuilder configureCrop(@NonNull CropBuilder param) {
        CropBuilder.CropOptions options = new CropBuilder.CropOptions();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(90);
        options.setFreeStyleCropEnabled(true);
        options.setShowCropGrid(false);
        options.setFreeStyleCropEnabled(true);
        param.withOptions(options);
        return param;
    }

    /**
     * The same path always gives the same key, which links fragmentMap, cropKeys, cropResults and
     * itemsByKey.
     */
    public String getMd5Key(String source) {
        return Md5Utils.md5(source);
    }

    /**
     * Returns the EXIF rotation in degrees; resolveImageAspectRatio only swaps the sides for 90
     * and 270.
     */
    public static int readPictureDegree(String path) {
        return ExifUtils.readPictureDegree(path);
    }

    /**
     * Counts the result before anything else, so failures and URI errors still move the batch
     * toward completion. The key comes from the output file name, which setupCropFragment built
     * from the source MD5. A successful crop makes an entity of type 1 from the output file; EXIF
     * time and location are copied only in locked mode, and add mode records the entity under the
     * source path.
     */
    public void onCropActivityResult(UCropFragment.UCropResult result) {
        pendingCount++;
        int resultCode = result.mResultCode;
        Intent data = result.mResultData;
        if (resultCode == Activity.RESULT_OK) {
            // The input and output URIs and the crop geometry are read from UCrop's result extras;
            // the geometry is only logged.
            Uri origin = data.getParcelableExtra("com.yalantis.ucrop.InputUri");
            Uri output = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            int width = data.getIntExtra("com.yalantis.ucrop.ImageWidth", -1);
            int height = data.getIntExtra("com.yalantis.ucrop.ImageHeight", -1);
            int offsetX = data.getIntExtra("com.yalantis.ucrop.OffsetX", -1);
            int offsetY = data.getIntExtra("com.yalantis.ucrop.OffsetY", -1);
            try {
                File destFile = new File(new URI(output.toString()));
                String message = String.format("uri: %s, (%d, %d, %d, %d)", destFile.getAbsolutePath(), offsetX, offsetY, width, height);
                String key = getFileBaseName(destFile.getName());
                UploadFileEntity imageEntity = new UploadFileEntity(1, destFile.getAbsolutePath());
                cropResults.put(key, imageEntity);

                File originFile = new File(new URI(origin.toString()));
                String originPath = originFile.getAbsolutePath();
                imageEntity.originFilePath = originPath;

                if (adapter.isLocked()) {
                    List<ImageVideoItem> items = adapter.getSelectedItemsList();
                    for (ImageVideoItem item : items) {
                        if (TextUtils.equals(item.getPath(), originPath)) {
                            // 添加图片信息
                            applyExifInfo(item, imageEntity);
                            break;
                        }
                    }
                }
                // 如果是关联，对应路径
                if (isAdd) {
                    originalEntities.put(originPath, imageEntity);
                }
                Log.d("YingsiPublishImage", message);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            String message;
            Throwable cropError = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
            if (cropError != null) {
                cropError.printStackTrace();
                message = "crop error: " + cropError.getMessage();
            } else {
                message = "crop error";
            }
            Log.d("YingsiPublishImage", message);
        }
        onAllCropsFinished();
    }

    /**
     * EXIF date and time are parsed with the pattern "yyyy:MM:dd HH:mm:ss" in the device's default
     * time zone and stored in seconds, or as 0 when the tag is missing. Latitude and longitude are
     * set only when present. Any exception, including a parse failure, is caught, and in that case
     * setTime is never called.
     */
    public final void applyExifInfo(ImageVideoItem item, UploadFileEntity imageEntity) {
        Logger.log("addExifInfo");
        try {
            ExifInterface exifInterface = new ExifInterface(item.getPath());
            // 时间线
            String dateTimeStr = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
            long timestamp = 0;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
            Logger.log("dateTimeStr: " + dateTimeStr);
            if (!TextUtils.isEmpty(dateTimeStr)) {
                Date date = simpleDateFormat.parse(dateTimeStr);
                if (date != null) {
                    // 毫秒转换成秒
                    timestamp = (date.getTime() / 1000);
                }
            }
            imageEntity.setTime(timestamp);
            Logger.log("ExifInterface: " + timestamp);
            // 经纬度
            double[] loc = exifInterface.getLatLong();
            if (loc != null && loc.length == 2) {
                double lat = loc[0];
                double lng = loc[1];
                imageEntity.setLat(lat);
                imageEntity.setLng(lng);
                Logger.log("ExifInterface: (" + lat + ", " + lng + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Six or more files go to the jigsaw editor, started for a result with request code 107 in add
     * mode. With fewer, add mode returns the files and items to the caller, and new posts open the
     * publish activity.
     */
    public void openPublishPage(ArrayList<UploadFileEntity> files, List<ImageVideoItem> selectedItems) {
        // 达到6张显示拼图
        boolean showEdit = CollectionUtils.size(files) >= 6;
        // 关联
        if (isAdd) {
            // In add mode the caller's arguments go on to the editor, so it keeps the same
            // context.
            if (showEdit) {
                // 更新跳转
                JigsawEditActivity.startForResult(getActivity(), files, selectedItems, showEdit, getArguments(), 107);
            } else {
                // 返回封装数据
                Intent intent = new Intent();
                intent.putExtra("upload_file_list", files);
                intent.putExtra("selected_items", (Serializable) selectedItems);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        } else {
            // 新建
            if (showEdit) {
                JigsawEditActivity.start(getActivity(), files, selectedItems, showEdit, getArguments());
            } else {
                YingsiPublishImageActivity.launchWithMedia(getActivity(), files, selectedItems, false, showEdit, getArguments());
            }
        }
    }

    /**
     * Shows the fill icon while the frame is square, and the shrink icon otherwise.
     */
    public final void updateRatioIcon() {
        mTypeToggleRatio.setImageResource(isSixToOne ? R.drawable.post_icon_fill : R.drawable.post_icon_shrink);
    }

    /**
     * Lets another component start the same crop flow as the next button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CropStartEvent startEvent) {
        crop();
    }

    /**
     * Both image result event types share one handler, whether the crop came from add mode or not.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CropAddImageResultEvent event) {
        onCropActivityResult(event.result);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CropImageResultEvent event) {
        onCropActivityResult(event.result);
    }

    /**
     * Counts the result, and on success stores a type 2 entity with its cover image and GIF, keyed
     * by the MD5 of the source video. The completion check runs before the next video starts;
     * after the last video the queue is empty and nothing more starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CropVideoResultEvent event) {
        pendingCount++;
        if (event.isSuccess) {
            Log.d("YingsiPublishImage", "CropVideoResultEvent success");
            UploadFileEntity resultEntity = new UploadFileEntity(2, event.videoPath);
            resultEntity.videoImage = event.videoImagePath;
            resultEntity.gifPath = event.gifPath;
            resultEntity.originFilePath = event.srcVideoPath;

            String key = getMd5Key(resultEntity.originFilePath);
            cropResults.put(key, resultEntity);
            originalEntities.put(event.srcVideoPath, resultEntity);
        } else {
            Log.d("YingsiPublishImage", "CropVideoResultEvent fail");
        }
        onAllCropsFinished();
        startNextVideoCrop();
    }

    // 发日常使用
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CropAddVideoResultEvent event) {
        // Same handling as CropVideoResultEvent, for video crops made in add mode.
        pendingCount++;
        if (event.isSuccess) {
            Log.d("YingsiPublishImage", "CropVideoResultEvent success");
            UploadFileEntity resultEntity = new UploadFileEntity(2, event.videoPath);
            resultEntity.videoImage = event.videoImagePath;
            resultEntity.gifPath = event.gifPath;
            resultEntity.originFilePath = event.srcVideoPath;

            String key = getMd5Key(resultEntity.originFilePath);
            cropResults.put(key, resultEntity);
            originalEntities.put(event.srcVideoPath, resultEntity);
        } else {
            Log.d("YingsiPublishImage", "CropVideoResultEvent fail");
        }
        onAllCropsFinished();
        startNextVideoCrop();
    }

    /**
     * Removes the prefix by its length and cuts at the last dot: P, then the MD5, then ".jpg"
     * gives the MD5. Without a dot only the prefix is removed. The name is assumed to begin with
     * uniquePrefix.
     */
    public String getFileBaseName(String fileName) {
        if (fileName != null && fileName.length() > 0) {
            int dotIndex = fileName.lastIndexOf('.');
            if (dotIndex > -1 && dotIndex < (fileName.length())) {
                return fileName.substring(uniquePrefix.length(), dotIndex);
            }
        }

        return fileName.substring(uniquePrefix.length());

    }

}
