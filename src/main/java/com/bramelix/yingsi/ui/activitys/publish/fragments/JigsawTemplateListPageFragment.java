/*
 * Shows one horizontal page of jigsaw templates for a category and piece count, taken from
 * JigsawManager2, and scrolls to a chosen item. The parameters come from the arguments when the
 * view is first created. updateParams can change them later; it writes them back into the
 * arguments and builds a new adapter. The page must be hosted by JigsawEditActivity, because
 * getActivity is cast to that type, and the activity's current template goes to each new adapter.
 */
package com.bramelix.yingsi.ui.activitys.publish.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.core.bo.jigsaw.JigsawTemplate;
import com.bramelix.yingsi.ui.activitys.publish.JigsawEditActivity;
import com.weitu666.weitu.R;

import java.util.List;

import me.drakeet.multitype.Items;

import unnamed.BaseFragment;
import unnamed.JigsawManager2;
import unnamed.JigsawTemplateAdapter;

public class JigsawTemplateListPageFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    public CustomRecyclerView mRecyclerView;

    /**
     * Defaults when the arguments lack them: category and num are -1 and itemIndex is 0.
     */
    public int category, num, itemIndex;
    public JigsawTemplateAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_jigsaw_template_list_page;
    }

    public final void loadTemplates() {
        List<JigsawTemplate> templateList = JigsawManager2.getInstance().getTemplates(category, num);

        // A fresh adapter is built on every load, so nothing from the previous adapter carries
        // over.
        adapter = new JigsawTemplateAdapter();
        JigsawEditActivity activity = (JigsawEditActivity) getActivity();
        if (activity != null) {
            adapter.addTemplate(activity.getJigsawTemplate());
        }

        mRecyclerView.setAdapter(adapter);
        // A null result from the manager shows an empty list.
        adapter.setItems(templateList == null ? new Items() : new Items(templateList));

        // The scroll runs 50 ms later so the RecyclerView has laid out the items just set; for
        // example, itemIndex 3 scrolls smoothly to the fourth template.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.smoothScrollToPosition(itemIndex);
            }
        }, 50L);
    }

    public void updateParams(int category, int num, int itemIndex) {
        this.category = category;
        this.num = num;
        this.itemIndex = itemIndex;

        // Writing the new values back into the arguments means a recreated view reads them in
        // onViewCreated.
        Bundle bundle = getArguments();
        bundle.putInt("jigsaw_category", this.category);
        bundle.putInt("jigsaw_num", this.num);
        bundle.putInt("jigsaw_item_index", this.itemIndex);

        loadTemplates();
    }

    public void addTemplate(JigsawTemplate template) {
        adapter.addTemplate(template);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.category = getArguments().getInt("jigsaw_category", -1);
        this.num = getArguments().getInt("jigsaw_num", -1);
        this.itemIndex = getArguments().getInt("jigsaw_item_index", 0);

        // The layout manager is set before loadTemplates attaches the adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        loadTemplates();
    }
}
