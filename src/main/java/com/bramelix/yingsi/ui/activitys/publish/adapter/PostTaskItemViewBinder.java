/*
 * Renders the task card of the publish screen from static fields of PostTaskCache, not from the
 * bound PostTaskItem. When PostTaskCache.hasSetting is true it fills the FlowLayout with selected
 * tags for the score, each filter and the invite count, then adds an unselected close tag that
 * opens a confirm dialog. Otherwise it hides the tags and shows a configured tip. Confirming the
 * dialog clears the cache and refreshes the whole shared PostAdapter.
 */
package com.bramelix.yingsi.ui.activitys.publish.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.App;
import com.bramelix.yingsi.core.bo.home.RecommendUserItemEntity;
import com.bramelix.yingsi.core.bo.publish.PostTaskFilterEntity;
import com.bramelix.yingsi.core.events.publish.PostTaskClickEvent;
import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.nex3z.flowlayout.FlowLayout;
import com.weitu666.weitu.R;

import java.util.List;

import unnamed.ActivityTracker2;
import unnamed.Bindable;
import unnamed.CollectionUtils;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.SingleClickListener;
import unnamed.EventBusHelper;
import me.drakeet.multitype.ItemViewBinder;
import unnamed.PostAdapter;
import unnamed.PostTaskCache;
import unnamed.PostTaskItem;

public class PostTaskItemViewBinder extends ItemViewBinder<PostTaskItem, PostTaskItemViewBinder.ViewHolder> implements Bindable {

    /**
     * The adapter is kept only so the close-task dialog can refresh the list after the cache is
     * cleared.
     */
    public PostAdapter adapter;

    public PostTaskItemViewBinder(PostAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Converts dp to pixels using the application context's display metrics. For example, 8 dp at
     * density 2.0 gives 16.0, which callers truncate to int.
     */
    public final float dpToPx(float dpVal) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, App.getContext().getResources().getDisplayMetrics());
    }

    public final TextView createFilterTag(Context context, PostTaskFilterEntity filter) {
        return createTagView(context, filter.getKeyName(), true);
    }

    /**
     * Builds a single-line, end-ellipsized tag with 12 dp text and 8 dp padding on every side. The
     * selected flag picks which state of the post_task_filter_text colors and the background
     * applies, and the name is also stored as the view's tag.
     */
    public final TextView createTagView(Context context, String name, boolean selected) {
        TextView textView = new TextView(context);
        textView.setText(name);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setPadding((int) dpToPx(8), (int) dpToPx(8), (int) dpToPx(8), (int) dpToPx(8));
        textView.setBackgroundResource(R.drawable.post_task_filter_bg);
        textView.setTag(name);
        textView.setTextColor(context.getResources().getColorStateList(R.color.post_task_filter_text));
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSelected(selected);
        return textView;
    }

    @NonNull
    @Override
    public PostTaskItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_post_task_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PostTaskItemViewBinder.ViewHolder holder, @NonNull PostTaskItem entity) {
        final boolean enabled = PostTaskCache.hasSetting;
        final String tipText;
        // Old tags are removed on every bind before either branch runs, so a recycled holder never
        // keeps another bind's tags.
        holder.flowLayout.removeAllViews();
        if (enabled) {
            holder.flowLayout.setVisibility(View.VISIBLE);
            holder.tipText.setVisibility(View.GONE);
            final List<PostTaskFilterEntity> filters = PostTaskCache.filters;
            final String scoreText = String.format("颜值分数%s分以上", PostTaskCache.faceScoreText);
            holder.flowLayout.addView(createTagView(holder.flowLayout.getContext(), scoreText, true));
            for (PostTaskFilterEntity filter : filters) {
                holder.flowLayout.addView(createFilterTag(holder.flowLayout.getContext(), filter));
            }

            final List<RecommendUserItemEntity> invitedUsers = PostTaskCache.inviteUsers;
            // The invite-count tag is added only for a non-empty cached list; three invited users,
            // for example, give a tag formatted with 3.
            if (!CollectionUtils.isEmpty(invitedUsers)) {
                final String numText = String.format("已邀请%d人", CollectionUtils.size(invitedUsers));
                holder.flowLayout.addView(createTagView(holder.flowLayout.getContext(), numText, true));
            }

            // The close tag is built unselected, unlike every other tag, and it is the only tag
            // with a click listener.
            final TextView closeTask = createTagView(holder.flowLayout.getContext(), "关闭任务", false);
            closeTask.setOnClickListener(new SingleClickListener() {
                @Override
                public void onDebounceClick(View v) {
                    openCloseTaskDialog();
                }
            });
            holder.flowLayout.addView(closeTask);

            // rewardGem is formatted with %d, so it must be an integer type or String.format
            // throws at runtime.
            holder.titleText.setText(String.format("任务奖励 %d宝石", PostTaskCache.rewardGem));
        } else {
            holder.flowLayout.setVisibility(View.GONE);
            tipText = SystemConfigSp.getInstance().getCreatePackReleaseText();
            holder.tipText.setText(tipText);
            // The tip hides itself when the configured text is null or empty, since
            // TextUtils.isEmpty covers both cases.
            holder.tipText.setVisibility(TextUtils.isEmpty(tipText) ? View.GONE : View.VISIBLE);
            holder.titleText.setText("发任务");
        }

        // The title listener is set in both branches, so tapping the title posts
        // PostTaskClickEvent whether or not a task is configured.
        holder.titleLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onDebounceClick(View v) {
                EventBusHelper.post(new PostTaskClickEvent());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.post_task_title_layout)
        public View titleLayout;
        @BindView(R.id.post_task_title_text)
        public TextView titleText;
        @BindView(R.id.post_task_tip_text)
        public TextView tipText;
        @BindView(R.id.post_task_filter_tags)
        public FlowLayout flowLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public final void openCloseTaskDialog() {
        // The dialog attaches to whichever activity ActivityTracker2 reports as current; when
        // there is none, the tap does nothing.
        final Activity activity = ActivityTracker2.getCurrentActivity();
        if (activity == null) {
            return;
        }
        final ConfirmDialog confirmDialog = new ConfirmDialog(activity, true);
        confirmDialog.setTitle("");
        confirmDialog.setMessage("确定关闭任务？");
        confirmDialog.setPositiveButton(R.string.ok);
        confirmDialog.setNegativeButton(R.string.cancel);
        confirmDialog.setConfirmCallback(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                // This runs only on confirmation. The cache is cleared first, so the refresh that
                // follows rebinds every row from the emptied cache.
                PostTaskCache.clear();
                adapter.notifyDataSetChanged();
                return true;
            }
        });
        confirmDialog.show();
    }
}
