/*
 * Shows a centred update dialog that back-press and outside taps cannot close, built from a
 * RetryRequest, and reports the user's choice to a Clock2. The content joins the localized version
 * label, version name and update description, and it scrolls. A forced update hides the ignore,
 * cancel and spacer views, and tapping update leaves the dialog open.
 */
package com.bramelix.yingsi.ui.dialogs;

import android.app.Activity;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.R;

import com.bramelix.yingsi.common.dialog.BaseBottomDialog;

import unnamed.Clock2;
import unnamed.RetryRequest;

public class VersionUpdateInfoDialog extends BaseBottomDialog {
    public VersionUpdateInfoDialog(@NonNull Activity activity, final Clock2 clock, final RetryRequest request, final String updateUrl) {
        super(activity);

        final Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        TextView titleView = findViewById(R.id.title);
        TextView contentView = findViewById(com.weitu666.weitu.R.id.content);
        TextView btnIgnore = findViewById(com.weitu666.weitu.R.id.btn_ignore);
        TextView btnCancel = findViewById(com.weitu666.weitu.R.id.btn_cancel);
        TextView btnUpdate = findViewById(com.weitu666.weitu.R.id.btn_update);
        View btnSpace = findViewById(com.weitu666.weitu.R.id.space);

        String versionNameShow = activity.getText(com.weitu666.weitu.R.string.update_version_name).toString();
        // A null version name from the request would appear as "null" through string
        // concatenation.
        String versionName = versionNameShow + ": " + request.getVersionName();
        final String letterContent = versionName + "\n\n\n" + request.getUpdateDesc();

        titleView.setText(com.weitu666.weitu.R.string.install_title);
        contentView.setText(letterContent);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Ignore is offered only when the update is not forced and the request allows it.
        boolean isCanIgnore = !request.isForceUpdate() && request.canIgnore();
        if (isCanIgnore) {
            btnIgnore.setVisibility(View.VISIBLE);
            btnIgnore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // The dialog is dismissed before onIgnore, whereas cancel below calls onCancel
                    // first.
                    clock.onIgnore(request);
                }
            });
        } else {
            btnIgnore.setVisibility(View.GONE);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clock.onCancel();
                dismiss();
            }
        });

        if (request.isForceUpdate()) {
            btnCancel.setVisibility(View.GONE);
            btnSpace.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
            btnSpace.setVisibility(View.VISIBLE);
        }

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a forced update the dialog stays showing after onUpdate, so the user cannot
                // leave it.
                if (!request.isForceUpdate()) {
                    dismiss();
                }
                clock.onUpdate(updateUrl);
            }
        });

        // With both flags false, only the buttons above can close the dialog.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public int getContentLayout() {
        return com.weitu666.weitu.R.layout.dialog_version_update_info;
    }

}
