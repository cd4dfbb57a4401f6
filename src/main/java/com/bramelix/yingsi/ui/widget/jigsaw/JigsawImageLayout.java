/*
 * A square editing and display view for an image collage, built from a template whose slot
 * rectangles are scaled from template width to screen width. setImageModelAndSource builds one
 * rounded item layout per slot and file, then a full-size template overlay image on top, plus a
 * hidden drag thumbnail in edit mode. In edit mode, a one-second press over a slot starts a drag:
 * the touch handlers move the thumbnail, highlight the slot under the finger, and on release swap
 * the two slots' files in mFileList. ItemInfo records hold each slot's bounds, layout, highlight
 * view and slot index, and every hit test reads them.
 */
package com.bramelix.yingsi.ui.widget.jigsaw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bramelix.yingsi.core.bo.cos.UploadFileEntity;
import com.bramelix.yingsi.core.bo.jigsaw.JigsawImageRect;
import com.bramelix.yingsi.core.bo.jigsaw.JigsawTemplate;
import com.bramelix.yingsi.core.events.publish.PublishMediaItemClickEvent;
import com.gcssloop.widget.RCRelativeLayout;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;

import unnamed.EventBusHelper;
import unnamed.FileUtils;
import unnamed.Logger;
import unnamed.VibrateUtils;

/**
 * 拼图布局
 */
public class JigsawImageLayout extends FrameLayout {
    public static final String TAG = "JigsawImageLayout";

    //拼图模板信息
    public JigsawTemplate mJigsawTemplate;
    //图片列表
    public List<UploadFileEntity> mFileList;

    //用于移动图片时记录操作状态
    public List<ItemInfo> mItemViewInfoList = new ArrayList<>();
    public OnItemClickListener mItemClickListener;

    //是否是编辑模式
    public boolean isEditMode = false;
    /**
     * Created with the view, so it binds to the looper of the constructing thread; it only runs
     * the delayed long-press task.
     */
    public Handler mHandler = new Handler();

    //移动的view
    public ImageView mMoveImageView;
    //开始移动的view的信息
    public ItemInfo mMoveItemInfo;
    //当前交换的view
    public ItemInfo mSwitchItemInfo;

    /**
     * Position of the last ACTION_DOWN; drag translations are measured from here.
     */
    public float downX, downY;
    /**
     * Updated on every event seen by onInterceptTouchEvent, so the delayed task can find the slot
     * under the finger when it fires.
     */
    public float lastX, lastY;

    /**
     * Set by the long-press task; while true, onInterceptTouchEvent steals the gesture from the
     * child views.
     */
    public boolean isMoveMode = false;
    public boolean isStartMove = false;
    /**
     * Set once a second pointer appears or the finger passes the touch slop, so later moves don't
     * cancel the task again.
     */
    public boolean isCancelMoveModeCheck = false;

    /**
     * Posted 1000 ms after ACTION_DOWN in edit mode and removed by any cancel path; running it
     * enters drag mode.
     */
    public Runnable mMoveModeTask = new Runnable() {
        @Override
        public void run() {
            toMoveMode();
        }
    };
    /**
     * Screen width in pixels, used as the target size when scaling template rectangles,
     * independent of the measured width.
     */
    public int mLayoutSize;
    /**
     * Drag thumbnail side: 90dp, e.g. 270 px at density 3.
     */
    public int mMoveViewSize;
    public int mTouchSlop;

    public JigsawImageLayout(@NonNull Context context) {
        this(context, null);
    }

    public JigsawImageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Every slot position is computed against this width.
        mLayoutSize = getResources().getDisplayMetrics().widthPixels;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMoveViewSize = (int) (90 * getResources().getDisplayMetrics().density);
    }

    /**
     * Passing the width spec as the height spec makes the view square, which the vertical clamp in
     * onTouchEvent relies on by using getWidth for both axes.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * Runs before the intercept and touch handlers, so on release the drop is handled here first
     * and later calls in the same event find mMoveItemInfo already null.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Logger.log("dispatchTouchEvent up");
                checkSwitchItemIndex(ev.getX(), ev.getY());
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only watches gestures in edit mode; outside it, children get every event as usual.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEditMode) {
            return super.onInterceptTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        int pointCount = ev.getPointerCount();
        // A second finger cancels the long press so pinch gestures on a child never start a drag.
        if (pointCount > 1) {
            isCancelMoveModeCheck = true;
            mHandler.removeCallbacks(mMoveModeTask);
        }
        lastX = ev.getX();
        lastY = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isMoveMode = false;
                isStartMove = false;
                isCancelMoveModeCheck = false;
                mMoveItemInfo = null;
                downX = ev.getX();
                downY = ev.getY();
                // Keeps an enclosing scrolling parent from taking the gesture while a long press
                // might still start.
                getParent().requestDisallowInterceptTouchEvent(true);
                //只判断是否能触发移动模式，不触发则不处理，交给子view处理
                mHandler.removeCallbacks(mMoveModeTask);
                // Removing first means only one pending task exists even if DOWN repeats without
                // UP.
                mHandler.postDelayed(mMoveModeTask, 1000);
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                //移动到一定位置取消校验
                if (!isCancelMoveModeCheck && !isMoveMode && isMove(lastX, lastY)) {
                    isCancelMoveModeCheck = true;
                    mHandler.removeCallbacks(mMoveModeTask);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Gives interception back to the parent once the finger lifts.
                getParent().requestDisallowInterceptTouchEvent(false);
                Logger.log("action up");
                checkSwitchItemIndex(ev.getX(), ev.getY());
                break;
        }
        // Returns true after the long press fired, so later events in the gesture go to
        // onTouchEvent instead of the child under the finger.
        return isMoveMode || super.onInterceptTouchEvent(ev);
    }

    /**
     * Only acts while a slot is being dragged; otherwise normal FrameLayout handling applies.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMoveItemInfo == null) {
            return super.onTouchEvent(ev);
        }
        float x = ev.getX();
        float y = ev.getY();
        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // Keeps at most one highlight visible: the slot under the finger, unless it is the
                // dragged slot itself or no slot at all.
                ItemInfo currentItem = getCurrentItemView(x, y);
                if (currentItem != null) {//有对准的
                    if (currentItem == mMoveItemInfo) {//对准了自己
                        if (mSwitchItemInfo != null) {
                            Logger.log("reset index: " + mSwitchItemInfo.index);
                            mSwitchItemInfo.highlightView.setVisibility(GONE);
                            mSwitchItemInfo = null;
                        }
                    } else {//交换的view与block不存在或者不一致都更换
                        if (mSwitchItemInfo == null || mSwitchItemInfo != currentItem) {
                            if (mSwitchItemInfo != null) {
                                Logger.log("from index %d ", mSwitchItemInfo.index);
                                mSwitchItemInfo.highlightView.setVisibility(GONE);
                            }
                            mSwitchItemInfo = currentItem;
                            Logger.log("to index %d ", mSwitchItemInfo.index);
                            mSwitchItemInfo.highlightView.setVisibility(VISIBLE);
                        } else { //相等的情况，view状态可能更换
                            // The same target can have its highlight hidden, since
                            // switchImageIndex rebuilds layouts and picks up a new highlight view,
                            // so visibility is set again.
                            if (mSwitchItemInfo.highlightView.getVisibility() != VISIBLE) {
                                Logger.log("index ... " + mSwitchItemInfo.index);
                                mSwitchItemInfo.highlightView.setVisibility(VISIBLE);
                            }
                        }
                    }
                } else {//没有对准view
                    if (mSwitchItemInfo != null) {
                        Logger.log("reset index: " + mSwitchItemInfo.index);
                        mSwitchItemInfo.highlightView.setVisibility(GONE);
                        mSwitchItemInfo = null;
                    }
                }
                if (isMoveMode) {
                    float offsetX = ev.getX() - downX;
                    float offsetY = ev.getY() - downY;
                    FrameLayout.LayoutParams params = (LayoutParams) mMoveImageView.getLayoutParams();
                    // Limits the thumbnail so its left edge stops half a thumbnail short of the
                    // right edge; e.g. width 1080, leftMargin 400, size 270 gives at most 1080 −
                    // 400 − 135 = 545. Only the positive direction is limited.
                    int maxOffsetX = getWidth() - params.leftMargin - mMoveViewSize / 2;
                    // Uses getWidth for the vertical limit too, which works because onMeasure
                    // makes the view square.
                    int maxOffsetY = getWidth() - params.topMargin - mMoveViewSize / 2;
                    if (offsetX > maxOffsetX) {
                        offsetX = maxOffsetX;
                    }
                    if (offsetY > maxOffsetY) {
                        offsetY = maxOffsetY;
                    }

                    // Translation rather than margins moves the thumbnail, so the margins set in
                    // toMoveMode stay as the origin.
                    mMoveImageView.setTranslationX(offsetX);
                    mMoveImageView.setTranslationY(offsetY);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                Logger.log("onTouchEvent action up");
                checkSwitchItemIndex(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                Logger.log("onTouchEvent action up");
                checkSwitchItemIndex(ev.getX(), ev.getY());
                break;
        }
        // While dragging, every event is consumed here so nothing reaches the children.
        return isMoveMode || super.onTouchEvent(ev);
    }

    /**
     * Straight-line distance from the down point; e.g. dx 6, dy 8 gives 10, which counts as
     * movement only if the slop is below 10.
     */
    private boolean isMove(float x, float y) {
        float dx = x - downX;
        float dy = y - downY;
        return Math.sqrt(dx * dx + dy * dy) > mTouchSlop;
    }

    /**
     * Runs on the handler after a one-second hold; it sets drag mode even if no slot is under the
     * finger, and then mMoveItemInfo stays null.
     */
    private void toMoveMode() {
        isMoveMode = true;
        Logger.log("toMoveMode");
        // Looks up the slot under the latest position, not the down point.
        checkCurrentItemView(lastX, lastY);
        if (mMoveItemInfo != null) {
            RCRelativeLayout siv = mMoveItemInfo.itemLayout;
            FrameLayout.LayoutParams params = new LayoutParams(mMoveViewSize, mMoveViewSize);
            // Centers the thumbnail on the finger: with 270 px and lastX 500, leftMargin is 365.
            int offset = mMoveViewSize / 2;
            params.leftMargin = (int) (lastX - offset);
            params.topMargin = (int) (lastY - offset);
            mMoveImageView.setLayoutParams(params);
            mMoveImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int index = mMoveItemInfo.index;
            UploadFileEntity file = mFileList.get(index);
            String path = file.getFilepath();
            // 视频使用封面图
            if (file.getType() == 2) {
                path = file.getVideoImage();
            }

            mMoveImageView.setTranslationX(0);
            mMoveImageView.setTranslationY(0);
            mMoveImageView.setVisibility(VISIBLE);
            // The original slot is hidden so the thumbnail looks like the slot lifted off the
            // collage.
            siv.setVisibility(INVISIBLE);

            BitmapTypeRequest<String> request = Glide.with(getContext()).load("file://" + path).asBitmap();
            request.placeholder(R.color.transparent);
            request.error(R.color.transparent);
            request.into(mMoveImageView);
            VibrateUtils.vibrateMedium();
        }
    }

    /**
     * Called on every UP or CANCEL path; it cancels the pending long press, swaps if the drop
     * target differs from the dragged slot, restores visibility and clears drag state.
     */
    private void checkSwitchItemIndex(float touchX, float touchY) {
        mHandler.removeCallbacks(mMoveModeTask);
        if (mMoveItemInfo != null) {
            ItemInfo newView = getCurrentItemView(touchX, touchY);
            //交换的view，有新的view并与当前view不同
            if (newView != null && newView != mMoveItemInfo) {
                Logger.log("up switch to index: " + newView.index);
                switchImageIndex(mMoveItemInfo, newView);
            } else {
                Logger.log("index no change");
            }
            // The thumbnail hides and the original slot shows again whether or not a swap
            // happened.
            mMoveImageView.setVisibility(INVISIBLE);
            mMoveItemInfo.itemLayout.setVisibility(VISIBLE);
        }
        if (mSwitchItemInfo != null) {
            mSwitchItemInfo.highlightView.setVisibility(GONE);
        }
        mSwitchItemInfo = null;
        mMoveItemInfo = null;
    }

    //图片交换显示
    private void switchImageIndex(ItemInfo view1, ItemInfo view2) {
        // Rebuilds both slot layouts in place: each keeps its own rectangle but shows the other
        // slot's file, then the list entries are swapped so mFileList order matches the display.
        // ItemInfo bounds and indexes stay unchanged, as the rectangles do not move.
        Logger.log("switch: " + view1.index + "-" + view2.index);
        RCRelativeLayout siv1 = view1.itemLayout;
        RCRelativeLayout siv2 = view2.itemLayout;
        mMoveImageView.setVisibility(INVISIBLE);
        // Clearing children first matters, because getJigsawImageItem only adds views and expects
        // an empty layout so the highlight lands at child index 1.
        siv1.removeAllViews();
        siv2.removeAllViews();
        showImageView(view1, view1.index, view2.index);
        showImageView(view2, view2.index, view1.index);
        //交换本地图片顺序
        Collections.swap(mFileList, view1.index, view2.index);
    }

    //图片显示
    private void showImageView(ItemInfo itemView, int imageIndex, int fileIndex) {
        // Takes the geometry from the slot at imageIndex and the file from fileIndex, which is why
        // the swap passes the indexes crossed.
        Logger.log("showImageView: " + fileIndex);
        JigsawTemplate template = getJigsawTemplate();
        JigsawImageRect imageRect = template.getL().get(imageIndex);
        RCRelativeLayout sivRcRelativeLayout = itemView.itemLayout;
        getJigsawImageItem(sivRcRelativeLayout, template.getW(), imageRect, fileIndex, isEditMode);

        FrameLayout.LayoutParams sivParams = getJigsawImageItemLayoutParam(template.getW(), imageRect);
        itemView.itemLayout.setLayoutParams(sivParams);
        // The highlight view was replaced by the rebuild, so the cached reference is refreshed
        // from child 1.
        itemView.highlightView = itemView.itemLayout.getChildAt(1);
    }

    //获取触点下的view
    private ItemInfo getCurrentItemView(float touchX, float touchY) {
        // Searches from the last-added slot backwards, so where bounds overlap the one drawn on
        // top wins; bounds are the unrotated layout rectangles, so rotated slots are tested by
        // their unrotated box.
        for (int i = mItemViewInfoList.size() - 1; i >= 0; i--) {
            ItemInfo itemViewInfo = mItemViewInfoList.get(i);
            if (itemViewInfo.bounds.contains((int) touchX, (int) touchY)) {
                return itemViewInfo;
            }
        }
        return null;
    }

    //检测当前点击查找需要移动的view
    private void checkCurrentItemView(float touchX, float touchY) {
        // Same search as getCurrentItemView but stores the hit as the dragged slot; on a miss
        // mMoveItemInfo keeps its value, which ACTION_DOWN has set to null.
        for (int i = mItemViewInfoList.size() - 1; i >= 0; i--) {
            ItemInfo itemView = mItemViewInfoList.get(i);
            if (itemView.bounds.contains((int) touchX, (int) touchY)) {
                mMoveItemInfo = itemView;
                Logger.log("select move view index: " + itemView.index);
                break;
            }
        }
    }

    /**
     * 获取拼图数据
     */
    public void getJigsawMetaData() {
        // Visits each slot layout and passes the current template to the image view at child 0,
        // whichever of the two image view types was built for it; other children such as the
        // overlay are skipped.
        int count = getChildCount();
        View childView;
        for (int i = 0; i < count; i++) {
            childView = getChildAt(i);
            if (childView instanceof RCRelativeLayout) {
                RCRelativeLayout rcRelativeLayout = (RCRelativeLayout) childView;
                View jigsawView = rcRelativeLayout.getChildAt(0);
                boolean isJigsawImageView = jigsawView instanceof JigsawImageView;
                if (isJigsawImageView) {
                    JigsawImageView jigsawImageView = (JigsawImageView) jigsawView;
                    jigsawImageView.getMetaData(mJigsawTemplate);
                } else if (jigsawView instanceof JigsawShowImageView) {
                    JigsawShowImageView jigsawImageView = (JigsawShowImageView) jigsawView;
                    jigsawImageView.getMetaData(mJigsawTemplate);
                }
            }
        }
    }

    public JigsawTemplate getJigsawTemplate() {
        return mJigsawTemplate;
    }

    /**
     * Defaults to edit mode.
     */
    public void setImageModelAndSource(JigsawTemplate template, List<UploadFileEntity> fileList) {
        setImageModelAndSource(template, fileList, true);
    }

    /**
     * 初始化与更新拼图模板以及状态
     */
    public void setImageModelAndSource(JigsawTemplate template, List<UploadFileEntity> fileList, boolean isEditMode) {
        // A null template clears the view and keeps the old template and list; otherwise fileList
        // must be non-null, as its size is read for logging.
        if (template == null) {
            removeAllViews();
            return;
        }

        // Any pending long press and any drag in progress are abandoned before the children they
        // refer to are removed.
        mHandler.removeCallbacks(mMoveModeTask);
        if (isMoveMode) {
            if (mMoveImageView != null) {
                mMoveImageView.setVisibility(INVISIBLE);
            }
            isStartMove = false;
            isMoveMode = false;
            mMoveItemInfo = null;
            mSwitchItemInfo = null;
        }

        this.isEditMode = isEditMode;
        Logger.log("files: " + fileList.size() + ", editMode: " + isEditMode);

        mJigsawTemplate = template;
        mFileList = fileList;
        // Removes the old slots, overlay and thumbnail; all are recreated below.
        removeAllViews();

        List<JigsawImageRect> rects = template.getL();
        // Extra files or extra template slots are ignored; e.g. 4 rects and 3 files give 3 slots.
        int minCount = Math.min(rects.size(), fileList.size());

        // ItemInfo indexes follow slot order, matching the index into both rects and fileList.
        mItemViewInfoList.clear();
        for (int i = 0; i < minCount; i++) {
            JigsawImageRect imageRect = rects.get(i);
            RCRelativeLayout sivRcRelativeLayout = new RCRelativeLayout(getContext());
            RCRelativeLayout newView = getJigsawImageItem(sivRcRelativeLayout, template.getW(),
                    imageRect, i, isEditMode);
            FrameLayout.LayoutParams sivParams = getJigsawImageItemLayoutParam(template.getW(), imageRect);

            addView(newView, sivParams);
            // Hit-test bounds are the slot's own margins and size in this view's coordinates,
            // border and extra pixel included.
            Rect bound = new Rect(sivParams.leftMargin, sivParams.topMargin, sivParams.leftMargin + sivParams.width,
                    sivParams.topMargin + sivParams.height);

            ItemInfo iti = new ItemInfo(bound, newView, i);
            mItemViewInfoList.add(iti);

            //没有设置点击事件也要消费
            final int position = i;
            // In edit mode an empty listener is still set so the slot layout consumes taps, as the
            // original comment says.
            OnClickListener onClickListener = null;
            if (!isEditMode) {
                onClickListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A registered listener takes precedence; otherwise a click event is
                        // posted on the event bus marked as a real position.
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(position);
                        } else {
                            PublishMediaItemClickEvent event =
                                    new PublishMediaItemClickEvent(position, false);
                            event.isRealPosition = true;
                            EventBusHelper.post(event);
                        }
                    }
                };
            } else {
                onClickListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                };
            }

            newView.setOnClickListener(onClickListener);
        }

        // The template's front image covers the whole square and is added after the slots so it
        // draws above them.
        ImageView iv = new ImageView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(iv, params);

        Logger.log("front bg: " + template.getTplUrl());
        BitmapTypeRequest<String> request = Glide.with(getContext()).load(template.getTplUrl()).asBitmap();
        request.placeholder(R.color.transparent);
        request.error(R.color.transparent);
        request.into(iv);

        // The drag thumbnail is added last so it draws above the template overlay while dragging.
        if (isEditMode) {
            mMoveImageView = new ImageView(getContext());
            addView(mMoveImageView);
            mMoveImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps a template rectangle to layout params by dividing by the template width and multiplying
     * by the screen width. E.g. template 1000, l 100, t 200, w 400, h 300, b 5, layout 1080:
     * border ceil(5.4) = 6, width 432 + 12 + 1 = 445, height 324 + 13 = 337, margins 108 − 6 = 102
     * and 216 − 6 = 210.
     */
    private FrameLayout.LayoutParams getJigsawImageItemLayoutParam(float templateWidth, JigsawImageRect imageRect) {
        float t = imageRect.getT() / templateWidth;
        float l = imageRect.getL() / templateWidth;
        float w = imageRect.getW() / templateWidth;
        // Height is also divided by the template width, so one scale factor keeps the aspect ratio
        // of every slot.
        float h = imageRect.getH() / templateWidth;

        final int layoutWidth = mLayoutSize;
        int border = 0;
        if (imageRect.getB() > 0) {
            border = (int) Math.ceil((imageRect.getB() / templateWidth) * layoutWidth);
        }
        // Widths round up and gain one pixel while margins truncate, so neighbouring slots tend to
        // overlap rather than leave a gap.
        int width = (int) Math.ceil(w * layoutWidth) + border * 2 + 1;
        int height = (int) Math.ceil(h * layoutWidth) + border * 2 + 1;
        int marginTop = (int) (t * layoutWidth);
        int marginLeft = (int) (l * layoutWidth);
        Log.d(TAG, String.format("%d (%d, %d) (%d, %d)", layoutWidth, marginLeft, marginTop, width, height));
        FrameLayout.LayoutParams params = new LayoutParams(width, height);
        // The border widens the box on all sides around the template rectangle, so the margins
        // move out by the border.
        params.leftMargin = marginLeft - border;
        params.topMargin = marginTop - border;
        return params;
    }

    /**
     * Fills the given empty layout with an image view at child 0 and a highlight overlay at child
     * 1, in that order; ItemInfo, showImageView and getJigsawMetaData all read children by these
     * indexes.
     */
    private RCRelativeLayout getJigsawImageItem(RCRelativeLayout sivRcRelativeLayout, float templateWidth,
                                                JigsawImageRect imageRect, final int position, boolean isEditMode) {
        Context context = getContext();
        UploadFileEntity uploadFileEntity = mFileList.get(position);

        RelativeLayout.LayoutParams jigsawImageViewParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        float borderThickness = imageRect.getB();
        if (borderThickness > 0) {
            int border = (int) Math.ceil((borderThickness / templateWidth) * mLayoutSize);
            // With a border, the layout background shows the template color as a hex value and the
            // image is inset by the same border on all sides, so the color shows as a frame.
            sivRcRelativeLayout.setBackgroundColor(Color.parseColor("#" + imageRect.getC()));
            jigsawImageViewParam.setMargins(border, border, border, border);
        } else {
            sivRcRelativeLayout.setBackgroundColor(Color.WHITE);
        }

        //非gif直接本地显示
        if (isEditMode && !FileUtils.isFileExists(uploadFileEntity.gifPath)) {
            Logger.log("normal image");
            JigsawImageView localJigsawImageView = new JigsawImageView(context);
            sivRcRelativeLayout.addView(localJigsawImageView, jigsawImageViewParam);
            localJigsawImageView.setImageLocalPath(uploadFileEntity, isEditMode);
            sivRcRelativeLayout.setRotation(imageRect.getA());
            localJigsawImageView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // A single tap reports the slot only when a listener is set; otherwise the tap
                    // is left unhandled.
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(position);
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    return false;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    return false;
                }
            });
        } else {//gif长期显示
            Logger.log("gif image");
            JigsawShowImageView jigsawShowImageView = new JigsawShowImageView(context);
            sivRcRelativeLayout.addView(jigsawShowImageView, jigsawImageViewParam);
            jigsawShowImageView.setImageLocalPath(uploadFileEntity, isEditMode);
            // The display view reports taps the same way as the slot click in
            // setImageModelAndSource: listener first, otherwise an event bus post.
            jigsawShowImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(position);
                    } else {
                        PublishMediaItemClickEvent event =
                                new PublishMediaItemClickEvent(position, false);
                        event.isRealPosition = true;
                        EventBusHelper.post(event);
                    }
                }
            });
        }

        //添加一个高亮view
        RelativeLayout.LayoutParams hightLightLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // A 60% black overlay, hidden until this slot becomes the drop target during a drag.
        ImageView view = new ImageView(getContext());
        view.setBackgroundColor(getResources().getColor(R.color.black_60));
        view.setVisibility(View.GONE);
        sivRcRelativeLayout.addView(view, hightLightLayoutParam);

        //设置旋转角度
        sivRcRelativeLayout.setRotation(imageRect.getA());
        // The rotation applies to the whole layout, including border and highlight.
        return sivRcRelativeLayout;
    }

    public void setOnJigsawImageItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Receives the slot index that was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int imageItemIndex);
    }

    /**
     * Per-slot drag bookkeeping; index is the slot's position in the template and stays fixed when
     * files are swapped.
     */
    public static class ItemInfo {
        /**
         * Unrotated slot rectangle in this view's coordinates, used for hit tests.
         */
        public Rect bounds;
        public RCRelativeLayout itemLayout;
        public View highlightView;
        public int index;

        public ItemInfo(Rect bounds, RCRelativeLayout layout, int index) {
            this.bounds = bounds;
            this.itemLayout = layout;
            this.index = index;
            // Relies on getJigsawImageItem having already added the highlight as child 1.
            highlightView = layout.getChildAt(1);
        }
    }
}
