/*
 * Full-screen pager of images, one page per path or URL. start wraps a single entry in a list
 * under the "file_list" extra, and onCreate reads that list back and hands it to
 * ImagePagerAdapter. For each position the adapter inflates or reuses a page and loads the image
 * into its PhotoView with Glide. The screen has no toolbar, slides in from the bottom and slides
 * down on exit. The close button goes through onBackPressed, the same path as the back key.
 */
package com.bramelix.yingsi.ui.activitys.letter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.github.chrisbanes.photoview.PhotoView;
import com.weitu666.weitu.R;

import java.util.ArrayList;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;

import unnamed.CollectionUtils;

public class LetterImageDetailActivity extends BaseLayoutActivity {

    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.closeBtn)
    public ImageView closeBtn;
    /**
     * Filled in onCreate from the "file_list" extra; the adapter indexes it by page position.
     */
    public ArrayList<String> imageList;

    /**
     * Always sends a one-element list, so a screen opened here has exactly one page.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, LetterImageDetailActivity.class);
        ArrayList<String> imageList = new ArrayList<>();
        imageList.add(url);
        intent.putStringArrayListExtra("file_list", imageList);
        context.startActivity(intent);
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public void overrideEnterAnimation() {
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.nothing);
    }

    @Override
    public void overrideExitAnimation() {
        overridePendingTransition(R.anim.nothing, R.anim.slide_down);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_letter_image_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the adapter is set, so getCount and instantiateItem see the list.
        imageList = getIntent().getStringArrayListExtra("file_list");
        mViewPager.setAdapter(new ImagePagerAdapter());

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击关闭按钮
                onBackPressed();
            }
        });
    }

    public class ImagePagerAdapter extends PagerAdapter {
        /**
         * Keeps every inflated page by position. When the pager asks for the same position again
         * after destroyItem, the old view is reused instead of being inflated anew. Entries are
         * never removed.
         */
        public SparseArray<View> viewCache = new SparseArray<>();

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = viewCache.get(position);
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.pager_item_yingsi_publish_detail, container, false);
            }
            FrameLayout videoContainer = view.findViewById(R.id.video_container);
            PhotoView photoView = view.findViewById(R.id.photo_view);

            // Both media views are hidden first, so a reused view starts from a known state. Only
            // the photo view is shown again below, and the video container stays hidden on every
            // page.
            videoContainer.setVisibility(View.GONE);
            photoView.setVisibility(View.GONE);

            String filePath = imageList.get(position);
            viewCache.put(position, view);
            container.addView(view);

            View clickLayer = view.findViewById(R.id.click_layer);
            // Stores the page position as a tag on the click layer, keyed by the layer's own id.
            clickLayer.setTag(R.id.click_layer, position);
            photoView.setVisibility(View.VISIBLE);

            // Both the placeholder and the error image are transparent, so a failed load leaves
            // the page blank.
            BitmapTypeRequest<String> requestBuilder = Glide.with(container.getContext())
                    .load(toImageUrl(filePath))
                    .asBitmap();
            requestBuilder.placeholder(R.color.transparent);
            requestBuilder.error(R.color.transparent);
            requestBuilder.into(photoView);
            return view;
        }

        public final String toImageUrl(String filePath) {
            if (TextUtils.isEmpty(filePath)) {
                return "";
            }
            if (filePath.startsWith("http")) {
                return filePath;
            }
            return "file://" + filePath;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view from the pager, but the view stays in viewCache for later reuse.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so pages are destroyed and built again.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return CollectionUtils.size(imageList);
        }
    }
}
