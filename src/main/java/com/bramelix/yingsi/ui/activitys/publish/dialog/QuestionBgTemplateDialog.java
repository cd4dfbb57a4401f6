/*
 * Bottom dialog showing question background templates in a horizontal list over an undimmed
 * screen. Each selection event from QuestionBgTemplateAdapter is passed to the caller's listener
 * first, and when isChoose is true the dialog then closes itself. The preselected template is
 * handed to the adapter before the items are set, and the caller's list is copied into a new
 * Items.
 */
package com.bramelix.yingsi.ui.activitys.publish.dialog;

import android.content.Context;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.common.dialog.BaseBottomDialog;
import com.bramelix.yingsi.core.bo.question.QuestionTemplateEntity;
import com.weitu666.weitu.R;

import java.util.List;

import me.drakeet.multitype.Items;

import unnamed.QuestionBgTemplateAdapter;

public class QuestionBgTemplateDialog extends BaseBottomDialog {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    public QuestionBgTemplateAdapter mAdapter;

    public QuestionBgTemplateAdapter.OnTemplateSelectedListener mListener;

    public QuestionBgTemplateDialog(@NonNull Context context,
                                    @NonNull List<QuestionTemplateEntity> list,
                                    QuestionTemplateEntity selectedEntity,
                                    QuestionBgTemplateAdapter.OnTemplateSelectedListener listener) {
        super(context);

        Window window = getWindow();
        if (window != null) {
            // Dim amount 0 leaves the screen behind the dialog undimmed; skipped when there is no
            // window.
            window.setDimAmount(0f);
        }

        // Fills mRecyclerView through QuestionBgTemplateDialog_ViewBinding; it must run before the
        // view is used just below.
        ButterKnife.bind(this);

        mListener = listener;

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        mAdapter = new QuestionBgTemplateAdapter(new QuestionBgTemplateAdapter.OnTemplateSelectedListener() {
            @Override
            public void onTemplateSelected(QuestionTemplateEntity entity, boolean isChoose) {
                // The caller is told about every selection, but only a confirming one (isChoose
                // true) also dismisses.
                mListener.onTemplateSelected(entity, isChoose);

                // 点击确定需要dismiss
                if (isChoose) {
                    dismiss();
                }
            }
        });
        // Selection is set before the adapter and items, so the first layout already reflects it.
        mAdapter.setSelectedTemplate(selectedEntity);
        mRecyclerView.setAdapter(mAdapter);
        Items items = new Items();
        items.addAll(list);
        mAdapter.setItems(items);
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_question_bg_template_layout;
    }

}
