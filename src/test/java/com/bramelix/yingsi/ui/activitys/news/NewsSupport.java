package com.bramelix.yingsi.ui.activitys.news;

import android.app.Dialog;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.testing.Remote;
import com.bramelix.yingsi.testing.TestBackend;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.Consumer;

import unnamed.ResultCallback2;

import static com.bramelix.yingsi.testing.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Helpers of the news and question tests: the user of this phone (registered and logged in through
 * the app's calls), other users who act through the backend's own API as other phones would, and
 * waiting for app requests and dialogs.
 */
final class NewsSupport extends Remote {

    private NewsSupport() {
    }


}
