/*
 * Gathers the helpers the share, settings and common-screen tests import statically. Everything
 * the class offers is inherited from Remote, and the final modifier and private constructor mean
 * it is used only through static imports.
 */
package com.bramelix.yingsi.ui.activitys.common;

import android.app.Dialog;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.testing.Remote;
import com.bramelix.yingsi.testing.TestBackend;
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

import static org.junit.Assert.assertEquals;

/**
 * Helpers of the share / settings / common-screen tests: another user who posts through the
 * backend's own API (as another phone would), the viewer signed in through the app's calls, and
 * waiting for a dialog.
 */
final class CommonSupport extends Remote {

    /**
     * Private, so the class is never instantiated; its members are reached statically.
     */
    private CommonSupport() {
    }

}
