/*
 * Waits for a screen's recycler list to show a given text and returns that list. The Activity form
 * reduces to the View form by searching from the window's decor view. The waiting and the text
 * matching come from TestBackend.await and Remote.shows.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.testing.Remote;
import com.weitu666.weitu.R;

import static com.bramelix.yingsi.testing.TestBackend.await;

/**
 * Helpers of the home-tab tests; the other users and the reading of screens come from Remote.
 */
final class HomeSupport extends Remote {

    private HomeSupport() {
    }

    static RecyclerView awaitList(Activity activity, String text) throws InterruptedException {
        return awaitList(activity.getWindow().getDecorView(), text);
    }

    /** The list (R.id.recycler_view) under the view once it shows this text. */
    static RecyclerView awaitList(View root, String text) throws InterruptedException {
        // A one-slot array lets the lambda hand back the list it found, since a lambda cannot
        // assign a local variable.
        RecyclerView[] list = new RecyclerView[1];
        await("\"" + text + "\" in a list", () -> {
            list[0] = root.findViewById(R.id.recycler_view);
            return list[0] != null && shows(list[0], text);
        });
        return list[0];
    }
}
