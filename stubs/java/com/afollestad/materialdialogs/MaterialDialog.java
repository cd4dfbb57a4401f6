/** Stand-in for material-dialogs' MaterialDialog (not served by the registry): only the members this app calls. */
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A dialog built by {@link Builder}: an optional title, message, list of items, custom view and
 * positive button, stacked top to bottom. Its views exist as soon as it is built, so
 * findViewById works before it is shown.
 */
public class MaterialDialog extends Dialog {

    /** Told which item of the list was tapped; the dialog closes after it. */
    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    /**
     * Sizes and colors are fixed numbers here, while the library takes them from the dialog theme.
     * Padding is 24dp, titles are 18sp in near-black, content is 16sp, and the button is teal.
     */
    MaterialDialog(final Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = builder.context;
        int padding = dp(context, 24);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, builder.customViewRes != 0 ? 0 : padding / 2, 0, 0);

        if (builder.title != null) {
            TextView title = text(context, builder.title, 18, 0xDE000000);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(padding, padding / 2, padding, padding / 2);
            root.addView(title);
        }
        if (builder.content != null) {
            TextView content = text(context, builder.content, 16, 0x8A000000);
            content.setPadding(padding, 0, padding, padding / 2);
            root.addView(content);
        }
        if (builder.items != null) {
            for (int i = 0; i < builder.items.length; i++) {
                final int position = i;
                final CharSequence label = builder.items[i];
                TextView item = text(context, label, 16, 0xDE000000);
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setMinHeight(dp(context, 48));
                item.setPadding(padding, 0, padding, 0);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (builder.listCallback != null) {
                            builder.listCallback.onSelection(MaterialDialog.this, v, position, label);
                        }
                        dismiss();
                    }
                });
                root.addView(item, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        // As in the library, a custom view can be wrapped in a ScrollView. Here, though, it comes
        // after any items, and the top padding of the root is dropped only when one is set.
        if (builder.customViewRes != 0) {
            View custom = LayoutInflater.from(context).inflate(builder.customViewRes, root, false);
            if (builder.wrapInScrollView) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(custom);
                custom = scroll;
            }
            root.addView(custom);
        }
        if (builder.positiveText != null) {
            TextView positive = text(context, builder.positiveText, 14, 0xFF009688);
            positive.setTypeface(Typeface.DEFAULT_BOLD);
            positive.setGravity(Gravity.CENTER);
            positive.setMinHeight(dp(context, 48));
            positive.setPadding(padding / 2, 0, padding / 2, 0);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button only closes the dialog; the library also calls an onPositive
                    // callback first, and this builder has none to set.
                    dismiss();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.END;
            params.rightMargin = padding / 3;
            root.addView(positive, params);
        }
        setContentView(root);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
    }

    private static TextView text(Context context, CharSequence value, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    /** Collects what the dialog shows; {@link #build()} makes it, {@link #show()} makes and shows it. */
    public static class Builder {

        final Context context;
        CharSequence title;
        CharSequence content;
        CharSequence positiveText;
        CharSequence[] items;
        ListCallback listCallback;
        int customViewRes;
        boolean wrapInScrollView;
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.listCallback = callback;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            this.customViewRes = layoutRes;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
