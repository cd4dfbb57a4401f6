/*
 * Renders one task row. Tapping the row expands or collapses its details, and the action button
 * shows a countdown or a static label. The unread red point comes from the injected RedPointStore.
 * Expansion state is stored back on the TaskBo, so it survives view recycling. The button state
 * depends on isGet, the TaskBtn fields and isDoGet. Clicking the button posts a
 * TaskActionBtnClickEvent through EventBusHelper, and the work happens in whatever subscribes to
 * that event.
 */
package com.bramelix.yingsi.ui.activitys.task.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.task.TaskBo;
import com.bramelix.yingsi.core.bo.task.TaskBtn;
import com.bramelix.yingsi.core.events.task.TaskActionBtnClickEvent;
import com.bramelix.yingsi.ui.widget.ExpandLayout;
import com.bramelix.yingsi.ui.widget.TaskTimerTextView;
import com.weitu666.weitu.R;

import unnamed.EventBusHelper;
import me.drakeet.multitype.ItemViewBinder;
import unnamed.RedPointStore;

public class TaskItemViewBinder extends ItemViewBinder<TaskBo, TaskItemViewBinder.ViewHolder> {

    /**
     * Queried on each bind with the item's key to decide whether the red point shows.
     */
    public RedPointStore redPointStore;

    public TaskItemViewBinder(RedPointStore redPointStore) {
        this.redPointStore = redPointStore;
    }

    @NonNull
    @Override
    public TaskItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.list_item_task_item, parent, false);
        return new ViewHolder(root);
    }

    /**
     * Must run after the expand state changes, so the arrow on the task title matches the layout:
     * up when expanded, down when collapsed.
     */
    public final void updateExpandIcon(@NonNull ViewHolder holder) {
        boolean isExpand = holder.expandLayout.isExpand();
        holder.taskTypeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, isExpand ? R.drawable.wallet_icon_more_up : R.drawable.wallet_icon_more_down , 0);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull TaskBo item) {
        // The toggle writes the new state into item.isExpand. A recycled or rebound holder then
        // restores it through initExpand below.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.expandLayout.toggleExpand();
                item.isExpand = holder.expandLayout.isExpand();
                updateExpandIcon(holder);
            }
        });
        holder.expandLayout.initExpand(item.isExpand);

        updateExpandIcon(holder);

        holder.taskTypeText.setText(item.getName());
        holder.taskDesc.setText(item.getDesc());

        final int isGet = item.getIsGet();

        // A recycled holder may still run the timer of its previous item, so it is cancelled
        // before the new state is applied.
        holder.taskActionBtn.cancelTimer();

        final TaskBtn taskBtn = item.getBtn();

        // isGet 0 uses the server button: its is flag enables it, and type 2 starts a countdown
        // instead of a static label. Any other isGet shows a claim label, disabled once isDoGet is
        // set.
        if (isGet == 0) {
            holder.taskActionBtn.setEnabled(taskBtn.getIs() != 0);
            if (taskBtn.getType() == 2) {
                holder.taskActionBtn.startTimer(item);
            } else {
                holder.taskActionBtn.setText(taskBtn.getText());
            }
        } else {
            if (item.isDoGet) {
                holder.taskActionBtn.setEnabled(false);
                holder.taskActionBtn.setText("已领取");
            } else {
                holder.taskActionBtn.setEnabled(true);
                holder.taskActionBtn.setText("领取");
            }
        }

        // Applied after every branch, so the button's type always follows TaskBtn even in the
        // claim states.
        holder.taskActionBtn.setType(taskBtn.getType());

        holder.taskActionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click passes the whole TaskBo, so subscribers see the item's current fields,
                // including isExpand and isDoGet.
                EventBusHelper.post(new TaskActionBtnClickEvent(item));
            }
        });


        holder.taskValue.setText(item.getText());

        holder.taskIcon.load(item.getIcon());


        // The visibility is set in both branches, so a recycled holder never keeps the red point
        // of a previous item.
        boolean isRead = redPointStore.isPointRead(item.getKey());
        if (isRead) {
            holder.redPoint.setVisibility(View.GONE);
        } else {
            holder.redPoint.setVisibility(View.VISIBLE);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.task_icon)
        public CustomImageView taskIcon;
        @BindView(R.id.expand_layout)
        public ExpandLayout expandLayout;
        @BindView(R.id.task_type_text)
        public TextView taskTypeText;

        @BindView(R.id.task_value)
        public TextView taskValue;
        @BindView(R.id.task_action_btn)
        public TaskTimerTextView taskActionBtn;

        @BindView(R.id.task_desc)
        public TextView taskDesc;

        @BindView(R.id.task_new_point)
        public View redPoint;

        public ViewHolder (View root) {
            super(root);
            ButterKnife.bind(this, root);
        }
    }

}
