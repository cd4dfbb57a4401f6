/*
 * Shows users in a RecyclerView as rows with an avatar, a name, optional tip text and a verified
 * icon. updateData replaces the list and keyword and rebinds every row, and onBindViewHolder
 * highlights the first case-insensitive match of the keyword in the shown name. The showTipText
 * flag is fixed at construction. It both shows the tip text and decides where a row tap leads: a
 * letter session for the user's id when set, otherwise that user's homepage.
 */
package com.bramelix.yingsi.ui.activitys.home.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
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
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.activitys.letter.LetterSessionActivity;
import com.weitu666.weitu.R;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.Logger;

public class UserSearchResultAdapter extends RecyclerView.Adapter<UserSearchResultAdapter.ViewHolder> {

    public List<UserInfoEntity> users;

    public boolean showTipText = false;

    /**
     * Text to highlight in names. TextUtils.isEmpty treats null the same as empty, so either one
     * shows names unchanged.
     */
    public String keyword;

    public UserSearchResultAdapter() {

    }

    public UserSearchResultAdapter(boolean showTipText) {
        super();
        this.showTipText = showTipText;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_user_search_result, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final UserInfoEntity userInfo = users.get(position);
        holder.avatar.loadCircleAvatar(userInfo.getCompressAvatar());

        String showname = userInfo.getShowUserName();
        Logger.log("showname: " + showname);

        // Example: for name "Alice" and keyword "LI", startIndex is 1 and endIndex is 3, giving
        // "A" + colored "li" + "ce", with the original case kept. If the keyword is absent,
        // indexOf returns -1 and substring throws, so the catch shows the plain name instead.
        try {
            if (!TextUtils.isEmpty(keyword)) {
                String lowerSource = showname.toLowerCase();
                String lowerKeyword = keyword.toLowerCase();
                int startIndex = lowerSource.indexOf(lowerKeyword);
                int endIndex = startIndex + lowerKeyword.length();

                String html = String.format("%s<font color='#415CE7'>%s</font>%s",
                        showname.substring(0, startIndex),
                        showname.substring(startIndex, endIndex),
                        showname.substring(endIndex, showname.length()));
                holder.nickname.setText(Html.fromHtml(html));
            } else {
                holder.nickname.setText(showname);
            }
        } catch (Exception e) {
            holder.nickname.setText(showname);
        }

        // Set on every bind because a recycled holder keeps the visibility from its earlier row.
        holder.tipText.setVisibility(showTipText ? View.VISIBLE : View.GONE);

        // set view event
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSearchResultAdapter.this.showTipText) {
                    // 发送私信
                    LetterSessionActivity.start(v.getContext(), userInfo.getUId());
                } else {
                    PersonalHomepageDetailsActivity.startWithUser(v.getContext(), userInfo);
                }
            }
        });
        // Both branches set visibility, so a recycled row does not keep the icon of a verified
        // user shown earlier.
        if(userInfo.isV()){
            holder.vIconImageView.setVisibility(View.VISIBLE);
        }else {
            holder.vIconImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(users);
    }


    /**
     * The list and keyword are replaced together. The list is stored by reference, and
     * notifyDataSetChanged rebinds all rows with the new keyword.
     */
    public void updateData(List<UserInfoEntity> users, String keyword) {
        this.users = users;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar)
        public CustomImageView avatar;

        @BindView(R.id.nickname)
        public TextView nickname;

        @BindView(R.id.tip_text)
        public TextView tipText;
        @BindView(R.id.vIconImageView)
        public ImageView vIconImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the four bound fields from itemView, so onBindViewHolder can use them right
            // away.
            ButterKnife.bind(this, itemView);
        }
    }
}
