/*
 * Exercises the publish flow under Robolectric. setUp clears the static PostQueue, PostPublisher,
 * PostTaskCache and SelectionCache state, so each test starts with no queued post, no draft text
 * and no selection. pickerOf finds the activity's YingsiPublishImageFragment, and pick taps a
 * photo's cell once it is bound. The tests chain the captured intents from screen to screen:
 * picker, writing screen, queue and feed. Other tests cover the add-media result, deleting in the
 * preview, and the refusals for no selection, too long a text and a post without media.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bramelix.yingsi.core.bo.cos.UploadFileEntity;
import com.bramelix.yingsi.ui.activitys.home.dialogs.PostSelectDialog;
import com.bramelix.yingsi.ui.activitys.publish.fragments.YingsiPublishImageFragment;
import com.bramelix.yingsi.ui.activitys.publish.imagevideoloader.ImageVideoItem;
import com.weitu666.weitu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ClickUtils;
import unnamed.PostPublisher;
import unnamed.PostQueue;
import unnamed.PostTaskCache;
import unnamed.SelectionCache;

import static com.bramelix.yingsi.testing.TestBackend.*;
import static com.bramelix.yingsi.ui.activitys.publish.PublishTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing to publish, picking and cropping a photo, writing the post, the queue
 * publishing it in the background (it then shows in the feed), adding media to a draft and
 * removing media in the preview; and the rules (nothing picked, an empty or too long post).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishPostTest {

    @Before
    public void setUp() throws Exception {
        start();
        setUpDevice();
        // The queue and the posting flag are static, and the tests assert exact queue sizes (one,
        // or empty), so anything left from an earlier test would be counted.
        PostQueue.queue = null;
        PostPublisher.posting = false;
        PostTaskCache.clear();
        PostTaskCache.draftText = null;
        // Emptying the selection means the picker's selected count comes from the intent alone;
        // addMediaReturnsOldAndNewUploads expects exactly one preselected item.
        SelectionCache.set(null);
    }

    /**
     * On each check it scans the activity's fragments and keeps the last
     * YingsiPublishImageFragment that has a view, so a fragment whose view is not yet created is
     * skipped; the one-element array carries the result out of the lambda.
     */
    private static YingsiPublishImageFragment pickerOf(AppCompatActivity activity) throws InterruptedException {
        YingsiPublishImageFragment[] found = new YingsiPublishImageFragment[1];
        await("the picker page", () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof YingsiPublishImageFragment && f.getView() != null) {
                    found[0] = (YingsiPublishImageFragment) f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the picker's cell of this photo (it must be listed). */
    private static void pick(YingsiPublishImageFragment picker, File photo) throws InterruptedException {
        // The cell is tapped only when the photo's path is among the adapter's items and its view
        // holder is bound. While the adapter or its items are null, the check returns false and is
        // tried again. The tap is made at most once, because the check returns true right after
        // it.
        await("the photo " + photo.getName() + " in the grid", () -> {
            if (picker.adapter == null || picker.adapter.items == null) {
                return false;
            }
            for (int i = 0; i < picker.adapter.items.size(); i++) {
                if (picker.adapter.items.get(i).getPath().equals(photo.getAbsolutePath())
                        && picker.recyclerView.findViewHolderForAdapterPosition(i) != null) {
                    tap(picker.recyclerView.findViewHolderForAdapterPosition(i).itemView);
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Fails with "no dialog shown" rather than a null pointer when no dialog has been shown yet.
     */
    private static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    /** The publish button's dialog opens the post picker or the question screen. */
    @Test
    public void postSelectDialogOpensPostOrQuestion() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PostSelectDialog dialog = new PostSelectDialog(host);
        dialog.show();
        // Tapping the post option must close the dialog and start YingsiPublishActivity; a new
        // dialog is then built for the question option, because the first one is no longer
        // showing.
        tap(dialog.findViewById(R.id.post_weitu));
        assertFalse(dialog.isShowing());
        assertEquals(YingsiPublishActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        dialog = new PostSelectDialog(host);
        dialog.show();
        tap(dialog.findViewById(R.id.post_question));
        assertEquals(ReplyAskActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** A photo is picked and cropped, text is written, and the queued post reaches the feed. */
    @Test
    public void pickedPhotoIsPublishedToTheFeed() throws Exception {
        String mobile = newMobile();
        registerUser(mobile, "secret1");
        login(mobile, "secret1");
        File photo = addPhoto();

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        YingsiPublishActivity.start(host);
        Intent open = shadowOf(host).getNextStartedActivity();
        YingsiPublishActivity activity = Robolectric.buildActivity(YingsiPublishActivity.class, open).setup().get();
        YingsiPublishImageFragment picker = pickerOf(activity);
        pick(picker, photo);
        // Selection is checked before "next" is tapped, so the writing screen receives exactly one
        // upload.
        await("the photo selected", () -> picker.adapter.getSelectedItemsList().size() == 1);
        tap(picker.getView().findViewById(R.id.next));

        // The started intent carries the upload list: one photo of type 1, whose filepath is the
        // cropped file and whose originFilePath is still the picked photo.
        Intent compose = awaitStarted(activity);
        assertEquals(YingsiPublishImageActivity.class.getName(), compose.getComponent().getClassName());
        List<UploadFileEntity> uploads = (List<UploadFileEntity>) compose.getSerializableExtra("upload_file_list");
        assertEquals(1, uploads.size());
        assertEquals(1, uploads.get(0).getType());
        assertTrue("cropped file", new File(uploads.get(0).getFilepath()).isFile());
        assertEquals(photo.getAbsolutePath(), uploads.get(0).originFilePath);

        YingsiPublishImageActivity writer = Robolectric.buildActivity(YingsiPublishImageActivity.class, compose).setup().get();
        // The text includes a tag, and this exact string must later appear in the feed.
        type(writer.getWindow().getDecorView(), R.id.edit_content, "周末去海边 #旅行");
        // Publishing closes the writing screen at once and leaves the post in the queue; sending
        // it is left to the queue.
        tap(findByText(writer, "发布"));
        assertTrue(writer.isFinishing());
        assertEquals(1, PostQueue.getQueue().size());

        // The queued post is sent from a started service, which runStartedServices lets run; it is
        // done once the queue is empty and the publisher is no longer posting.
        runStartedServices();
        await("the queued post published", () -> PostQueue.getQueue().isEmpty() && !PostPublisher.posting);
        String feed = call("content/main/list", "{}");
        assertTrue(feed, feed.contains("周末去海边 #旅行"));
    }

    /** Adding a second photo to the draft returns both photos, cropped, to the writing screen. */
    @Test
    public void addMediaReturnsOldAndNewUploads() throws Exception {
        File first = addPhoto();
        File second = addPhoto();
        ImageVideoItem firstItem = new ImageVideoItem(1, first.getName(), first.getAbsolutePath());
        UploadFileEntity firstUpload = new UploadFileEntity(1, first.getAbsolutePath());
        firstUpload.originFilePath = first.getAbsolutePath();

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The draft passed in already holds the first photo, both as a picked item and as an
        // upload.
        YingsiAddPublishMediaActivity.start(host, new Intent(), new ArrayList<>(Arrays.asList(firstItem)),
                new ArrayList<>(Arrays.asList(firstUpload)), 101);
        Intent open = shadowOf(host).getNextStartedActivity();
        YingsiAddPublishMediaActivity activity = Robolectric.buildActivity(YingsiAddPublishMediaActivity.class, open).setup().get();
        YingsiPublishImageFragment picker = pickerOf(activity);
        // The draft's photo shows as selected before any tap, so picking the second photo makes
        // two.
        await("the draft's photo selected", () -> picker.adapter.getSelectedItemsList().size() == 1);
        pick(picker, second);
        await("both selected", () -> picker.adapter.getSelectedItemsList().size() == 2);
        tap(picker.getView().findViewById(R.id.next));

        // Here "next" finishes the activity with RESULT_OK and returns both uploads in
        // upload_file_list, instead of starting another screen.
        await("the result", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<UploadFileEntity> uploads = (List<UploadFileEntity>) shadowOf(activity).getResultIntent().getSerializableExtra("upload_file_list");
        assertEquals(2, uploads.size());
        // Both come back as fresh crops of their photos, in the order picked.
        assertEquals(first.getAbsolutePath(), uploads.get(0).originFilePath);
        assertEquals(second.getAbsolutePath(), uploads.get(1).originFilePath);
    }

    /** The preview deletes the shown media after confirmation and returns the rest. */
    @Test
    public void previewDeletesMedia() throws Exception {
        File a = addPhoto();
        File b = addPhoto();
        ArrayList<UploadFileEntity> uploads = new ArrayList<>(Arrays.asList(
                new UploadFileEntity(1, a.getAbsolutePath()), new UploadFileEntity(1, b.getAbsolutePath())));
        List<ImageVideoItem> items = new ArrayList<>(Arrays.asList(
                new ImageVideoItem(1, a.getName(), a.getAbsolutePath()), new ImageVideoItem(1, b.getName(), b.getAbsolutePath())));
        // Position 1 opens the preview on the second of two items, hence the title "2/2".
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), YingsiPublishDetailActivity.class);
        intent.putExtra("upload_file_list", uploads);
        intent.putExtra("selected_items", (Serializable) items);
        intent.putExtra("position", 1);
        intent.putExtra("delete", true);
        YingsiPublishDetailActivity activity = Robolectric.buildActivity(YingsiPublishDetailActivity.class, intent).setup().get();
        assertEquals("2/2", activity.getToolbar().getTitleText().getText().toString());

        // Confirming with OK removes the shown item b, so the title becomes "1/1"; pressing back
        // then returns the remaining list, whose only entry is a.
        activity.showDeleteConfirmDialog();
        tap(findByText(latestDialog().getWindow().getDecorView(), activity.getString(R.string.ok)));
        assertEquals("1/1", activity.getToolbar().getTitleText().getText().toString());
        activity.onBackPressed();
        List<UploadFileEntity> left = (List<UploadFileEntity>) shadowOf(activity).getResultIntent().getSerializableExtra("upload_file_list");
        assertEquals(1, left.size());
        assertEquals(a.getAbsolutePath(), left.get(0).getFilepath());
    }

    /** Rule: "next" with nothing picked is refused. */
    @Test
    public void nothingPickedIsRefused() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), YingsiPublishActivity.class);
        YingsiPublishActivity activity = Robolectric.buildActivity(YingsiPublishActivity.class, intent).setup().get();
        YingsiPublishImageFragment picker = pickerOf(activity);
        // With nothing selected, "next" is refused with a toast and no activity is started, so
        // getNextStartedActivity returns null.
        tap(picker.getView().findViewById(R.id.next));
        awaitToast("请选择图片或视频");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Rules: a post over 250 characters is refused on the screen; a post without media is refused by the server. */
    @Test
    public void tooLongOrEmptyPostIsRefused() throws Exception {
        String mobile = newMobile();
        registerUser(mobile, "secret1");
        login(mobile, "secret1");
        File photo = addPhoto();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), YingsiPublishImageActivity.class);
        intent.putExtra("upload_file_list", new ArrayList<>(Arrays.asList(new UploadFileEntity(1, photo.getAbsolutePath()))));
        YingsiPublishImageActivity writer = Robolectric.buildActivity(YingsiPublishImageActivity.class, intent).setup().get();
        // 251 characters is one more than the limit of 250.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 251; i++) {
            text.append('字');
        }
        type(writer.getWindow().getDecorView(), R.id.edit_content, text.toString());
        tap(findByText(writer, "发布"));
        awaitToast("最多输入250字");
        // The refusal leaves the queue empty and the writing screen open.
        assertTrue(PostQueue.getQueue().isEmpty());
        assertFalse(writer.isFinishing());

        // Posting directly through call() with an empty media list tests the server side: the
        // reply must not carry errcode 0, and the title must not reach the feed.
        String reply = call("content/post/add", "{\"title\":\"空的\",\"media\":[]}");
        assertFalse(reply, reply.contains("\"errcode\":0"));
        assertFalse(call("content/main/list", "{}").contains("空的"));
    }
}
