/*
 * Displays one user as a row in an @-mention search result list, with a round avatar and a
 * nickname whose match with the search keyword is highlighted. The keyword is read from the
 * MentionItemAdapter at each bind, so rows bound after it changes use the new value. Taps are not
 * sent to a listener; instead they post an InputAtSearchResultClickEvent carrying the user through
 * EventBusHelper.
 */
package com.bramelix.yingsi.ui.activitys.publish.adapter.search;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.events.publish.InputAtSearchResultClickEvent;
import com.weitu666.weitu.R;

import unnamed.EventBusHelper;
import me.drakeet.multitype.ItemViewBinder;
import unnamed.MentionItemAdapter;

public class InputAtSearchResultItemViewBinder extends ItemViewBinder<UserInfoEntity, InputAtSearchResultItemViewBinder.ViewHolder> {

    public MentionItemAdapter keywordProvider;

    public InputAtSearchResultItemViewBinder(MentionItemAdapter keywordProvider) {
        this.keywordProvider = keywordProvider;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.list_item_input_at_search_result, container, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final UserInfoEntity item) {
        holder.avatar.loadCircleAvatar(item.getAvatar());
        String nickName = item.getShowUserName();
        holder.nickname.setText(nickName);
        String keyword = keywordProvider.getKeyword();
        try {
            if (!TextUtils.isEmpty(keyword)) {
                // Highlight the part of the name that matches the keyword, ignoring case
                String lowerName = nickName.toLowerCase();
                String lowerKeyword = keyword.toLowerCase();
                // Only the first occurrence is found, and the slices keep the original name's
                // case. For example, name AliceB with keyword ceb gives index 3 and length 3, so
                // the prefix is Ali, the match is ceB and the suffix is empty.
                int firstIndex = lowerName.indexOf(lowerKeyword);
                int len = lowerKeyword.length();
                String prefix = nickName.substring(0, firstIndex);
                String suffix = nickName.substring(firstIndex + len, nickName.length());
                String matchName = nickName.substring(firstIndex, firstIndex + len);
                // Each slice is HTML-escaped before wrapping, so characters such as < or & in a
                // name show as text rather than markup. Only the matched part gets the #333333
                // font color.
                holder.nickname.setText(Html.fromHtml(String.format("%s<font color='#333333'>%s</font>%s",
                        TextUtils.htmlEncode(prefix), TextUtils.htmlEncode(matchName), TextUtils.htmlEncode(suffix))));
            } else {
                holder.nickname.setText(nickName);
            }
        } catch (Exception e) {
            // This branch runs when the keyword is absent, because indexOf returns -1 and
            // substring(0, -1) throws. It also runs when the name is null and toLowerCase throws.
            // In both cases the row falls back to the plain name.
            holder.nickname.setText(nickName);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.post(new InputAtSearchResultClickEvent(item));
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        public CustomImageView avatar;

        @BindView(R.id.nickname)
        public TextView nickname;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
