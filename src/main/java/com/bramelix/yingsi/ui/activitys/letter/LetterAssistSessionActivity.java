/*
 * Shows the items returned by LetterItemsBuilder.buildLetterItems in a recycler view through a
 * LetterMessageAdapter. The list is built once in each onCreate. setupViews runs only after
 * super.onCreate, because it dereferences mRecyclerView, which must already be bound by then.
 */
package com.bramelix.yingsi.ui.activitys.letter;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.weitu666.weitu.R;

import unnamed.LetterItemsBuilder;
import unnamed.LetterMessageAdapter;

@SuppressWarnings("unchecked")
public class LetterAssistSessionActivity extends BaseLayoutActivity {

    @BindView(R.id.recycler_view)
    public CustomRecyclerView mRecyclerView;

    public LetterMessageAdapter adapter;

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_letter_assist_session;
    }

    public final void setupViews() {
        // Creates a fresh adapter on each call and attaches it before the items are set.
        adapter = new LetterMessageAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setItems(LetterItemsBuilder.buildLetterItems());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupViews();
    }
}
