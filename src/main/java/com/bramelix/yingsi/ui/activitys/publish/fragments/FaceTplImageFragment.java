/*
 * Inflates fragment_face_tpl_image and exposes its template image, focus-rectangle frame and guide
 * text as public bound fields; it has no logic of its own.
 */
package com.bramelix.yingsi.ui.activitys.publish.fragments;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.weitu666.weitu.R;

import unnamed.BaseFragment;

public class FaceTplImageFragment extends BaseFragment {
    @BindView(R.id.face_tpl_image)
    public CustomImageView mFaceTplImage;

    @BindView(R.id.face_focus_rect_layout)
    public FrameLayout mFaceFocusLayout;

    @BindView(R.id.select_face_guide_view)
    public TextView mSelectFaceGuideView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_face_tpl_image;
    }
}
