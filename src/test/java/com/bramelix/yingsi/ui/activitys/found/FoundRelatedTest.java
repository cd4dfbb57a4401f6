/*
 * Checks the screen of related posts that opens from a recommended post. Four posts are set up:
 * the opened post, another by the same author, one by someone else with the same tag, and one that
 * matches on neither. The screen is launched through FoundRelatedYsActivity.start on a host
 * activity. The test then builds the activity from the recorded intent and checks the exact order
 * of its entity list.
 */
package com.bramelix.yingsi.ui.activitys.found;

import android.app.Activity;
import android.content.Intent;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.testing.TestBackend;
import com.bramelix.yingsi.ui.activitys.home.FoundRelatedYsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.bramelix.yingsi.ui.activitys.found.FoundSupport.cId;
import static com.bramelix.yingsi.ui.activitys.found.FoundSupport.newPost;
import static com.bramelix.yingsi.ui.activitys.found.FoundSupport.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A recommended post opens the list of the post and the posts related to it (same author or tag).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FoundRelatedTest {

    @Test
    public void recommendedPostOpensItsRelatedPosts() throws Exception {
        FoundSupport.server();
        String n = FoundSupport.unique();
        FoundSupport.Other author = newUser("摄影" + n);
        // The opened post and the meadow post share only the tag, while the lake post shares only
        // the author.
        JsonObject content = newPost(author, "雪山 #高原" + n);
        JsonObject lake = newPost(author, "湖泊" + n);
        JsonObject meadow = newPost(newUser("旅人" + n), "草原 #高原" + n);
        // This post matches on neither author nor tag, so the exact size of 4 checked below shows
        // that it is left out.
        newPost(newUser("路人" + n), "城市 #街头" + n);
        FoundSupport.loginViewer();

        // Besides the post id, the launch needs the post's mediaKey, which is read from the JSON
        // the backend returned.
        String mediaKey = content.get("mediaKey").getAsString();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FoundRelatedYsActivity.start(host, cId(content), mediaKey);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Building from the recorded intent means the activity sees exactly the extras that
        // start(..) put there, and getCId proves the id came through.
        FoundRelatedYsActivity activity = Robolectric.buildActivity(FoundRelatedYsActivity.class, intent).setup().get();
        assertEquals(cId(content), activity.getCId());
        // The wait ends as soon as four entries are present, and the size check after it shows
        // that no further entry follows them.
        TestBackend.await("the post and its related posts", () -> activity.entityList.size() >= 4);
        // The post itself, a header item, then the other posts of its author or with its tag, newest first.
        assertTrue(activity.entityList.get(0) instanceof YingSiMainEntity);
        assertEquals(cId(content), ((YingSiMainEntity) activity.entityList.get(0)).cId);
        // The entry at index 1 is the header item, with item type 1.
        assertEquals(1, activity.entityList.get(1).getItemType());
        assertEquals(4, activity.entityList.size());
        // The meadow post was created after the lake post, so newest first puts it ahead.
        assertEquals(cId(meadow), ((YingSiMainEntity) activity.entityList.get(2)).cId);
        assertEquals(cId(lake), ((YingSiMainEntity) activity.entityList.get(3)).cId);
    }
}
