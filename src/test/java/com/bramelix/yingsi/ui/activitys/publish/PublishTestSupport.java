/*
 * Builds the device state the publish tests run against and offers small view and network helpers.
 * setUpDevice must run first: it grants permissions, empties the shared MEDIA and VIDEOS lists and
 * registers FakeMediaProvider under the media store authority, so every later media query reads
 * those lists. addPhoto and addVideo write files into fresh temp dirs and push them to the front
 * of MEDIA, and the provider turns MEDIA into rows on each query. runStartedServices drains the
 * service intents the application has started; call posts JSON with the saved token; findByText
 * and tap drive views picked by their text.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramelix.yingsi.core.service.AppService;
import com.bramelix.yingsi.core.sp.InstallSp;
import com.bramelix.yingsi.core.sp.LoginSp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import unnamed.ClickUtils;
import unnamed.PermissionHelper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the publish tests share: pictures in a temp dir offered by a fake media store, granted
 * permissions, running AppService for the intents the app starts, and raw calls to the backend
 * stand-in (to read the feed the way any client sees it).
 */
final class PublishTestSupport {

    private PublishTestSupport() {
    }

    /** The pictures the fake media store lists, newest first. */
    static final List<File> MEDIA = new ArrayList<>();
    /** Those of MEDIA that are videos, listed with a length of 2 s. */
    static final List<File> VIDEOS = new ArrayList<>();

    /** Lists MEDIA as images, with the columns ImageVideoLoader asks for. */
    public static class FakeMediaProvider extends ContentProvider {

        /**
         * Returning true reports the provider as loaded; it keeps no state of its own because
         * query reads the static lists each time.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor's columns follow the caller's projection, in its order, so a loader gets
            // exactly the columns it asked for; with MEDIA empty the cursor has those columns and
            // no rows.
            MatrixCursor cursor = new MatrixCursor(projection);
            // DATE_ADDED starts at the current time in seconds and drops by one per row, so the
            // first file in MEDIA, the newest added, gets the largest value; e.g. three files at
            // time 1000 get 1000, 999 and 998. It only drops when the projection contains
            // DATE_ADDED.
            long added = System.currentTimeMillis() / 1000;
            for (File file : MEDIA) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String column = projection[i];
                    if (MediaStore.Files.FileColumns.DATA.equals(column)) {
                        row[i] = file.getAbsolutePath();
                    } else if (MediaStore.Files.FileColumns.DISPLAY_NAME.equals(column)) {
                        row[i] = file.getName();
                    } else if (MediaStore.Files.FileColumns.MEDIA_TYPE.equals(column)) {
                        // VIDEOS.contains compares Files by path, so only files added through
                        // addVideo are typed as video and every other file is typed as image.
                        row[i] = VIDEOS.contains(file) ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                                : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
                    } else if (MediaStore.Video.VideoColumns.DURATION.equals(column)) {
                        // Duration in milliseconds: 2000 matches the 2 s that addVideo gives the
                        // metadata reader, and images get 0.
                        row[i] = VIDEOS.contains(file) ? 2000 : 0;
                    } else if (MediaStore.Files.FileColumns.SIZE.equals(column)) {
                        row[i] = file.length();
                    } else if (MediaStore.Files.FileColumns.DATE_ADDED.equals(column)) {
                        row[i] = added--;
                    } else {
                        row[i] = 0;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider only answers queries: inserts return no uri, and deletes and updates
            // report zero rows changed.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Grants what the publish screens ask for and installs the fake media store. */
    static void setUpDevice() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> perms = new ArrayList<>();
        // Every permission PermissionHelper reports is granted, with fine location added on top of
        // them.
        for (String p : PermissionHelper.getAllPermissions()) {
            perms.add(p);
        }
        perms.add(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app).grantPermissions(perms.toArray(new String[0]));
        // Both lists are static, so they are emptied here before each test adds its own media.
        MEDIA.clear();
        VIDEOS.clear();
        // Registering under MediaStore.AUTHORITY sends content resolver queries for media store
        // uris to FakeMediaProvider.query.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
    }

    /** A JPEG photo of the given size in a temp dir, listed by the fake media store. */
    static File addPhoto(int width, int height, int color) throws IOException {
        // Each photo gets its own temp dir, so file names never collide. The name still carries
        // the current MEDIA size, e.g. the third file added is photo_2.jpg.
        File dir = Files.createTempDirectory("publish-photos").toFile();
        File file = new File(dir, "photo_" + MEDIA.size() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Inserting at index 0 keeps MEDIA newest first, which matches the descending DATE_ADDED
        // values the provider hands out.
        MEDIA.add(0, file);
        return file;
    }

    static File addPhoto() throws IOException {
        // The default photo is 400x300, and its red channel grows by 20 for each file already
        // listed (40, then 60, then 80), so consecutive photos differ in color.
        return addPhoto(400, 300, Color.rgb(40 + MEDIA.size() * 20, 120, 200));
    }

    /**
     * A 2 s, 320x240 video in a temp dir, listed by the fake media store; the platform's media
     * reader is told what it holds (its bytes are not a real video).
     */
    static File addVideo() throws IOException {
        File dir = Files.createTempDirectory("publish-videos").toFile();
        File file = new File(dir, "clip_" + MEDIA.size() + ".mp4");
        // 4096 zero bytes give the file a length of 4096 for the provider's SIZE column.
        Files.write(file.toPath(), new byte[4096]);
        String path = file.getAbsolutePath();
        // The shadow keys its metadata by this absolute path string, so a reader must open the
        // file by the same path to get these values.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        new Canvas(frame).drawColor(Color.GREEN);
        // A green frame each 0.1 s.
        for (long timeUs = 0; timeUs <= 2000000; timeUs += 100000) {
            // The loop adds 21 frames, at 0, 0.1 s and so on up to 2.0 s inclusive, so a frame
            // lookup anywhere in the 2 s span finds the same bitmap.
            ShadowMediaMetadataRetriever.addFrame(path, timeUs, frame);
        }
        MEDIA.add(0, file);
        // Only files in VIDEOS are reported by the provider as video with a 2000 ms duration.
        VIDEOS.add(file);
        return file;
    }

    /** Runs AppService for every intent the app has started it with since the last call. */
    static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // getNextStartedService removes each intent it returns. The loop therefore ends once the
        // queue is empty, and a later call only sees services started after this one.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Intents for any other service are consumed here but not run.
            if (AppService.class.getName().equals(intent.getComponent().getClassName())) {
                // A fresh AppService is built for each intent and goes through onCreate, then
                // onStartCommand with flags 0 and start id 1; it is not destroyed afterwards.
                Robolectric.buildService(AppService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    /** POSTs a JSON body to the backend stand-in as the signed-in user; returns the reply text. */
    static String call(String path, String json) throws IOException {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The host comes from InstallSp and the path is appended as is, so callers pass a relative
        // path such as "content/main/list".
        Request.Builder request = new Request.Builder().url(InstallSp.getInstance().getHostUrl() + path).post(body);
        String token = LoginSp.getInstance().getToken();
        // The token header is sent only when a non-empty token is stored, so calls made before
        // login go out without it.
        if (token != null && !token.isEmpty()) {
            request.header("token", token);
        }
        // A new client per call runs the request synchronously on the calling thread.
        // try-with-resources closes the response after its body has been read into a string.
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    /**
     * Clicks the view, or its nearest clickable parent (a toolbar menu's text sits in its item),
     * as a fresh tap: the app's and ButterKnife's guards against double taps are reset first.
     */
    static void tap(View view) {
        // Both fields are set by name through reflection, so renaming either field makes this call
        // throw.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The loop walks up while the view is not clickable. At the top of the window the parent
        // is no longer a View, so the loop stops there even if nothing was clickable.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // performClick returns true only if a click listener ran, so tapping a view with no
        // listener fails the test.
        assertTrue(view.performClick());
    }

    /** The first view under root showing exactly this text, or null. */
    static View findByText(View root, String text) {
        // contentEquals compares against the displayed CharSequence, so styling spans don't
        // matter, but case and whitespace do.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // The search is depth-first in child order, so when several views show the same text, the
        // first one in tree order wins.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View findByText(Activity activity, String text) {
        // The search starts at the decor view, so it covers this window's toolbar and content but
        // not dialogs, which live in windows of their own.
        return findByText(activity.getWindow().getDecorView(), text);
    }
}
