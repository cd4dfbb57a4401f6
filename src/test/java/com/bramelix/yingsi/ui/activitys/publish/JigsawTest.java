/*
 * Checks the collage templates under Robolectric. setUp resets the static state of JigsawSp,
 * JigsawManager, JigsawManager2 and SessionManager, so each test unpacks the templates afresh.
 * unpackDefault unzips the shipped set and waits until it is loaded. The tests then check every
 * picture count in every category and drive JigsawEditActivity from a six-photo intent, through a
 * template switch, to the writing screen. They also raise the backend's template version so that
 * loading the system config and running the started services brings in version 5. upload posts
 * bytes to the storage endpoint the backend hands out and returns their access URL.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.core.bo.cos.UploadFileEntity;
import com.bramelix.yingsi.core.bo.jigsaw.JigsawCategory;
import com.bramelix.yingsi.core.bo.jigsaw.JigsawTemplate;
import com.bramelix.yingsi.core.sp.JigsawSp;
import com.bramelix.yingsi.ui.activitys.publish.fragments.JigsawTemplateListPageFragment;
import com.bramelix.yingsi.ui.activitys.publish.imagevideoloader.ImageVideoItem;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weitu666.weitu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import unnamed.ClickUtils;
import unnamed.JigsawManager;
import unnamed.JigsawManager2;
import unnamed.SessionManager;

import static com.bramelix.yingsi.testing.TestBackend.*;
import static com.bramelix.yingsi.ui.activitys.publish.PublishTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The default collage templates shipped in assets/tplstyle_v4.zip, the collage editor
 * (switching template, going on to the writing screen with the collage picture), and a newer
 * template zip fetched by AppService.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JigsawTest {

    @Before
    public void setUp() throws Exception {
        start();
        setUpDevice();
        // The preferences object outlives the test that made it; read this test's own.
        JigsawSp.sInstance = null;
        // Clearing the loaded data and the unzipping flag means unpackDefault waits for this
        // test's own unzip; otherwise isEmpty could already be false from templates an earlier
        // test loaded.
        JigsawManager2.getInstance().setData(null);
        JigsawManager.setUnzipping(false);
        SessionManager.getInstance().clear();
    }

    /** The next test's app start would otherwise read this test's templates (App loads them when ready). */
    @After
    public void tearDown() {
        JigsawSp.sInstance = null;
    }

    /**
     * Starts the unzip of the shipped templates, then waits until the default data is flagged
     * ready and JigsawManager2 holds templates; every test here calls it first.
     */
    private static void unpackDefault() throws InterruptedException {
        JigsawManager.initJigsaw();
        await("the default templates", () -> JigsawManager.isDefaultDataReady() && !JigsawManager2.getInstance().isEmpty());
    }

    /** Rule: the shipped zip unpacks, and every picture count a collage takes (6 to 15) has a template in each category. */
    @Test
    public void defaultTemplateZipUnpacks() throws Exception {
        unpackDefault();
        // The shipped set records version 4, which is also the value newerTemplateZipIsFetched
        // puts back on the backend when it is done.
        assertEquals(4, JigsawSp.getInstance().getTplVersion());
        List<JigsawCategory> categories = JigsawManager2.getInstance().getCategories();
        assertEquals(2, categories.size());
        for (JigsawCategory c : categories) {
            // For each count n from 6 to 15, the first template of category c must have exactly n
            // picture cells; for example, n = 10 needs a getL() list of ten entries.
            for (int n = 6; n <= 15; n++) {
                List<JigsawTemplate> templates = JigsawManager2.getInstance().getTemplates(c.getI(), n);
                assertNotNull(c.getN() + " " + n, templates);
                assertEquals(n, templates.get(0).getL().size());
                assertTrue(JigsawManager.getTemplateUrl(templates.get(0)).startsWith("file://"));
                assertTrue(new File(JigsawManager.getTemplateUrl(templates.get(0)).substring(7)).isFile());
            }
        }
    }

    /** Six photos are laid out, another template is chosen, and "next" opens the writing screen with the collage. */
    @Test
    public void collageGoesToTheWritingScreen() throws Exception {
        unpackDefault();
        // Each of the six photos becomes both an upload entry (type 1, with its origin path set)
        // and a picker item, passed in the upload_file_list and selected_items extras.
        ArrayList<UploadFileEntity> uploads = new ArrayList<>();
        List<ImageVideoItem> items = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            File photo = addPhoto();
            UploadFileEntity upload = new UploadFileEntity(1, photo.getAbsolutePath());
            upload.originFilePath = photo.getAbsolutePath();
            uploads.add(upload);
            items.add(new ImageVideoItem(1, photo.getName(), photo.getAbsolutePath()));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JigsawEditActivity.class);
        intent.putExtra("upload_file_list", uploads);
        // The cast selects the Serializable overload of putExtra, since the declared List type is
        // not itself Serializable.
        intent.putExtra("selected_items", (Serializable) items);
        JigsawEditActivity activity = Robolectric.buildActivity(JigsawEditActivity.class, intent).setup().get();
        // For six photos the editor starts on template 106; the switch below must move it to 206.
        assertEquals(106, activity.mJigsawImageLayout.getJigsawTemplate().getI());

        // A one-element array lets the lambda keep the fragment it found. The second category's
        // page (index 1) counts as ready only once its recycler view has bound the cell at
        // position 0.
        JigsawTemplateListPageFragment[] page = new JigsawTemplateListPageFragment[1];
        await("the second category's templates", () -> {
            page[0] = (JigsawTemplateListPageFragment) activity.pagerAdapter.getFragment(1);
            return page[0] != null && page[0].mRecyclerView != null
                    && page[0].mRecyclerView.findViewHolderForAdapterPosition(0) != null;
        });
        RecyclerView.ViewHolder cell = page[0].mRecyclerView.findViewHolderForAdapterPosition(0);
        // Clicking that first cell must switch the editor's layout to template 206.
        assertTrue(cell.itemView.performClick());
        await("the new template", () -> activity.mJigsawImageLayout.getJigsawTemplate().getI() == 206);

        // ClickUtils' static lastClickTime is zeroed before the "next" click, so the time of the
        // earlier cell click does not carry into it.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        View next = activity.findViewById(R.id.next);
        assertTrue(next.performClick());
        // The writing screen must receive the chosen template id 206 as jigsaw_ctid, the path of a
        // saved collage picture as jigsaw_shot_image_path, and all six uploads.
        Intent writer = awaitStarted(activity);
        assertEquals(YingsiPublishImageActivity.class.getName(), writer.getComponent().getClassName());
        assertEquals(206, writer.getIntExtra("jigsaw_ctid", 0));
        assertTrue(new File(writer.getStringExtra("jigsaw_shot_image_path")).isFile());
        assertEquals(6, ((List<?>) writer.getSerializableExtra("upload_file_list")).size());
    }

    /** The system config names the stand-in's newer template zip, which AppService downloads, unpacks and reads. */
    @Test
    public void newerTemplateZipIsFetched() throws Exception {
        unpackDefault();
        // The server handle from start() gives access to its store, where the template version is
        // raised to 5 before the system config is read.
        BackendServer server = start();
        server.store().setTemplateVersion(5);
        try {
            loadSystemConfig();
            // The config's reply starts AppService, which runs here.
            await("version 5 of the templates", () -> {
                // runStartedServices is called inside the check, so the service started by the
                // config reply gets run on each round until both the stored version and the loaded
                // version reach 5.
                runStartedServices();
                return JigsawSp.getInstance().getTplVersion() == 5 && JigsawManager2.getInstance().getVersion() == 5;
            });
        } finally {
            // The finally block sets the version back to 4 even when the wait fails, so later
            // tests see the shipped version.
            server.store().setTemplateVersion(4);
        }
        // The stand-in lays ten pictures out in rows of three (the shipped templates use four).
        JigsawTemplate ten = JigsawManager2.getInstance().getTemplates(1, 10).get(0);
        assertEquals(250f, ten.getL().get(0).getW(), 0.01f);
        assertTrue(JigsawManager.getTemplateUrl(ten).startsWith("file://"));
    }

    /** Stores bytes on the backend the way the app's COS stand-in does; returns the file's URL. */
    static String upload(String ext, byte[] bytes) throws Exception {
        // The ticket request asks for one storage slot (type 2) for the given extension; the first
        // entry of the list supplies point, key and sign.
        JsonObject ticket = JsonParser.parseString(call("self/storage/url", "{\"type\":2,\"extList\":[\"" + ext + "\"]}"))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        // The bytes are sent as an octet-stream POST to point, with the key as the path query
        // parameter and the sign as the Authorization header.
        Request request = new Request.Builder()
                .url(ticket.get("point").getAsString() + "?path=" + ticket.get("key").getAsString())
                .header("Authorization", ticket.get("sign").getAsString())
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), bytes)).build();
        // try-with-resources closes the response; the reply's data.access_url is the URL returned.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").get("access_url").getAsString();
        }
    }
}
