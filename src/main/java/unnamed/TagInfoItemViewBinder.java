/*
 * Renders tag search results as text rows. Each bind asks the shared MentionItemAdapter for the
 * current keyword and finds its first case-insensitive match in the tag name. It wraps that span
 * in a colored font tag, then attaches a click listener that posts the tapped tag on the event
 * bus.
 */
package unnamed;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.core.bo.home.TagInfoEntity;
import com.bramelix.yingsi.core.events.publish.InputTagSearchResultClickEvent;
import com.weitu666.weitu.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * One tag in the '#' search results of the publish screen, with the typed keyword highlighted.
 * A tap posts InputTagSearchResultClickEvent.
 */
public class TagInfoItemViewBinder extends ItemViewBinder<TagInfoEntity, TagInfoItemViewBinder.ViewHolder> {

    /**
     * The keyword is read on every bind, so rows bound after the keyword changes show the new
     * highlight.
     */
    public MentionItemAdapter keywordProvider;

    public TagInfoItemViewBinder(MentionItemAdapter keywordProvider) {
        this.keywordProvider = keywordProvider;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.list_item_input_tag_search_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final TagInfoEntity tag) {
        // A null name is treated as empty, so the row shows just "#".
        String name = tag.getName() == null ? "" : tag.getName();
        String keyword = keywordProvider.getKeyword();
        // The index is -1 when the keyword is empty or not found. For example, name "Travel" with
        // keyword "av" gives index 2.
        int index = TextUtils.isEmpty(keyword) ? -1 : name.toLowerCase().indexOf(keyword.toLowerCase());
        if (index < 0) {
            holder.nameView.setText("#" + name);
        } else {
            // In that example end is 4, which splits the name into "Tr", "av" and "el".
            int end = index + keyword.length();
            // Each piece is HTML-encoded before it goes into the markup, so characters such as <
            // or & in a tag name display as text instead of being parsed.
            holder.nameView.setText(Html.fromHtml(String.format("#%s<font color='#333333'>%s</font>%s",
                    TextUtils.htmlEncode(name.substring(0, index)), TextUtils.htmlEncode(name.substring(index, end)),
                    TextUtils.htmlEncode(name.substring(end)))));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.post(new InputTagSearchResultClickEvent(tag));
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The inflated layout's root must itself be a TextView, or this cast throws.
            nameView = (TextView) itemView;
        }
    }
}
