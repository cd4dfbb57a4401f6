/*
 * Full-screen pager that shows the report's attached files one per page, lets the user delete the
 * current one, and hands the remaining list back to the caller. onCreate reads the list and start
 * position set by startDetail, installs ImagePagerAdapter, and keeps the "n/total" title in step
 * with page changes. The adapter inflates a view per position and caches it by position. bindPage
 * then starts looping playback of a video page through the shared VideoPlayerManager, which is
 * stopped on page change, on pause and after a deletion. Leaving by back, including the automatic
 * back after the last file is deleted, returns RESULT_OK with the current list.
 */
package com.bramelix.yingsi.ui.activitys.letter;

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
import com.bramelix.yingsi.ui.activitys.publish.BaseYingsiPostActivity;
import com.bramelix.yingsi.ui.activitys.publish.dialog.ConfirmDeleteMediaDialog;
import com.github.chrisbanes.photoview.PhotoView;
import com.weitu666.weitu.R;

import java.util.ArrayList;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;

import com.google.android.exoplayer2.source.LoopingMediaSource;
import unnamed.CollectionUtils;
import com.google.android.exoplayer2.source.MediaSource;
import unnamed.VideoPlayerManager;
import unnamed.ClickUtils;

public class LetterUserReportImageDetailActivity extends BaseYingsiPostActivity {
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    /**
     * The list the caller passed in. Deletions remove from it in place, and onBackPressed returns
     * it.
     */
    public ArrayList<UploadFileEntity> uploadFiles;
    public int initialPosition;
    public ImagePagerAdapter pagerAdapter;

    public static void startDetail(Activity activity, ArrayList<UploadFileEntity> fileList, int position, int code) {
        Intent intent = new Intent(activity, LetterUserReportImageDetailActivity.class);
        intent.putExtra("upload_file_list", fileList);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, code);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploadFiles = (ArrayList<UploadFileEntity>) getIntent().getSerializableExtra("upload_file_list");
        initialPosition = getIntent().getIntExtra("position", 0);
        pagerAdapter = new ImagePagerAdapter();

        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Stops the previous page's video before binding the new page, so at most one
                // video plays; bindPage restarts playback only if the new page is a video.
                VideoPlayerManager.getInstance().stop();
                pagerAdapter.bindPage(position);
                updateTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(initialPosition);
        // Position is zero-based, so starting at 2 with 5 files shows "3/5".
        updateTitle(initialPosition);

        CustomToolbar toolbar = getToolbar();
        toolbar.setDrawBottomLine(false);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.pubic_icon_back_white_old);
        toolbar.addRightIconMenu(R.drawable.comments_icon_delete,  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                showDeleteDialog();
            }
        });
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_yingsi_publish_detail;
    }

    public final void showDeleteDialog() {
        ConfirmDeleteMediaDialog deleteMediaDialog = new ConfirmDeleteMediaDialog(this, new ConfirmDeleteMediaDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                int currentPosition = mViewPager.getCurrentItem();
                removeUploadFile(currentPosition);
                VideoPlayerManager.getInstance().stop();

                // Deleting the last file leaves through onBackPressed, which returns the now empty
                // list. Otherwise the pages are rebuilt and the title is recomputed, e.g. deleting
                // one of 4 gives a total of 3.
                if (CollectionUtils.isEmpty(uploadFiles)) {
                    onBackPressed();
                } else {
                    pagerAdapter.notifyDataSetChanged();
                    updateTitle(mViewPager.getCurrentItem());
                }

                showToast("已删除");
            }
        });

        deleteMediaDialog.show();
    }

    public final void removeUploadFile(int position) {
        // Removes by index, so the position must lie within the list.
        uploadFiles.remove(position);
    }

    public final void updateTitle(int position) {
        // For position 0 of 3 files the title reads "1/3".
        setTitle(String.format("%d/%d", position + 1, CollectionUtils.size(uploadFiles)));
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("upload_file_list", uploadFiles);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the screen is paused. onResume rebinds the current page, which
        // restarts playback if that page is a video.
        VideoPlayerManager.getInstance().stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        pagerAdapter.bindPage(mViewPager.getCurrentItem());
    }

    public class ImagePagerAdapter extends PagerAdapter {
        /**
         * Page views keyed by position, so bindPage can find a page's view after instantiation.
         * destroyItem does not remove entries, so instantiateItem reuses the earlier view for the
         * same position.
         */
        public SparseArray<View> viewCache = new SparseArray<>();

        public void bindPage(final int position) {
            View rootView = viewCache.get(position);
            if (rootView == null) {
                // Positions not yet instantiated have no view and are skipped; instantiateItem
                // binds the current page itself once it exists.
                return;
            }

            View clickLayer = rootView.findViewById(R.id.click_layer);
            final View playIcon = rootView.findViewById(R.id.play_icon);
            // The tag records the position so the click handler can check that its page is the one
            // on screen.
            clickLayer.setTag(R.id.click_layer, position);

            UploadFileEntity file = uploadFiles.get(position);
            // type 2 is a video
            if (file.type == 2) {
                FrameLayout videoContainer = (FrameLayout) rootView.findViewById(R.id.video_container);
                final ExoDataSource source = new ExoDataSource("file://" + file.filepath,  new ExoDataSource.SourceWrapper(){

                    @Override
                    public MediaSource wrap(MediaSource mediaSource) {
                        return new LoopingMediaSource(mediaSource);
                    }
                });
                source.setCacheable(false);
                source.setCoverUrl("");

                VideoPlayerManager.getInstance().play(videoContainer, source);

                playIcon.setVisibility(View.GONE);
                clickLayer.setEnabled(true);
                clickLayer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap toggles pause and resume only when the tapped page is the current
                        // one. While paused the play icon is visible.
                        if ((int) v.getTag(R.id.click_layer) == mViewPager.getCurrentItem()) {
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
                // Photo pages get no tap handling, so a reused view that was set up for a video
                // loses its toggle.
                playIcon.setVisibility(View.GONE);
                clickLayer.setOnClickListener(null);
                clickLayer.setEnabled(false);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public int getCount() {
            return CollectionUtils.size(uploadFiles);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged,
            // so pages after a deleted file show their shifted files.
            return PagerAdapter.POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View rootView = viewCache.get(position);
            if (rootView == null) {
                rootView = getLayoutInflater().inflate(R.layout.pager_item_yingsi_publish_detail, container, false);
            }
            final FrameLayout videoContainer = (FrameLayout) rootView.findViewById(R.id.video_container);
            ImageView photoView = (PhotoView) rootView.findViewById(R.id.photo_view);

            // Both containers are hidden first and only the one matching the file type is shown
            // again, so a reused view never shows both.
            videoContainer.setVisibility(View.GONE);
            photoView.setVisibility(View.GONE);
            UploadFileEntity file = uploadFiles.get(position);

            viewCache.put(position, rootView);
            container.addView(rootView);

            View clickLayer = rootView.findViewById(R.id.click_layer);
            clickLayer.setTag(R.id.click_layer, position);

            if (file.type == 2) {
                videoContainer.setVisibility(View.VISIBLE);

                // Only the page currently on screen starts playback here; other video pages wait
                // for onPageSelected.
                if (mViewPager.getCurrentItem() == position) {
                    bindPage(position);
                }

            } else {
                photoView.setVisibility(View.VISIBLE);

                // Photos load through Glide as a bitmap from the local path, with a grey colour
                // shown while loading and on error.
                BitmapTypeRequest<String> request = Glide.with(container.getContext())
                        .load("file://" + file.filepath)
                        .asBitmap();

                request.placeholder(R.color.color999999);
                request.error(R.color.color999999);
                request.into(photoView);
            }

            return rootView;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page object returned by instantiateItem is the root view itself.
            return view == object;
        }
    }
}
