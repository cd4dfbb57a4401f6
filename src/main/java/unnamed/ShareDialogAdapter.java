/*
 * Binds SharePlatform items into rows of a multitype RecyclerView list and reports taps to one
 * listener. Each row shows the platform's icon, with its selected flag mirrored on the icon view,
 * and text chosen by that flag between selectedTextResId and textResId. The click handler reads
 * the adapter's listener field at tap time, so replacing or nulling it later changes or silences
 * rows that are already bound.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weitu666.weitu.R;

import me.drakeet.multitype.ItemViewBinder;

public class ShareDialogAdapter extends ItemViewBinder<SharePlatform, ShareDialogAdapter.ShareItemViewHolder> {

    public OnShareItemClickListener listener;

    public interface OnShareItemClickListener {
        void onShareItemClick(SharePlatform platform);
    }

    public ShareDialogAdapter(OnShareItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ShareItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                 @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.list_share_dialog_item, parent, false);
        return new ShareItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ShareItemViewHolder viewHolder,
                  @NonNull final SharePlatform platform) {
        viewHolder.icon.setImageResource(platform.iconResId);
        viewHolder.icon.setSelected(platform.selected);
        viewHolder.text.setText(platform.selected ? platform.selectedTextResId : platform.textResId);

        // A new click listener is set on every bind, so a recycled row reports the platform that
        // was last bound to it.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShareDialogAdapter.this.listener != null) {
                    ShareDialogAdapter.this.listener.onShareItemClick(platform);
                }
            }
        });
    }

    public static class ShareItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView text;

        public ShareItemViewHolder(View itemView) {
            super(itemView);
            // The views are looked up with ids from butterknife.R, not from the app R that
            // supplies the layout, so the inflated layout needs views with those ids.
            this.icon = (ImageView) itemView.findViewById(butterknife.R.id.icon);
            this.text = (TextView) itemView.findViewById(butterknife.R.id.text);
        }
    }
}
