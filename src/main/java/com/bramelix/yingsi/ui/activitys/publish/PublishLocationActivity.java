/*
 * Shows a searchable, paged list of places near the user's current location, starting from any
 * location and list handed in through start(). The current location comes from LocationLoader once
 * the fine-location permission is held. After that, every list request goes through
 * loadLocationList, which records the keyword it asked for and ignores responses for any other
 * keyword. Typing is debounced with a Handler message (what 101) that is reset on each change,
 * while pressing the keyboard's search action cancels that message and searches at once. Paging
 * stops after a short page or once 200 items are shown.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.core.bo.publish.LocalLocation;
import com.bramelix.yingsi.core.events.publish.SelectLocationEvent;
import com.bramelix.yingsi.ui.activitys.publish.adapter.LocationBo;
import com.weitu666.weitu.R;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;

import unnamed.CollectionUtils;
import unnamed.KeyboardUtils;
import unnamed.LoadMoreHelper;
import unnamed.LocationLoader;
import unnamed.LocationTypePool;
import unnamed.Logger;
import unnamed.PermissionHelper;
import unnamed.PermissionRequester;
import unnamed.ResultCallback2;
import unnamed.SimpleTextWatcher;

public class PublishLocationActivity extends BaseYingsiPostActivity {
    @BindView(R.id.recycler_view)
    public CustomRecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    public View mEmptyLayout;
    @BindView(R.id.empty_text)
    public TextView mEmptyText;
    @BindView(R.id.search_text)
    public EditText mSearchTextView;
    @BindView(R.id.clear_search_text_icon)
    public ImageView mClearIcon;

    /**
     * Center point for every query; set from the intent extra or by doRequestLocation, and while
     * it is null, searches are skipped.
     */
    public LocalLocation location;
    /**
     * Set once the location permission is refused, so onResume does not ask again by itself.
     */
    private boolean locationPermissionDenied;
    /**
     * Initial items from the intent; shown once in initViews without a request.
     */
    public List<LocationBo> locationList;
    /**
     * Paged list adapter; its item count also drives the next page number and the 200-item cap.
     */
    public LocationTypePool adapter;
    /**
     * Keyword of the most recent request; responses carrying any other keyword are discarded.
     */
    public String searchKeyword;
    /**
     * Handles the debounced search: message 101 carries the search text as obj and runs
     * searchLocations on the main thread.
     */
    public Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    String text = (String) msg.obj;
                    searchLocations(text);
                    return true;

                default:
                    break;
            }
            return false;
        }
    };

    public Handler handler = new Handler(messageCallback);


    /**
     * Passes the location and list as serializable extras under the same keys onCreate reads back;
     * the list must be serializable or the cast fails.
     */
    public static void start(Context from, LocalLocation location, List<LocationBo> list) {
        Intent intent = new Intent(from, PublishLocationActivity.class);
        intent.putExtra("LocationBo", location);
        intent.putExtra("LocationBo_list", (Serializable) list);
        from.startActivity(intent);
    }


    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_publish_location;
    }

    @Override
    public boolean hasHomeUpButton() {
        return false;
    }

    public final void initViews() {
        setTitle("位置");

        mEmptyLayout.setVisibility(View.GONE);
        mEmptyText.setText("未查询到相关数据");
        getToolbar().addRightTextMenu(getResources().getString(R.string.cancel), R.color.text_333, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getToolbar().setTitleTextColor(getResources().getColor(R.color.text_333));
        getToolbar().setBackgroundColor(getResources().getColor(R.color.white));
        // The left refresh icon re-runs the permission check, which on success fetches a fresh
        // location and reloads page 1.
        getToolbar().addLeftIconMenu(R.drawable.post_ico_refresh, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkLocationPermission();
            }
        });

        // Search input is capped at 30 characters.
        mSearchTextView.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(30)});
        mSearchTextView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                onSearchTextChanged(s.toString());
            }
        });
        // Only the keyboard's search action submits immediately; other actions fall through to
        // default handling.
        mSearchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String inputText = mSearchTextView.getText().toString().trim();
                    onSearchSubmit(inputText);
                    return true;
                }
                return false;
            }
        });
        adapter = new LocationTypePool();
        mRecyclerView.setAdapter(adapter);

        // The handed-in list is treated as page 1 and is assumed to have more pages, so scrolling
        // can fetch page 2.
        if (!CollectionUtils.isEmpty(locationList)) {
            Items items = new Items();
            items.addAll(locationList);
            adapter.setItems(items);
            adapter.setHasMore(true);
        }

        adapter.attachLoadMore(mRecyclerView, new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Page number follows from the loaded count in steps of 20, e.g. 40 items gives
                // 40/20+1 = 3; the last keyword and location are reused so the new page matches
                // the current list.
                int page = adapter.getItems().size() / 20 + 1;
                loadLocationList(location, searchKeyword, 20, page);
            }
        });
    }

    public final void checkLocationPermission() {
        if (PermissionHelper.hasLocationPermission(this)) {
            doRequestLocation();
        } else {
            String message = "位置权限访问\n" +
                    "\n" +
                    "1、可在木问题上标记出地点\n" +
                    "2、可给你推荐更多合适的内容";
            PermissionRequester.requestPermissions(this, message,
                    107, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        }
    }

    /**
     * Restarts the list at page 1 for the trimmed search text and the current location.
     */
    public final void refreshLocations() {
        loadLocationList(location, mSearchTextView.getText().toString().trim(),
                20, 1);
    }


    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Remembers a refusal so onResume stops prompting until permission is granted another way.
        if (requestCode == 107) {
            locationPermissionDenied = true;
        }
        // If permission is still missing, points the user to the system settings, because a plain
        // request may no longer show a prompt.
        if (!PermissionRequester.hasPermissions(this, Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION))) {
            PermissionHelper.showSettingsDialog(this, "在设置-应用-木问题-权限中开启定位权限，以正常使用该功能");
        }
    }

    /**
     * Loads one page of places and applies it to the adapter: page 1 replaces the list, later
     * pages are appended.
     */
    public final void loadLocationList(final LocalLocation currentLocation, final String keyword, final int pageSize, final int page) {
        Logger.debug("loadLocationList: " + page);
        // Recorded before the request, so a later call with another keyword makes this response
        // stale.
        searchKeyword = keyword;
        LocationLoader.loadLocations(currentLocation, keyword, pageSize, page, new ResultCallback2<List<LocationBo>>() {
            @Override
            public void onResult(int code, String msg, List<LocationBo> data) {
                // Drops late responses from an older query, e.g. when "ca" returns after "cafe"
                // was requested.
                if (!TextUtils.equals(searchKeyword, keyword)) {
                    return;
                }
                if (CollectionUtils.isEmpty(data)) {
                    // The empty view shows only when the first page is empty; an empty later page
                    // just ends paging.
                    if (page == 1) {
                        mEmptyLayout.setVisibility(View.VISIBLE);
                    }
                    adapter.setHasMore(false);
                } else {
                    mEmptyLayout.setVisibility(View.GONE);
                    Items items = new Items();
                    items.addAll(data);
                    if (page == 1) {
                        adapter.setItems(items);
                        // New results for page 1 scroll back to the top so the first match is
                        // visible.
                        mRecyclerView.smoothScrollToPosition(0);
                    } else {
                        adapter.appendItems(items);
                    }
                    adapter.setHasMore(canLoadMore(data, pageSize));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (page == 1) {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                }
                // After a failure, paging stays on while under 200 items, so a later scroll can
                // retry.
                adapter.setHasMore(adapter.getItems().size() < 200);
            }
        });

    }


    /**
     * 是否可以继续加载更多数据
     */
    public final boolean canLoadMore(List<LocationBo> list, int pageSize) {
        // More pages are expected only when the last page was full and the list is below 200
        // items, e.g. pageSize 20 with 20 returned and 180 shown gives true, while 15 returned
        // gives false.
        return CollectionUtils.size(list) >= pageSize && adapter.getItems().size() < 200;
    }


    @AfterPermissionGranted(107)
    public void doRequestLocation() {
        LocationLoader.requestCurrentLocation(this, new LocationLoader.LocationCallback() {
            @Override
            public void onLocationLoaded(LocalLocation locationInfo) {
                // The location must be stored before refreshing, because every later search and
                // page uses this field.
                location = locationInfo;
                refreshLocations();
            }
        });
    }


    @Override
    public void finish() {
        KeyboardUtils.hideKeyboard(mSearchTextView);
        super.finish();
    }

    /**
     * Removes any pending debounced search so the submitted text is not searched twice.
     */
    public final void onSearchSubmit(String inputText) {
        handler.removeMessages(101);
        KeyboardUtils.hideKeyboard(mSearchTextView);
        searchLocations(inputText);
    }

    public final void onSearchTextChanged(String inputText) {
        updateClearIcon(inputText);
        scheduleSearch(inputText);
    }

    public final void searchLocations(final String searchText) {
        // Without a location, typed searches do nothing until one arrives.
        if (location == null) {
            return;
        }

        loadLocationList(location, searchText, 20, 1);
    }


    /**
     * Debounce: each edit replaces the pending message, so only text left unchanged for 400 ms is
     * searched.
     */
    public final void scheduleSearch(String inputText) {
        handler.removeMessages(101);
        Message message = handler.obtainMessage(101, inputText);
        handler.sendMessageDelayed(message, 400);
    }

    public final void updateClearIcon(String inputText) {
        if (TextUtils.isEmpty(inputText)) {
            mClearIcon.setVisibility(View.GONE);
        } else {
            mClearIcon.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.clear_search_text_icon, R.id.btn_cancel})
    public void onViewsClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.clear_search_text_icon:
                // Clearing the text triggers the text watcher, which hides this icon and schedules
                // a search with an empty keyword.
                mSearchTextView.setText("");
                break;

            default:
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before initViews, which uses locationList to fill the first page.
        location = (LocalLocation) getIntent().getSerializableExtra("LocationBo");
        locationList = (List<LocationBo>) getIntent().getSerializableExtra("LocationBo_list");
        initViews();
    }


    @Override
    public void onDestroy() {
        // Removes pending debounced searches so none runs after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * A location-selected event ends this screen; it is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectLocationEvent event) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a location, prompts for permission unless it was refused earlier and is still
        // missing; with a location but an empty list, reloads page 1.
        if (location == null) {
            if (!locationPermissionDenied || PermissionHelper.hasLocationPermission(this)) {
                checkLocationPermission();
            }
        } else if (adapter.getItems().isEmpty()) {
            refreshLocations();
        }
    }


    @Override
    public void overrideEnterAnimation() {
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.nothing);
    }

    @Override
    public void overrideExitAnimation() {
        overridePendingTransition(R.anim.nothing, R.anim.slide_down);
    }

}
