/*
 * Full-screen pager that previews a list of picked images and videos, lets the user step through
 * them, and, when opened with the delete flag, lets them remove entries and hands the trimmed
 * lists back. start packs the lists, start index and flag into the Intent; onCreate reads them
 * back, installs MediaPagerAdapter and keeps the toolbar title as "current/total". uploadFileList
 * drives the page count and content, while selectedItems, when present, is trimmed at the same
 * index, so both lists must line up position for position. Video goes through the shared
 * VideoPlayerManager, which is stopped on every page change and on pause and restarted for the
 * current page by refreshPage.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bramelix.yingsi.common.player.ExoDataSource;
import com.bramelix.yingsi.common.widget.CustomToolbar;
import com.bramelix.yingsi.core.bo.cos.UploadFileEntity;
import com.bramelix.yingsi.ui.activitys.publish.dialog.ConfirmDeleteMediaDialog;
import com.bramelix.yingsi.ui.activitys.publish.imagevideoloader.ImageVideoItem;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;
import com.weitu666.weitu.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.ClickUtils;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import unnamed.TimeFormatter;
import unnamed.VideoFrameTransformation;
import unnamed.VideoPlayerManager;

public class YingsiPublishDetailActivity extends BaseYingsiPostActivity {

    /**
     * Assigned by YingsiPublishDetailActivity_ViewBinding.
     */
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;

    public MediaPagerAdapter pagerAdapter;
    /**
     * May be null, since start accepts a null list; removeMediaAt skips it when empty.
     */
    public List<ImageVideoItem> selectedItems; // 选中的文件
    public int initialPosition;
    public boolean deletable; // 是否可删除
    /**
     * Source of truth for the page count, the page content and the title total.
     */
    public ArrayList<UploadFileEntity> uploadFileList;

    /**
     * Launches for a result; data only comes back through onBackPressed when deletable is true.
     */
    public static void start(Activity activity, @Nullable List<ImageVideoItem> selectedItems, ArrayList<UploadFileEntity> uploadFileList, int initialPosition, boolean deletable, int requestCode) {
        Intent intent = new Intent(activity, YingsiPublishDetailActivity.class);
        intent.putExtra("upload_file_list", uploadFileList);
        // The cast selects the Serializable overload of putExtra; a null list passes through as an
        // absent extra.
        intent.putExtra("selected_items", (Serializable) selectedItems);
        intent.putExtra("position", initialPosition);
        intent.putExtra("delete", deletable);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_yingsi_publish_detail;
    }

    /**
     * 删除确认
     */
    public final void showDeleteConfirmDialog() {
        new ConfirmDeleteMediaDialog(this, new ConfirmDeleteMediaDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Read before removal so the page the user is looking at is the one removed.
                int currentPos = mViewPager.getCurrentItem();

                removeMediaAt(currentPos);
                // Only reachable when deletable is true, since the delete icon is only added then,
                // so onBackPressed returns the now empty lists as the result.
                if (CollectionUtils.isEmpty(uploadFileList)) {
                    onBackPressed();
                } else {
                    // Because getItemPosition returns POSITION_NONE, every page is rebuilt;
                    // ViewPager also clamps its current item, so the title is read again
                    // afterwards. Example: deleting index 2 of 3 leaves 2 items, the pager moves
                    // to index 1 and the title becomes "2/2".
                    pagerAdapter.notifyDataSetChanged();
                    updateTitle(mViewPager.getCurrentItem());
                }

                showToast("已删除");
            }
        }).show();
    }

    /**
     * 删除对应坐标的文件
     */
    public final void removeMediaAt(int position) {
        // Precondition: position is a valid index of uploadFileList; selectedItems is removed at
        // the same index so the two lists stay aligned.
        uploadFileList.remove(position);
        if (!CollectionUtils.isEmpty(selectedItems)) {
            selectedItems.remove(position);
        }
    }

    /**
     * 更新标题
     */
    public final void updateTitle(int position) {
        // Position is zero-based; for position 0 of 3 files the title is "1/3".
        setTitle(String.format("%d/%d", position + 1,
                CollectionUtils.size(uploadFileList)));
    }

    @Override
    public void onBackPressed() {
        // Returns both lists whether or not anything was deleted.
        if (deletable) {
            Intent intent = new Intent();
            intent.putExtra("upload_file_list", uploadFileList);
            intent.putExtra("selected_items", (Serializable) selectedItems);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unchecked casts: the extras must hold the types that start put in.
        selectedItems = (List<ImageVideoItem>) getIntent().getSerializableExtra("selected_items");
        uploadFileList = (ArrayList<UploadFileEntity>) getIntent().getSerializableExtra("upload_file_list");
        initialPosition = getIntent().getIntExtra("position", 0);
        // The adapter must be set before setCurrentItem, otherwise there are no pages to select.
        mViewPager.setAdapter(pagerAdapter = new MediaPagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // 暂停声音和重置视频
                VideoPlayerManager.getInstance().stop();

                // 刷新
                pagerAdapter.refreshPage(position);
                updateTitle(position);
            }
        });
        // Selecting index 0, which the pager already shows, fires no onPageSelected, so the title
        // is set directly on the next line.
        mViewPager.setCurrentItem(initialPosition);
        updateTitle(initialPosition);

        CustomToolbar toolbar = getToolbar();
        toolbar.setDrawBottomLine(false);
        toolbar.setBackgroundColor(getResources().getColor(R.color.titleBackgroundColor));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.pubic_icon_back_white_old);

        // Read after the pager is built; onBackPressed and the delete icon both depend on it.
        deletable = getIntent().getBooleanExtra("delete", false);
        if (deletable) {
            toolbar.addRightIconMenu(R.drawable.comments_icon_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drops taps that come too fast so a second dialog is not opened.
                    if (!ClickUtils.isFastClick()) {
                        showDeleteConfirmDialog();
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // 暂停声音和重置视频
        VideoPlayerManager.getInstance().stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the video that onPause stopped; if the page view is not yet built, refreshPage
        // returns early and instantiateItem starts playback instead.
        pagerAdapter.refreshPage(mViewPager.getCurrentItem());
    }


    public class MediaPagerAdapter extends PagerAdapter {

        /**
         * Page views keyed by position; destroyItem only detaches a view from the container, so an
         * entry stays cached and is reused when its position is instantiated again.
         */
        public SparseArray<View> views = new SparseArray<>();

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getCount() {
            // Zero pages when uploadFileList is empty.
            return CollectionUtils.size(uploadFileList);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reuses the cached view for this position; after a deletion the indices shift, so the
            // same view is rebound to a different file.
            View itemView = views.get(position);
            if (itemView == null) {
                itemView = getLayoutInflater().inflate(R.layout.pager_item_yingsi_publish_detail, container, false);
            }

            FrameLayout videoContainer = (FrameLayout) itemView.findViewById(R.id.video_container);
            ImageView imageView = (PhotoView) itemView.findViewById(R.id.photo_view);

            // init
            videoContainer.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);

            UploadFileEntity file = uploadFileList.get(position);

            // Must be cached before refreshPage below, which looks the view up in views and
            // returns early without it.
            views.put(position, itemView);
            container.addView(itemView);

            // bind click tag
            View clickLayer = itemView.findViewById(R.id.click_layer);
            // Stores the position so the click handler can check that its page is the one on
            // screen.
            clickLayer.setTag(R.id.click_layer, position);

            // 视频
            if (file.type == 2) {
                videoContainer.setVisibility(View.VISIBLE);

                // 自动播放
                if (mViewPager.getCurrentItem() == position) {
                    refreshPage(position);
                }
            } else {
                // 照片
                imageView.setVisibility(View.VISIBLE);

                // Entries whose type is not 2 are loaded as a bitmap from the local path; disk
                // caching is off for these local files.
                BitmapTypeRequest<String> builder = Glide.with(container.getContext()).load("file://" + file.filepath).asBitmap();
                builder.placeholder(R.color.color999999);
                builder.error(R.color.color999999);
                builder.diskCacheStrategy(DiskCacheStrategy.NONE);
                builder.transform(new VideoFrameTransformation(container.getContext()));
                builder.into(imageView);
            }

            return itemView;
        }


        /**
         * 刷新特定页面
         */
        public void refreshPage(int position) {
            // Nothing to refresh for a position whose view was never instantiated.
            View itemView = views.get(position);
            if (itemView == null) {
                return;
            }

            View clickLayer = itemView.findViewById(R.id.click_layer);
            View playIcon = itemView.findViewById(R.id.play_icon);

            // Retagged because a cached view can now sit at a different index.
            clickLayer.setTag(R.id.click_layer, position);

            UploadFileEntity file = uploadFileList.get(position);

            // 视频
            if (file.type == 2) {
                FrameLayout videoContainer = (FrameLayout) itemView.findViewById(R.id.video_container);

                // Wrapping the source in LoopingMediaSource makes the video repeat.
                ExoDataSource dataSource = new ExoDataSource("file://" + file.filepath, new ExoDataSource.SourceWrapper() {
                    @Override
                    public MediaSource wrap(MediaSource mediaSource) {
                        return new LoopingMediaSource(mediaSource);
                    }
                });
                dataSource.setCacheEnabled(false);
                dataSource.setCacheKey("");
                VideoPlayerManager.getInstance().play(videoContainer, dataSource, true);

                playIcon.setVisibility(View.GONE);

                clickLayer.setEnabled(true);
                clickLayer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are only acted on when the tagged page is the current one.
                        int tag = (int) v.getTag(R.id.click_layer);
                        if (tag == mViewPager.getCurrentItem()) {
                            // Toggles play and pause; the play icon is shown only while paused.
                            if (VideoPlayerManager.getInstance().isPlaying()) {
                                VideoPlayerManager.getInstance().pause();
                                playIcon.setVisibility(View.VISIBLE);
                            } else {
                                VideoPlayerManager.getInstance().resume();
                                playIcon.setVisibility(View.GONE);
                            }
                        }
                    }
                });

            } else {
                // Non-video pages get no tap handling, and any handler left from a reused video
                // view is cleared.
                playIcon.setVisibility(View.GONE);
                clickLayer.setOnClickListener(null);
                clickLayer.setEnabled(false);
            }
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Rebuilding every page costs extra inflation and binding, but it is needed because a
            // removal shifts the index of every following file.
            return POSITION_NONE;  // 让其每次都重新调用instantiateItem()
        }
    }
}
