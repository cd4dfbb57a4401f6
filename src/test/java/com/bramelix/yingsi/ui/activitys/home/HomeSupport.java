package com.bramelix.yingsi.ui.activitys.home;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.testing.Remote;
import com.bramelix.yingsi.testing.TestBackend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the home-tab tests: other users who post, like, comment and follow through the
 * backend's own API (as other phones would), and reading what a screen shows.
 */
final class HomeSupport extends Remote {

    private HomeSupport() {
    }

    public static boolean shows(View view, String text) {
        for (String t : texts(view)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The rows the list has bound (after layout). */
    static List<RecyclerView.ViewHolder> rows(RecyclerView list) {
        layout(list);
        List<RecyclerView.ViewHolder> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildViewHolder(list.getChildAt(i)));
        }
        return out;
    }
}
