/*
 * Connects MainActivity's layout to its fields and click handlers, and later undoes that link. The
 * constructor looks up each required view by id under the source view and stores it on the
 * activity. It gives the four home tabs and the nav page button debounced click listeners. Those
 * five clickable views are also kept in this object's own fields so that unbind can strip their
 * listeners. unbind may run only once after construction: it nulls every activity field the
 * constructor set, then clears the listeners and drops the kept views.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.ui.widget.NewsUnReadNumberView;
import com.weitu666.weitu.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    public MainActivity activity;

    /**
     * These four fields and navPageView are kept only so unbind can remove the listener set on
     * each clickable view. The activity's own copies are nulled separately.
     */
    public View homeMainView;
    public View homeFoundView;
    public View homeNewsView;
    public View homeMineView;

    public View navPageView;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity activity, View source) {
        this.activity = activity;
        View view;
        // findRequiredView fails with the quoted description if the id is missing, so each of
        // these ids must exist in the activity's layout. All four tabs route to the same
        // onClickItems, which gets the clicked view to tell them apart.
        view = Utils.findRequiredView(source, R.id.home_main, "field 'mTabMainView' and method 'onClickItems'");
        activity.mTabMainView = view;
        homeMainView = view;
        // The debouncing listener drops a click that comes too soon after another debounced click,
        // then hands the view to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClickItems(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.home_found, "field 'mTabFoundView' and method 'onClickItems'");
        activity.mTabFoundView = view;
        homeFoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClickItems(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.home_news, "field 'mTabNewsView' and method 'onClickItems'");
        activity.mTabNewsView = view;
        homeNewsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClickItems(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.home_mine, "field 'mTabMineView' and method 'onClickItems'");
        activity.mTabMineView = view;
        homeMineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClickItems(v);
            }
        });

        activity.newsRedPointView = Utils.findRequiredViewAsType(source, R.id.news_red_point_view, "field 'newsRedPointView'", ImageView.class);
        // The assignment inside the call leaves the found view in view, which the next lines keep
        // and give a listener. castView checks that it is a Button before it is stored on the
        // activity.
        activity.navPage = Utils.castView(view = Utils
                .findRequiredView(source, R.id.nav_page, "field 'navPage' and method 'onClickNavPage'"), R.id.nav_page, "field 'navPage'", Button.class);
        navPageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike the tabs, this handler takes no view argument.
                activity.onClickNavPage();
            }
        });

        activity.tabHomeView = Utils.findRequiredViewAsType(source, R.id.tabHomeView, "field 'tabHomeView'", TextView.class);
        activity.tabHomeSelectedView = Utils.findRequiredViewAsType(source, R.id.tabHomeSelectedView, "field 'tabHomeSelectedView'", ImageView.class);

        activity.tabMineView = Utils.findRequiredViewAsType(source, R.id.tabMineView, "field 'tabMineView'", ImageView.class);
        activity.tabMineSelectedView = Utils
                .findRequiredViewAsType(source, R.id.tabMineSelectedView, "field 'tabMineSelectedView'", CustomRoundedImageView.class);

        activity.mainRedPointView = Utils.findRequiredViewAsType(source, R.id.main_red_point_view, "field 'mainRedPointView'", ImageView.class);

        activity.newsUnReadNumberView = Utils
                .findRequiredViewAsType(source, R.id.news_unread_number_view, "field 'newsUnReadNumberView'", NewsUnReadNumberView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The activity is copied to a local before the field is nulled, so the rest of unbind can
        // still reach it. A second call finds null and throws.
        MainActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.mTabMainView = null;
        activity.mTabFoundView = null;
        activity.mTabNewsView = null;
        activity.mTabMineView = null;
        activity.newsRedPointView = null;
        activity.navPage = null;
        activity.tabHomeView = null;
        activity.tabHomeSelectedView = null;
        activity.tabMineView = null;
        activity.tabMineSelectedView = null;
        activity.mainRedPointView = null;
        activity.newsUnReadNumberView = null;

        // The anonymous listeners capture the activity, so removing them stops these views from
        // keeping it reachable.
        homeMainView.setOnClickListener(null);
        homeMainView = null;

        homeFoundView.setOnClickListener(null);
        homeFoundView = null;

        homeNewsView.setOnClickListener(null);
        homeNewsView = null;

        homeMineView.setOnClickListener(null);
        homeMineView = null;

        navPageView.setOnClickListener(null);
        navPageView = null;
    }
}
