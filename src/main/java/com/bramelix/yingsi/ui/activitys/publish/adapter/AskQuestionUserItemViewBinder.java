/*
 * Draws a selectable user row for picking people nearby. Each row shows the compressed avatar and
 * the display name, marks the check icon from a shared Selection keyed by user, and toggles that
 * user in the Selection on tap. The per-user state lives in the Selection, not in the items, so
 * many rows can share one Selection.
 */
package com.bramelix.yingsi.ui.activitys.publish.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.weitu666.weitu.R;

import unnamed.SingleClickListener;
import me.drakeet.multitype.ItemViewBinder;
import unnamed.Selection;

public class AskQuestionUserItemViewBinder extends ItemViewBinder<UserInfoEntity, AskQuestionUserItemViewBinder.ViewHolder> {

    public Selection selection;

    public AskQuestionUserItemViewBinder(Selection selection) {
        this.selection = selection;
    }

    @NonNull
    @Override
    public AskQuestionUserItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.list_item_ask_question_nearby_user_item, parent, false);
        return new AskQuestionUserItemViewBinder.ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull AskQuestionUserItemViewBinder.ViewHolder holder, @NonNull UserInfoEntity userInfo) {
        holder.avatarView.loadCircleAvatar(userInfo.getCompressAvatar());
        holder.nicknameView.setText(userInfo.getShowUserName());
        // The checked state is looked up per user, so a recycled holder shows the state of the
        // user it now binds.
        holder.checkIcon.setSelected(selection.isSelected(userInfo));
        holder.itemView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onItemClick(View v) {
                // Toggling changes only the Selection, and the icon shows the change when the row
                // is bound again.
                selection.toggle(userInfo);
            }
        });
        // The self label appears only on an entry marked as the user's own. Otherwise it is hidden
        // with GONE, so a recycled row does not keep it.
        holder.textSelf.setVisibility(userInfo.isSelf() ? View.VISIBLE : View.GONE);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar_view) public CustomImageView avatarView;
        @BindView(R.id.nickname_view) public TextView nicknameView;
        @BindView(R.id.check_icon) public ImageView checkIcon;
        @BindView(R.id.text_self) public TextView textSelf;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
