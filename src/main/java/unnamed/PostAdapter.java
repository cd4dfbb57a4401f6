/*
 * Feeds a RecyclerView with the publish screen's mixed rows by mapping each item class to a row
 * binder, and keeps the set of users invited to answer. The Items list is the one the base adapter
 * displays, and setItems replaces it and redraws. When the adapter is attached to a grid, a span
 * lookup asks isFullWidth for each position. isFullWidth finds that position's binder and widens
 * only rows whose binder is Bindable or a HeaderItem. Rows call isSelected to draw their mark and
 * onUserSelected to toggle it, and each toggle redraws every row; invited fans are held by
 * fansBinder instead.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.cos.UploadFileEntity;
import com.bramelix.yingsi.core.bo.mine.FansEntity;
import com.bramelix.yingsi.core.bo.publish.PostTopicEntity;
import com.bramelix.yingsi.core.bo.publish.PostTopicList;
import com.bramelix.yingsi.core.bo.question.InviteReplyQuestionUserEntity;
import com.bramelix.yingsi.core.events.publish.PostAddTagEvent;
import com.bramelix.yingsi.core.events.publish.PostCreateTagClickEvent;
import com.bramelix.yingsi.ui.activitys.publish.adapter.FansItemViewBinder;
import com.bramelix.yingsi.ui.activitys.publish.adapter.PostInviteReplyQuestionUserItemViewBinder;
import com.bramelix.yingsi.ui.activitys.publish.adapter.PostTaskItemViewBinder;
import com.bramelix.yingsi.ui.activitys.publish.adapter.PublishAddressItemViewBinder;
import com.nex3z.flowlayout.FlowLayout;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Rows of the publish screen (YingsiPublishImageActivity): topics, the task, the location, the
 * users who may be invited to answer, and the chosen pictures. Row binders (Bindable, HeaderItem)
 * span the whole grid; pictures take one cell each. It also keeps which users are invited to answer.
 */
public class PostAdapter extends MultiTypeAdapter {

    /**
     * Same object the base adapter shows; the constructor and setItems keep the two in step, so
     * getItems returns the displayed list.
     */
    public Items items = new Items();
    /**
     * Held in a field, not only registered, so getInvitedFans can read the fans it has marked.
     */
    public FansItemViewBinder fansBinder = new FansItemViewBinder();
    /**
     * Toggled by onUserSelected. Membership is decided by equals, so that path never adds the same
     * user twice.
     */
    public List<UserInfoEntity> invitedReplyUsers = new ArrayList<>();
    public boolean hasMore;

    public PostAdapter() {
        // Rows are routed by the item's class: a PostTopicList becomes the topic chips, an
        // UploadFileEntity a picture cell, and so on.
        register(PostTopicList.class, new TopicsViewBinder());
        register(PostTaskItem.class, new PostTaskItemViewBinder(this));
        register(LocationHolder.class, new PublishAddressItemViewBinder());
        register(InviteReplyHeaderItem.class, new InviteReplyHeaderViewBinder());
        register(InviteReplyQuestionUserEntity.class, new PostInviteReplyQuestionUserItemViewBinder(this));
        register(FansEntity.class, fansBinder);
        register(UploadFileEntity.class, new PublishImageAdapter());
        register(AddImageItem.class, new PublishImageAddViewBinder());
        // Hands the base adapter the empty list at once, so counts and lookups work before the
        // first setItems.
        super.setItems(items);
    }

    @Override
    public void setItems(@NonNull List<?> newItems) {
        // Any list is accepted; a list that is not an Items is passed to a new Items so the field
        // keeps its type.
        items = newItems instanceof Items ? (Items) newItems : new Items(newItems);
        super.setItems(items);
        // Redraws every row, since the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public Items getItems() {
        return items;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isSelected(UserInfoEntity user) {
        // Relies on the equals of UserInfoEntity, so a different object for the same user matches
        // only if that equals says so.
        return invitedReplyUsers.contains(user);
    }

    /**
     * Invites the user to answer, or takes the invitation back.
     */
    public void onUserSelected(UserInfoEntity user) {
        // remove returns true when the user was present, so one call toggles: a present user is
        // dropped and an absent one is added.
        if (!invitedReplyUsers.remove(user)) {
            invitedReplyUsers.add(user);
        }
        // Full redraw so every row's mark follows the new set.
        notifyDataSetChanged();
    }

    public List<UserInfoEntity> getInvitedReplyUsers() {
        // The live list, not a copy; changes a caller makes show up in isSelected.
        return invitedReplyUsers;
    }

    public List<FansEntity> getInvitedFans() {
        return fansBinder.getSelectedFans();
    }

    public final boolean isFullWidth(int position) {
        // The row's view type leads to the binder registered for its item class.
        ItemViewBinder<?, ?> binder = getTypePool().getItemViewBinder(getItemViewType(position));
        // TopicsViewBinder and InviteReplyHeaderViewBinder are Bindable, so those rows fill a
        // whole grid line.
        return binder instanceof Bindable || binder instanceof HeaderItem;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The lookup is installed only if a GridLayoutManager is already set when the adapter
        // attaches; with any other manager, or none yet, span sizes are left alone.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // E.g. with 3 spans, a topics row takes all 3 cells, and a row whose binder is
                    // neither Bindable nor HeaderItem takes 1, so three such rows share a line.
                    return isFullWidth(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * The suggested topics; a tap puts the topic into the text as a tag, the last chip asks for a
     * new tag.
     */
    public static class TopicsViewBinder extends ItemViewBinder<PostTopicList, TopicsViewBinder.ViewHolder> implements Bindable {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new ViewHolder(inflater.inflate(R.layout.list_item_publish_topics, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PostTopicList topics) {
            // Holders are recycled, so the chips from the previous bind are cleared first;
            // otherwise they would pile up.
            holder.tagsLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(holder.tagsLayout.getContext());
            // A null topic list shows only the create chip.
            if (topics.getList() != null) {
                for (final PostTopicEntity topic : topics.getList()) {
                    TextView tag = (TextView) inflater.inflate(R.layout.list_item_publish_topic_tag, holder.tagsLayout, false);
                    tag.setText("#" + topic.title);
                    tag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The event carries the same "#"-prefixed text the chip shows.
                            EventBusHelper.post(new PostAddTagEvent("#" + topic.title));
                        }
                    });
                    holder.tagsLayout.addView(tag);
                }
            }
            // Added after the loop, so it is always the last chip.
            TextView create = (TextView) inflater.inflate(R.layout.list_item_publish_topic_tag, holder.tagsLayout, false);
            create.setText(R.string.publish_topic_create);
            create.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBusHelper.post(new PostCreateTagClickEvent());
                }
            });
            holder.tagsLayout.addView(create);
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public FlowLayout tagsLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                // The root of list_item_publish_topics must be a FlowLayout, or this cast throws.
                tagsLayout = (FlowLayout) itemView;
            }
        }
    }

    public static class InviteReplyHeaderViewBinder extends ItemViewBinder<InviteReplyHeaderItem, RecyclerView.ViewHolder> implements Bindable {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; the header
            // needs no view references.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.list_item_publish_invite_reply_header, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull InviteReplyHeaderItem item) {
        }
    }
}
