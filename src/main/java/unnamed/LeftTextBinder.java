/*
 * Fills the content area that LetterMessageBinder provides. createSubViewHolder inflates the
 * layout from getContentLayoutId, and bindContent puts the message text into the LetterTextView
 * and hands it the message itself.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bramelix.yingsi.core.bo.letter.LetterMessage;
import com.bramelix.yingsi.ui.activitys.letter.widget.LetterTextView;
import com.weitu666.weitu.R;

/**
 * Text message (type 1) of the other side. Long pressing the text offers copy and delete.
 */
public class LeftTextBinder extends LetterMessageBinder<LeftTextBinder.ViewHolder> {

    @Override
    public boolean isSelfMessage() {
        return false;
    }

    /**
     * Kept as a method so a subclass can swap the layout and keep the binding.
     */
    public int getContentLayoutId() {
        return R.layout.list_item_letter_text_left;
    }

    @Override
    public BaseViewHolder2 createSubViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup subContainer) {
        return new ViewHolder(inflater.inflate(getContentLayoutId(), subContainer, false));
    }

    @Override
    public void bindContent(@NonNull ViewHolder holder, @NonNull LetterMessage data) {
        // A message without content shows an empty line instead of failing on null.
        holder.text.setText(data.content == null ? "" : data.content.text);
        holder.text.setLetterMessage(data);
    }

    public static class ViewHolder extends BaseViewHolder2 {

        public LetterTextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.letter_text);
        }
    }
}
