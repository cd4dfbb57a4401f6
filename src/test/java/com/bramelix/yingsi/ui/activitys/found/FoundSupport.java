/*
 * Gathers the helpers the found-area tests call through static imports. Only server() is declared
 * here, and it starts the test backend. The other helpers the tests use, such as newUser, newPost,
 * like, ask and answer, come from the Remote base class. The class can't be instantiated.
 */
package com.bramelix.yingsi.ui.activitys.found;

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

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the found-area tests: other users who post, like, ask and answer through the
 * backend's own API (as another phone would), and reading what a list shows.
 */
final class FoundSupport extends Remote {

    /**
     * The private constructor allows only static use.
     */
    private FoundSupport() {
    }

    /**
     * Delegates to TestBackend.start(). The tests call it first and ignore the server it returns.
     */
    static BackendServer server() throws IOException {
        return TestBackend.start();
    }

}
