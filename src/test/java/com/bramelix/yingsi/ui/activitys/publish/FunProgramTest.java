/*
 * Drives the face-merge flow end to end under Robolectric against the test backend. The program
 * list activity is started from a bare host activity, and its first program cell is tapped. The
 * intent that tap produces is built into the face-change activity, which is fed two single-colour
 * photos: the first is refused with a retake dialog and the second passes the face check. Starting
 * the merge leaves one pending entry in FaceInfoSp, whose fmrId is used to fetch the server's
 * merged picture and test its pixels. A second test checks which intents the photo sheet's two
 * buttons start.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bramelix.yingsi.core.bo.home.ChangeFaceLocalDataEntity;
import com.bramelix.yingsi.core.sp.FaceInfoSp;
import com.bramelix.yingsi.ui.activitys.home.FunProgramOneKeyChangeFaceActivity;
import com.bramelix.yingsi.ui.activitys.home.NewYearFunProgramActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.net.URL;
import java.util.List;

import unnamed.ClickUtils;

import static com.bramelix.yingsi.testing.TestBackend.*;
import static com.bramelix.yingsi.ui.activitys.publish.PublishTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The face-merge programs from the server, the one-key face change of a chosen photo (a photo
 * without a face is refused), and the server's result: a post of the photo merged into the program's
 * template.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FunProgramTest {

    /**
     * Runs before every test, so each test gets a fresh start() and setUpDevice() ahead of any
     * login or activity it builds.
     */
    @Before
    public void setUp() throws Exception {
        start();
        setUpDevice();
    }

    @Test
    public void programPhotoIsMergedIntoItsTemplate() throws Exception {
        // The merge result and the feed are later read through call(), after this new user has
        // registered and logged in.
        String mobile = newMobile();
        registerUser(mobile, "secret1");
        login(mobile, "secret1");
        // Both photos are 480 by 640 and of one colour each; the face photo's colour without
        // alpha, 0xc08060, is what the merged picture's oval centre is compared against at the
        // end.
        File sky = addPhoto(480, 640, 0xff3080e0);
        File face = addPhoto(480, 640, 0xffc08060);

        // A bare AppCompatActivity serves as host, so NewYearFunProgramActivity.start can be
        // called and the intent it starts captured from the host's shadow.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewYearFunProgramActivity.start(host);
        Intent open = shadowOf(host).getNextStartedActivity();
        // Robolectric does not launch the next activity by itself, so the captured intent is built
        // and set up here by hand.
        NewYearFunProgramActivity list = Robolectric.buildActivity(NewYearFunProgramActivity.class, open).setup().get();
        // The list is ready once three programs have arrived, and joining must be allowed before a
        // cell is tapped.
        await("the programs", () -> list.funProgramList.size() == 3);
        assertTrue(list.canJoinProgram);
        // The recycler view may not have bound its first cell yet, so the first program's name is
        // searched for again after each wait, for at most five seconds; if it never shows, name
        // stays null and the assertion fails with "program cell".
        View name = null;
        long end = System.currentTimeMillis() + 5000;
        while (name == null && System.currentTimeMillis() < end) {
            await("a layout pass", () -> true);
            name = findByText(list.recyclerView, list.funProgramList.get(0).getName());
        }
        assertNotNull("program cell", name);
        // The tap goes to the name view's parent, the cell's container; the next activity the list
        // starts must then be the face-change screen.
        tap((View) name.getParent());
        Intent program = shadowOf(list).getNextStartedActivity();
        assertEquals(FunProgramOneKeyChangeFaceActivity.class.getName(), program.getComponent().getClassName());

        FunProgramOneKeyChangeFaceActivity change = Robolectric.buildActivity(FunProgramOneKeyChangeFaceActivity.class, program).setup().get();
        // A photo of the sky holds no face: the user is asked for another.
        change.onImageSelected2(sky.getAbsolutePath());
        // The check requires the latest dialog to be showing and to contain the retake tip string,
        // so a dialog that was already dismissed does not count.
        await("the retake prompt", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && findByText(d.getWindow().getDecorView(),
                    change.getString(R.string.ys_angle_face_photo_change_content_tips_txt)) != null;
        });
        // Dismissed so that the prompt is gone before the second photo is selected.
        ShadowDialog.getLatestDialog().dismiss();

        // A face is found in this one: the photo is uploaded and the merge started.
        change.onImageSelected2(face.getAbsolutePath());
        // hasFace is read by reflection from the activity; the create button is tapped only once
        // it is true for the second photo.
        await("the face check", () -> ReflectionHelpers.<Boolean>getField(change, "hasFace"));
        tap(change.oneKeyCreateBtn);
        // Starting the merge finishes the face-change screen and, as asserted next, the program
        // list as well; exactly one pending merge entry must then be stored.
        await("the merge started", change::isFinishing);
        assertTrue(list.isFinishing());
        List<ChangeFaceLocalDataEntity> pending = FaceInfoSp.getInstance().getChangeFaceLocalDataList();
        assertEquals(1, pending.size());
        // The result is read from data.contentData.mediaList[0], and its url is downloaded and
        // decoded so its pixels can be compared.
        JsonObject media = JsonParser.parseString(call("my/face/merge/tpl/result", "{\"fmrId\":" + pending.get(0).getFmrId() + "}"))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("contentData").getAsJsonArray("mediaList")
                .get(0).getAsJsonObject();
        // The template's colour around, the photo's in the face oval.
        Bitmap merged = BitmapFactory.decodeStream(new URL(media.get("url").getAsString()).openStream());
        // Pixel (5, 5) lies outside the face oval and must equal the template's colour exactly.
        // Pixel (120, 140) lies inside it and must be within 10 per channel of 0xc08060: a red of
        // 0xb8 (184, off by 8) passes, while 0xb5 (181, off by 11) fails.
        assertEquals(0xffd94f3c, merged.getPixel(5, 5));
        int center = merged.getPixel(120, 140);
        assertTrue(Integer.toHexString(center), Math.abs(Color.red(center) - 0xc0) < 10
                && Math.abs(Color.green(center) - 0x80) < 10 && Math.abs(Color.blue(center) - 0x60) < 10);
        // The merged post also reaches the main feed, where it is found by the first program's
        // name.
        assertTrue(call("content/main/list", "{}").contains(list.funProgramList.get(0).getName()));
    }

    /** The photo button's sheet: 拍照 starts the camera and 从相册选择 the album. */
    @Test
    public void photoSheetButtonsOpenWhatTheySay() throws Exception {
        String mobile = newMobile();
        registerUser(mobile, "secret1");
        login(mobile, "secret1");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewYearFunProgramActivity.start(host);
        NewYearFunProgramActivity list = Robolectric.buildActivity(NewYearFunProgramActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        await("the programs", () -> list.funProgramList.size() == 3);
        // Here the face-change screen is opened directly for the first program through start,
        // without the cell tap used by the first test.
        FunProgramOneKeyChangeFaceActivity.start(list, list.funProgramList.get(0));
        FunProgramOneKeyChangeFaceActivity change = Robolectric.buildActivity(FunProgramOneKeyChangeFaceActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The photo button is tapped before each option, so each option is tried on a freshly
        // shown sheet; each started intent is taken from the face-change activity's shadow.
        tap(change.changeFacePhotoBtn);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.choice_photo_take_btn));
        // Only the action is checked: the image capture action for the take button, and
        // ACTION_PICK for the album button.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(change).getNextStartedActivity().getAction());
        tap(change.changeFacePhotoBtn);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.choice_photo_album_btn));
        assertEquals(Intent.ACTION_PICK, shadowOf(change).getNextStartedActivity().getAction());
    }
}
