/*
 * Shows one tag's detail screen, opened only for logged-in users; otherwise the static starters
 * open the login screen. onCreate reads the tag text or id from the intent and calls
 * refreshTagDetail. The tag is fetched first and stored in tagInfo. Its success callback then
 * fetches related tags into relatedTagList, unless the related bar was closed. The header views
 * and the two tabs are built only after that second step, so bindTagViews and setupTabs assume
 * tagInfo is non-null. Follow events from the event bus update the header button and any matching
 * related tag.
 */
package com.bramelix.yingsi.ui.activitys.tag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.core.bo.home.RelatedTagList;
import com.bramelix.yingsi.core.bo.home.TagInfoEntity;
import com.bramelix.yingsi.core.events.user.FollowTagEvent;
import com.bramelix.yingsi.core.http.HttpRequestException;
import com.bramelix.yingsi.ui.activitys.account.NewLoginActivity;
import com.bramelix.yingsi.ui.activitys.tag.fragments.TagCategoryFragment;
import com.bramelix.yingsi.ui.widget.FoundSearchSmartTabLayout;
import com.weitu666.weitu.R;

import java.util.List;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.TagApi;
import unnamed.TagRelationHelper;
import unnamed.CollectionUtils;
import unnamed.ImageUrlUtil;
import unnamed.Logger;
import unnamed.ResultCallback2;
import unnamed.RelatedTagAdapter;
import unnamed.LoginHelper;
import unnamed.TabLayoutSetup;
import unnamed.CustomTabView;

public class TagDetailActivity extends BaseLayoutActivity {

    // Once the related tag bar is closed it stays hidden for the rest of the process
    public static boolean showRelatedTag = true;

    /**
     * Text takes priority over tagId in loadTagDetail; tagId 0 means no id was passed.
     */
    public String tagText;
    public int tagId;

    @BindView(R.id.tag_icon)
    public CustomImageView mTagIconView;
    @BindView(R.id.tag_name)
    public TextView mTagNameView;
    @BindView(R.id.tag_yingsi_num)
    public TextView mTagYingsiNumView;
    @BindView(R.id.btn_tag_relation)
    public TextView mBtnTagRelation;

    @BindView(R.id.related_tag_layout)
    public View mRelatedTagLayot;
    @BindView(R.id.recycler_view)
    public CustomRecyclerView mRecyclerView;

    @BindView(R.id.smart_tab_layout)
    public FoundSearchSmartTabLayout mSmartTabLayout;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;

    /**
     * Null until the tag request succeeds; refreshTagDetail uses that null to choose between a
     * full reload and a related-tags-only reload.
     */
    public TagInfoEntity tagInfo;
    /**
     * Stays null if the related request is skipped before any fetch, and bindTagViews then hides
     * the bar.
     */
    public RelatedTagList relatedTagList;
    /**
     * Null until bindTagViews shows the bar; the follow-event handler returns early while it is
     * null.
     */
    public RelatedTagAdapter relatedTagAdapter;

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_tag_detail;
    }

    /**
     * When logged out, the login screen opens and tagText is not passed on.
     */
    public static void startByTagText(Context context, String tagText) {
        if (LoginHelper.isLoggedInNow()) {
            Intent intent = new Intent(context, TagDetailActivity.class);
            intent.putExtra("tag_text", tagText);
            context.startActivity(intent);

        } else {
            NewLoginActivity.start(context);
        }
    }

    public static void start(Context context, String tagText) {
        startByTagText(context, tagText);
    }

    /**
     * The id goes under the "tlid" extra, which onCreate reads with default 0.
     */
    public static void startByTagId(Context context, int tlId) {
        if (LoginHelper.isLoggedInNow()) {
            Intent intent = new Intent(context, TagDetailActivity.class);
            intent.putExtra("tlid", tlId);
            context.startActivity(intent);

        } else {
            NewLoginActivity.start(context);
        }
    }

    /**
     * Text wins when both are set: text "x" with id 5 loads by text. With empty text and an id of
     * 0 or less, nothing is requested and the error state shows.
     */
    public final void loadTagDetail() {
        showLoadingState();

        if (!TextUtils.isEmpty(tagText)) {
            TagApi.getTagByText(tagText, createTagCallback());

        } else if (tagId > 0) {
            TagApi.getTagById(tagId, createTagCallback());
        } else {
            showErrorState();
        }
    }

    @NonNull
    public final ResultCallback2<TagInfoEntity> createTagCallback() {
        return new ResultCallback2<TagInfoEntity>() {
            @Override
            public void onSuccess(int code, String message, TagInfoEntity result) {
                tagInfo = result;
                fetchRelatedTags();
            }

            @Override
            public void onFail(Throwable error) {
                Logger.log("onFail: " + error.getMessage() + "-" + error.getClass().getSimpleName());
                if (error instanceof HttpRequestException) {
                    HttpRequestException requestException = (HttpRequestException) error;
                    // This error code carries a message to show instead of the error state
                    if (requestException.getCode() == 200205) {
                        showEmptyMessage(requestException.getMessage());
                        // Returning here keeps showErrorState from replacing the message.
                        return;
                    }
                }

                showErrorState();
            }
        };
    }

    public final void initData() {
        refreshTagDetail();
    }

    public final void setupTabs() {
        // Both tabs use the same tag id and differ only in the boolean flag: false for the first
        // tab, true for the second. This runs on every completed fetchRelatedTags, so each refresh
        // sets the tabs up again.
        Bundle bundle1 = TagCategoryFragment.createArguments(tagInfo.getTlId(), false);
        Bundle bundle2 = TagCategoryFragment.createArguments(tagInfo.getTlId(), true);
        TabLayoutSetup.setupTabs(getActivity(), getSupportFragmentManager(), mSmartTabLayout, mViewPager,
                new String[]{"人气", "最新"},
                new Class[]{TagCategoryFragment.class, TagCategoryFragment.class},
                new Bundle[]{bundle1, bundle2},
                new CustomTabView(this));
    }

    public final void setupToolbar() {
        getToolbar().setDrawBottomLine(false);
        // Retry goes through refreshTagDetail, so once tagInfo exists a retry refetches only the
        // related tags.
        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshTagDetail();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing "tlid" extra yields 0, which counts as no id.
        tagText = getIntent().getStringExtra("tag_text");
        tagId = getIntent().getIntExtra("tlid", 0);
        // With neither text nor id passed, a fixed default text is used.
        if (TextUtils.isEmpty(tagText) && tagId <= 0) {
            tagText = "明星";
        }

        // The retry listener is set before initData starts the first request, so a failing request
        // already has a working retry.
        setupToolbar();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowTagEvent event) {
        // The header is updated only when the event's tag id matches the displayed tag.
        if (tagInfo != null && tagInfo.getTlId() == event.tlId) {
            tagInfo.getRelation().setIsFollow(event.isFollow);
            TagRelationHelper.updateRelationButton(mBtnTagRelation, tagInfo);
        }

        if (relatedTagAdapter == null) {
            return;
        }

        // Entries that are not TagInfoEntity are skipped. The loop stops at the first id match, so
        // only that entry is changed and the adapter refreshes once.
        for (Object obj : relatedTagAdapter.getItems()) {
            if (!(obj instanceof TagInfoEntity)) {
                continue;
            }
            TagInfoEntity entity = (TagInfoEntity) obj;
            if (event.tlId == entity.getTlId()) {
                entity.getRelation().setIsFollow(event.isFollow);
                relatedTagAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @OnClick(R.id.btn_close_related_tag)
    public void onClickCloseRelatedTag() {
        // Setting the static flag before hiding means later fetches in any instance skip the
        // related request.
        showRelatedTag = false;
        mRelatedTagLayot.setVisibility(View.GONE);
    }

    public final void fetchRelatedTags() {
        // When the bar is closed, views are bound with whatever relatedTagList already holds: null
        // on a first load, or the list from an earlier fetch.
        if (showRelatedTag) {
            TagApi.getRelatedTags(tagInfo.getTlId(), new ResultCallback2<RelatedTagList>() {
                @Override
                public void onSuccess(int code, String message, RelatedTagList result) {
                    relatedTagList = result;

                    bindTagViews();

                    showContent();
                    setupTabs();
                }

                @Override
                public void onFail(Throwable error) {
                    showErrorState();
                }
            });

        } else {
            bindTagViews();

            showContent();
            setupTabs();
        }
    }

    public final void refreshTagDetail() {
        // Null tagInfo means the tag itself never loaded, so the full two-step load runs again.
        if (tagInfo == null) {
            loadTagDetail();

        } else {
            showLoadingState();
            fetchRelatedTags();
        }
    }

    /**
     * Requires tagInfo to be set. The related bar is rebuilt from relatedTagList on every call.
     */
    public final void bindTagViews() {
        mTagNameView.setText(tagInfo.getNameText());
        mTagYingsiNumView.setText(tagInfo.getNumText());
        mTagIconView.loadTagImage(ImageUrlUtil.getResizedUrl(tagInfo.getAvatar(), 400));
        Logger.log("tag icon: " + tagInfo.getAvatar());

        TagRelationHelper.updateRelationButton(mBtnTagRelation, tagInfo);
        mBtnTagRelation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The returned entity replaces tagInfo, so later clicks and follow events act on
                // the updated relation.
                TagRelationHelper.changeRelation(tagInfo, new TagRelationHelper.RelationCallback() {
                    @Override
                    public void onRelationChanged(TagInfoEntity relationTagInfo) {
                        tagInfo = relationTagInfo;
                        TagRelationHelper.updateRelationButton(mBtnTagRelation, tagInfo);
                    }
                });
            }
        });

        // The related tag bar is only shown when there are at least 5 related tags
        if (relatedTagList == null || CollectionUtils.size(relatedTagList.getList()) < 5) {
            mRelatedTagLayot.setVisibility(View.GONE);

        } else {
            mRelatedTagLayot.setVisibility(View.VISIBLE);

            // The related tags scroll horizontally in one row.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            // A new adapter replaces any earlier one, so the follow-event handler always edits the
            // currently shown items.
            relatedTagAdapter = new RelatedTagAdapter();

            List<TagInfoEntity> list = relatedTagList.getList();
            Items items = new Items();
            // Show at most 8 related tags
            for (TagInfoEntity entity: list) {
                items.add(entity);
                // The size check runs after each add: a list of 12 yields 8 items, and a list of 5
                // yields all 5.
                if (items.size() >= 8) {
                    break;
                }
            }

            relatedTagAdapter.addItems(items);
            mRecyclerView.setAdapter(relatedTagAdapter);
        }
    }
}
