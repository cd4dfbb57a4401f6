/*
 * Registers an inner binder for JigsawTemplate rows; the binder checks the adapter's
 * selectedTemplate through isSelected to frame the chosen style and to ignore taps on it. The
 * selection changes only through addTemplate, which redraws every row. A tap only posts an event,
 * so the frame moves only when something calls addTemplate with the new template.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.core.bo.jigsaw.JigsawTemplate;
import com.bramelix.yingsi.core.events.jigsaw.ChangeTempleteEvent;
import com.bumptech.glide.Glide;
import com.weitu666.weitu.R;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The templates of one jigsaw category as a row of style pictures. The template in use is
 * framed; tapping another one posts ChangeTempleteEvent.
 */
public class JigsawTemplateAdapter extends MultiTypeAdapter {

    public JigsawTemplate selectedTemplate;

    public JigsawTemplateAdapter() {
        register(JigsawTemplate.class, new TemplateViewBinder());
    }

    /**
     * Marks the template in use (null for none).
     */
    public void addTemplate(JigsawTemplate template) {
        selectedTemplate = template;
        notifyDataSetChanged();
    }

    public final boolean isSelected(JigsawTemplate template) {
        // Templates match by getI rather than by reference, so a different object with the same
        // value still counts as selected; with no selection, none matches.
        return selectedTemplate != null && selectedTemplate.getI() == template.getI();
    }

    /**
     * An inner class, not a static one, so each binder reads its own adapter's selection.
     */
    public class TemplateViewBinder extends ItemViewBinder<JigsawTemplate, TemplateViewBinder.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new ViewHolder(inflater.inflate(R.layout.list_item_jigsaw_template, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final JigsawTemplate template) {
            // The grey placeholder fills the slot until the style picture loads.
            Glide.with(holder.imageView.getContext())
                    .load(JigsawManager.getTemplateUrl(template))
                    .placeholder(R.color.color999999)
                    .into(holder.imageView);
            // The frame is set on every bind, because a recycled row may still carry another row's
            // frame.
            holder.selectedView.setVisibility(isSelected(template) ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the template already in use posts nothing.
                    if (isSelected(template)) {
                        return;
                    }
                    EventBusHelper.post(new ChangeTempleteEvent(template));
                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public View selectedView;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.jigsaw_template_image);
                selectedView = itemView.findViewById(R.id.jigsaw_template_selected);
            }
        }
    }
}
