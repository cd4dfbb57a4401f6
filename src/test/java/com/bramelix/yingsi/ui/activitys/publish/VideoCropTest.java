/*
 * Drives the publish flow end to end for one video: a signed-in user, one video in the fake media
 * store, the picker, the crop page, the writing screen and finally the backend feed. setUp resets
 * the static publishing state (SelectionCache, PostQueue.queue, PostPublisher.posting), so an
 * earlier test's queue or posting flag cannot hold this one up. Screens are chained by taking each
 * started intent and building the next activity from it.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bramelix.yingsi.core.bo.cos.UploadFileEntity;
import com.bramelix.yingsi.ui.activitys.publish.fragments.CenterCropVideoFragment;
import com.bramelix.yingsi.ui.activitys.publish.fragments.YingsiPublishImageFragment;
import com.weitu666.weitu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import unnamed.ClickUtils;
import unnamed.PostPublisher;
import unnamed.PostQueue;
import unnamed.SelectionCache;

import static com.bramelix.yingsi.testing.TestBackend.*;
import static com.bramelix.yingsi.ui.activitys.publish.PublishTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A picked video is shown in CenterCropVideoFragment and cropped from there when "next" is
 * tapped; the crop (with its GIF) goes to the writing screen and the post to the backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoCropTest {

    @Before
    public void setUp() throws Exception {
        start();
        setUpDevice();
        SelectionCache.set(null);
        PostQueue.queue = null;
        PostPublisher.posting = false;
    }

    @Test
    public void croppedVideoIsWrittenAndPublished() throws Exception {
        String mobile = newMobile();
        registerUser(mobile, "secret1");
        login(mobile, "secret1");
        // addVideo lists exactly one item, which the picker wait below relies on when it checks
        // for an item count of 1.
        File video = addVideo();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // start only records an intent on the host; the publish screen is then built from that
        // intent.
        YingsiPublishActivity.start(host);
        YingsiPublishActivity activity = Robolectric.buildActivity(YingsiPublishActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // A one-element array lets the lambda below store the fragment it finds; if several match,
        // the last fragment with a view wins.
        YingsiPublishImageFragment[] picker = new YingsiPublishImageFragment[1];
        await("the picker with the video", () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof YingsiPublishImageFragment && f.getView() != null) {
                    picker[0] = (YingsiPublishImageFragment) f;
                }
            }
            // The wait also requires a view holder at position 0, because the click below goes to
            // that holder's itemView.
            return picker[0] != null && picker[0].adapter != null && picker[0].adapter.getItemCount() == 1
                    && picker[0].recyclerView.findViewHolderForAdapterPosition(0) != null;
        });
        // The single listed item is expected to be selected already, before any tap.
        assertTrue(picker[0].adapter.items.get(0).isSelected());
        // lastClickTime is reset before each performClick so the click is taken as a fresh tap, as
        // tap does.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        picker[0].recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        await("the video crop page", () -> {
            // The crop page is looked for among the picker's child fragments, not among the
            // activity's fragments.
            for (Fragment f : picker[0].getChildFragmentManager().getFragments()) {
                if (f instanceof CenterCropVideoFragment && f.getView() != null) {
                    return true;
                }
            }
            return false;
        });

        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        View next = picker[0].getView().findViewById(R.id.next);
        assertTrue(next.performClick());
        // The writing screen's intent carries the crop as a serializable list under
        // "upload_file_list".
        Intent compose = awaitStarted(activity);
        // The first entry must be the video: type 2, the picked file as its source path, and a GIF
        // that exists on disk.
        List<UploadFileEntity> uploads = (List<UploadFileEntity>) compose.getSerializableExtra("upload_file_list");
        assertEquals(2, uploads.get(0).getType());
        assertEquals(video.getAbsolutePath(), uploads.get(0).originFilePath);
        assertTrue("the crop's GIF", new File(uploads.get(0).gifPath).isFile());

        YingsiPublishImageActivity writer = Robolectric.buildActivity(YingsiPublishImageActivity.class, compose).setup().get();
        // The post text typed here is what the feed is searched for at the end.
        type(writer.getWindow().getDecorView(), R.id.edit_content, "一段小视频");
        // findByText returns the text node, and tap climbs from it to the clickable parent.
        tap(findByText(writer, "发布"));
        // Runs the AppService starts caused by the tap; the wait below then polls until the queue
        // is empty and nothing is posting.
        runStartedServices();
        await("the queued video post published", () -> PostQueue.getQueue().isEmpty() && !PostPublisher.posting);
        // The feed is read with a raw request, as any client would, and must contain the typed
        // text.
        assertTrue(call("content/main/list", "{}").contains("一段小视频"));
    }
}
