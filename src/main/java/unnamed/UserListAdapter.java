/*
 * Selection state lives in two fields shared by both binders: allSelected for the header row and
 * selectedIds for single users. Each row click changes them and calls notifyDataSetChanged, so
 * every visible row is bound again and its check mark read back from that state; the screen reads
 * the result through isAllSelected and getSelectedIds.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Users to pick (UserInfoEntity rows, each with a check mark) under an optional "everyone" row
 * (InviteHeaderItem). Choosing "everyone" clears single choices and the other way round.
 */
public class UserListAdapter extends LoadMoreAdapter {

    public boolean allSelected;
    /**
     * Insertion-ordered and free of duplicates, so getSelectedIds returns a copy in the order
     * users were picked.
     */
    public final Set<Integer> selectedIds = new LinkedHashSet<>();

    public UserListAdapter() {
        register(InviteHeaderItem.class, new HeaderBinder());
        register(UserInfoEntity.class, new UserBinder());
    }

    public void setupLoadMore(RecyclerView recyclerView, LoadMoreHelper.OnLoadMoreListener listener) {
        bindLoadMore(recyclerView, listener);
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    public List<Integer> getSelectedIds() {
        return new ArrayList<>(selectedIds);
    }

    public class HeaderBinder extends ItemViewBinder<InviteHeaderItem, RowHolder> {

        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new RowHolder(inflater.inflate(R.layout.list_item_share_question_user_header, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, @NonNull InviteHeaderItem item) {
            holder.check.setSelected(allSelected);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turning everyone on clears single picks; turning it off keeps the set, which
                    // is already empty because any single pick sets allSelected back to false. So
                    // allSelected true never goes with a non-empty set.
                    allSelected = !allSelected;
                    if (allSelected) {
                        selectedIds.clear();
                    }
                    // Rebinds all rows, not just this one, because the header and the user rows
                    // show the same state.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public class UserBinder extends ItemViewBinder<UserInfoEntity, RowHolder> {

        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new RowHolder(inflater.inflate(R.layout.list_item_share_question_user, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, @NonNull final UserInfoEntity user) {
            holder.avatar.loadCircleAvatar(user.getAvatar());
            holder.nickname.setText(user.getShowUserName());
            holder.check.setSelected(selectedIds.contains(user.getUId()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove returns false when the uid was not picked, so one click toggles.
                    // Example: everyone on, tap uid 7: set becomes {7} and everyone turns off; tap
                    // 7 again: set empties, everyone stays off.
                    if (!selectedIds.remove(user.getUId())) {
                        selectedIds.add(user.getUId());
                        allSelected = false;
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Shared by both row types; the header binder uses only check, so its layout needs just that
     * id.
     */
    public static class RowHolder extends RecyclerView.ViewHolder {
        public final CustomImageView avatar;
        public final TextView nickname;
        public final View check;

        public RowHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            nickname = itemView.findViewById(R.id.nickname);
            check = itemView.findViewById(R.id.check);
        }
    }
}
