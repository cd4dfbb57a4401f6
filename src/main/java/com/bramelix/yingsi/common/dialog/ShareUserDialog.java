/*
 * Builds a bottom sheet offering to share the current user as an image or as a link, showing the
 * link text and the avatar from UserInfoSp. The constructor fills item_container with one
 * share_user_layout row and wires each option to close the dialog and then call the matching
 * ShareClickListener method.
 */
package com.bramelix.yingsi.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.weitu666.weitu.R;

public class ShareUserDialog extends BaseBottomDialog {

    public ShareClickListener mClickListener;

    public ShareUserDialog(@NonNull Context context, String link, ShareClickListener listener) {
        super(context);
        mClickListener = listener;

        // 取消
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        LinearLayout itemContainer = (LinearLayout) findViewById(R.id.item_container);
        // Emptied first so the container holds only the inflated row.
        itemContainer.removeAllViews();

        // Inflated with attachToRoot false and added on the next line, so the container's layout
        // params apply to the row.
        View view = LayoutInflater.from(context).inflate(R.layout.share_user_layout, itemContainer, false);
        itemContainer.addView(view);

        // 分享图片
        view.findViewById(R.id.share_user_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback; the listener is used without a null check, so
                // it must be non-null.
                dismiss();
                mClickListener.onShareImage();
            }
        });

        // 分享链接
        view.findViewById(R.id.share_user_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                mClickListener.onShareLink();
            }
        });

        // 链接显示头像
        CustomImageView imageView = view.findViewById(R.id.share_user_link_avatar);

        // 链接文本显示
        TextView textView = view.findViewById(R.id.share_user_link_text);
        textView.setText(link);

        // 加载图片(当前用户头像)
        imageView.load(UserInfoSp.getInstance().getAvatar());
    }

    @Override
    public int getContentLayout() {
        return R.layout.share_dialog_layout;
    }

    public interface ShareClickListener {
        void onShareImage();
        void onShareLink();
    }
}
