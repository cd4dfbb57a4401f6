/*
 * Builds a bottom share sheet whose rows of share targets depend on a type code fixed at
 * construction. Each constructor stores the type and collect flag, then bindView rebuilds the
 * rows: it clears the container, picks a SharePlatform list per type and hands each list to
 * addItem, which inflates one horizontal RecyclerView row. Row clicks come back through
 * onShareItemClick, which closes the sheet before passing the item to the listener set with
 * setOnShareItemClickListener. The more-type also writes the collect state into the static
 * SharePlatform.collect entry, so every user of that entry sees it.
 */
package com.bramelix.yingsi.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.weitu666.weitu.R;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import unnamed.SharePlatform;
import unnamed.ShareDialogAdapter;
import unnamed.UserApi;

public class ShareBottomDialog extends BaseBottomDialog implements ShareDialogAdapter.OnShareItemClickListener {

    public static final int TYPE_SHARE = 0;
    public static final int TYPE_SHARE_USER = 1;
    public static final int TYPE_SHARE_MORE = 2;
    public static final int TYPE_SHARE_DOLL_CAUGHT = 3;

    public ShareDialogAdapter.OnShareItemClickListener mItemClickListener;
    /**
     * Only bindView reads this, so changing it later has no effect until bindView runs again.
     */
    public int mDialogShareType = TYPE_SHARE;
    public boolean isCollect = false;

    public ShareBottomDialog(@NonNull Context context, int type) {
        this(context, type, false);
    }

    public ShareBottomDialog(@NonNull Context context, int type, boolean isCollect) {
        super(context);
        this.mDialogShareType = type;
        this.isCollect = isCollect;
        // Runs from the constructor, so findViewById relies on the content layout already being in
        // place once super(context) returns.
        bindView();
    }

    public ShareBottomDialog(@NonNull Context context, boolean isCollect) {
        super(context);
        // This constructor always yields the more-type sheet, the same as createShareMore.
        this.mDialogShareType = TYPE_SHARE_MORE;
        this.isCollect = isCollect;
        bindView();
    }

    /**
     * Inflates with attachToRoot false and then adds the row itself, so each call appends exactly
     * one row below the existing ones. Registering ShareDialogAdapter with this dialog as its
     * listener is what routes item clicks to onShareItemClick.
     */
    private void addItem(List<SharePlatform> items) {
        LinearLayout container = findViewById(R.id.item_container);
        Context context = getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.share_dialog_item_layout, container, false);
        RecyclerView recyclerView = (CustomRecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        container.addView(view);
        MultiTypeAdapter adapter = new MultiTypeAdapter(new Items(items));
        adapter.register(SharePlatform.class, new ShareDialogAdapter(this));
        recyclerView.setAdapter(adapter);
    }

    public static ShareBottomDialog createShare(Activity activity) {
        return new ShareBottomDialog(activity, TYPE_SHARE);
    }

    public static ShareBottomDialog createShareUser(Activity activity) {
        return new ShareBottomDialog(activity, TYPE_SHARE_USER);
    }

    public static ShareBottomDialog createShareMore(Activity activity, boolean isCollect) {
        return new ShareBottomDialog(activity, TYPE_SHARE_MORE, isCollect);
    }

    public static ShareBottomDialog createShareDollCaught(Activity activity) {
        return new ShareBottomDialog(activity, TYPE_SHARE_DOLL_CAUGHT);
    }

    public void bindView() {
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((LinearLayout)findViewById(R.id.item_container)).removeAllViews();
        List<SharePlatform> list;
        if (mDialogShareType == TYPE_SHARE) {
            list = SharePlatform.getShareItems();
        } else if (mDialogShareType == TYPE_SHARE_USER) {
            list = SharePlatform.getUserItems();
        } else if (mDialogShareType == TYPE_SHARE_DOLL_CAUGHT) {
            list = SharePlatform.getDollItems();
        } else {
            ((TextView) findViewById(R.id.share_title)).setText(R.string.more);
            addItem(SharePlatform.getShareItems());
            // Changes a shared static entry before getMoreItems is read, so the list built next
            // shows the collect state passed to this dialog.
            SharePlatform.collect.setCollected(isCollect);
            SharePlatform.collect.setTextRes(R.string.share_uncollect);
            list = SharePlatform.getMoreItems();
        }
        addItem(list);
    }

    @Override
    public int getContentLayout() {
        return R.layout.share_dialog_layout;
    }

    public void title(CharSequence charSequence) {
        // Null or empty text keeps the current title.
        if (TextUtils.isEmpty(charSequence)) {
            return;
        }
        ((TextView) findViewById(R.id.share_title)).setText(charSequence);
    }

    @Override
    public void onShareItemClick(SharePlatform shareItem) {
        // Dismisses before notifying, so the listener runs with the sheet already closed; with no
        // listener a click only closes it.
        dismiss();
        if (mItemClickListener != null) {
            mItemClickListener.onShareItemClick(shareItem);
        }
    }

    public void setOnShareItemClickListener(ShareDialogAdapter.OnShareItemClickListener clickListener) {
        this.mItemClickListener = clickListener;
    }

    @Override
    public void show() {
        super.show();
        // Called on every show, after the sheet is visible.
        UserApi.cacheAvatarBitmap();
    }
}
