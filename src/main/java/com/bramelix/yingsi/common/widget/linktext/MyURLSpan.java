/*
 * A clickable, parcelable span for one URL. A tap shows a short toast with the parsed address,
 * copyUrl puts the address on the clipboard, and drawing tints the text with a color that falls
 * back to a fixed default.
 */
package com.bramelix.yingsi.common.widget.linktext;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

public class MyURLSpan extends ClickableSpan implements ParcelableSpan {

    public final String url;
    /**
     * Zero means unset, and updateDrawState replaces it with the default, so an explicit 0 is
     * never kept.
     */
    public int color;

    public MyURLSpan(String url) {
        this.url = url;

    }

    public int getSpanTypeId() {

        // A fixed type id is reported to the platform; the two Internal methods below only forward
        // to these methods.
        return 11;
    }

    /**
     * Hidden members of ParcelableSpan that the platform jar declares abstract.
     */
    public int getSpanTypeIdInternal() {
        return getSpanTypeId();
    }

    public void writeToParcelInternal(Parcel dest, int flags) {
        writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the url is written; color is not part of the parcel.
        dest.writeString(url);
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void onClick(View widget) {
        Uri uri = Uri.parse(getUrl());
        Toast.makeText(widget.getContext(), "Click: " + uri, Toast.LENGTH_SHORT).show();
    }

    public  void copyUrl(View widget) {
        // Copy the link to the clipboard
        Uri uri = Uri.parse(getUrl());
        if (uri != null) {

            String title = uri.toString();
            // An empty address copies nothing and shows no toast.
            if (!TextUtils.isEmpty(title)) {
                ClipboardManager clipboard = (ClipboardManager) widget.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("ui", title);
                clipboard.setPrimaryClip(clip);

                Log.d(MyURLSpan.class.getSimpleName(), "long click");
                Toast.makeText(widget.getContext(), "Long Click: " + uri, Toast.LENGTH_SHORT).show();
            }
        }

    }

    public void updateDrawState(TextPaint ds) {
        // super is not called, so ClickableSpan's underline and link color are never applied; only
        // this color is set on the paint.
        if (color == 0) {
            color = Color.parseColor("#FF4081");
        }
        ds.setColor(color);
    }
}
