/*
 * Shows found tags in a RecyclerView through a multitype adapter with one binder for
 * TagInfoEntity. The adapter keeps the current keyword, and the inner TagBinder reads it each time
 * a row is bound. It passes that keyword with the tag name to highlight(), so setKeyword must come
 * before addItems for new rows to colour the right text. Tap listeners are set on every bind and
 * open the tag detail screen by tag name.
 */
package unnamed;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.home.TagInfoEntity;
import com.bramelix.yingsi.ui.activitys.tag.TagDetailActivity;
import com.weitu666.weitu.R;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Tags found for a keyword: icon, name with the keyword coloured, number of posts; a tap opens
 * the tag's page.
 */
public class SearchTagAdapter extends MultiTypeAdapter {

    public String keyword;

    public SearchTagAdapter() {
        register(TagInfoEntity.class, new TagBinder());
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Replaces the list.
     */
    public void addItems(Items items) {
        // Swaps in the whole list and redraws every row, which also rebinds each row with the
        // current keyword.
        setItems(items);
        notifyDataSetChanged();
    }

    /**
     * The name with the first match of the keyword (any case) coloured.
     */
    public static CharSequence highlight(String name, String keyword) {
        if (name == null) {
            return "";
        }
        SpannableString text = new SpannableString(name);
        if (!TextUtils.isEmpty(keyword)) {
            // Both sides are lowercased so the match ignores case: for name "Cats" and keyword
            // "AT" the start is 1, and the span covers characters 1 up to 3, which is "at".
            int start = name.toLowerCase().indexOf(keyword.toLowerCase());
            if (start >= 0) {
                text.setSpan(new ForegroundColorSpan(Color.parseColor("#415CE7")), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    /**
     * Inner rather than static, so it can read the adapter's keyword field at bind time.
     */
    public class TagBinder extends ItemViewBinder<TagInfoEntity, TagHolder> {

        @NonNull
        @Override
        public TagHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new TagHolder(inflater.inflate(R.layout.list_item_found_search_tag, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TagHolder holder, @NonNull final TagInfoEntity tag) {
            holder.tagIcon.loadCircleTagImage(tag.getAvatar());
            holder.tagName.setText(highlight(tag.getName(), keyword));
            holder.tagNum.setText(tag.getNumText());
            // A new listener on every bind captures this row's tag, so a recycled view opens the
            // tag it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TagDetailActivity.startByTagText(v.getContext(), tag.getName());
                }
            });
        }
    }

    public static class TagHolder extends RecyclerView.ViewHolder {

        public CustomImageView tagIcon;
        public TextView tagName;
        public TextView tagNum;

        public TagHolder(View itemView) {
            super(itemView);
            tagIcon = itemView.findViewById(R.id.tag_icon);
            tagName = itemView.findViewById(R.id.tag_name);
            tagNum = itemView.findViewById(R.id.tag_yingsi_num);
        }
    }
}
