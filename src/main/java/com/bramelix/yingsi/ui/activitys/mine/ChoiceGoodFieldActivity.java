/*
 * Lets the user pick labels up to a configured limit, create custom labels and delete created
 * ones. The presenter delivers labels to showGoodFields, which keeps them in originalFields,
 * appends a custom entry, stores the result in allFields and draws it into the flow layout. Every
 * redraw goes through fillFlowLayout, which clears selectedFields and lets createFieldView re-add
 * each label whose select flag is set. The toolbar toggle switches to edit mode, where
 * originalFields is drawn with delete buttons and label taps are ignored. Going back posts the
 * selection as an event, and new or deleted labels also travel by events.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.core.bo.mine.GoodFieldBo;
import com.bramelix.yingsi.core.events.mine.AddGoodFieldEvent;
import com.bramelix.yingsi.core.events.mine.ChoiceGoodFieldEvent;
import com.bramelix.yingsi.core.events.mine.ChoiceGoodFieldSuccesedEvent;
import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.nex3z.flowlayout.FlowLayout;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.EventBusHelper;
import unnamed.GoodFieldPresenter;
import unnamed.GoodFieldView;
import unnamed.Logger;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;

public class ChoiceGoodFieldActivity extends BaseLayoutActivity implements GoodFieldView {

    @BindView(R.id.goodFieldTipsTv)
    TextView goodFieldTipsTv;
    @BindView(R.id.flowLayout)
    FlowLayout flowLayout;

    /**
     * Rebuilt on each redraw from labels whose select flag is set, then changed by taps;
     * selectedFieldList returns this same list.
     */
    private List<GoodFieldBo> selectedFields = new ArrayList<>();
    /**
     * Loaded labels plus the trailing custom entry; drawn outside edit mode and the only list
     * updateCreatedCount scans.
     */
    private List<GoodFieldBo> allFields = new ArrayList<>();
    /**
     * Holds the loaded labels without the custom entry, so edit mode never draws the add button.
     */
    private List<GoodFieldBo> originalFields = new ArrayList<>();//编辑状态下展示的擅长领域标签

    private GoodFieldPresenter presenter;

    private int maxSelectCount;//标签可选数量
    private int maxCreateCount;//可创建的标签总数量
    private int createdCount;//已创建的标签数量

    private boolean editMode = false;//是否处于编辑模式，默认否

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChoiceGoodFieldActivity.class));
    }

    /**
     * Both limits are read once, when the activity is constructed.
     */
    public ChoiceGoodFieldActivity() {
        maxSelectCount = SystemConfigSp.getInstance().getFieldSelectNumMax();
        maxCreateCount = SystemConfigSp.getInstance().getFieldCreateNumMax();
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_choice_good_field_layout;
    }

    /**
     * 选中的擅长领域标签告知调用方
     */
    public List<GoodFieldBo> selectedFieldList() {
        return selectedFields;
    }

    private void updateRightMenu() {
        // Existing items are removed first; otherwise each toggle would add another button.
        getToolbar().removeAllRightMenuItem();
        String rightMenuTxt = ResourceUtils.getFormattedString(R.string.mwt_edit_txt);
        if (editMode) {
            rightMenuTxt = ResourceUtils.getFormattedString(R.string.mwt_done_txt);
        }

        getToolbar().addRightTextMenu(rightMenuTxt, R.color.color34374C, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switch the editMode
                editMode = !editMode;
                // The redraw swaps both the button text and the list shown: originalFields with
                // delete buttons in edit mode, allFields otherwise.
                rebuildFlowLayout();
            }
        });

    }

    private void reload() {
        showLoadingState();
        loadFieldData();
    }

    @Override
    public void onBackPressed() {
        // The selection is posted on every back press, changed or not, before super closes the
        // activity.
        saveSelection();
        super.onBackPressed();
    }

    private void saveSelection() {
        EventBusHelper.post(new ChoiceGoodFieldEvent(selectedFieldList()));
    }

    private void rebuildFlowLayout() {
        updateRightMenu();

        flowLayout.removeAllViews();
        List<GoodFieldBo> goodFieldBos = allFields;
        if (editMode) {
            goodFieldBos = originalFields;
        }
        fillFlowLayout(goodFieldBos, flowLayout);
    }

    private void loadFieldData() {
        if (presenter != null) {
            presenter.loadGoodFields();
        }
    }

    public void initData() {
        reload();
    }

    public void initViews() {
        presenter = new GoodFieldPresenter();
        presenter.attachView(this);
        goodFieldTipsTv.setText(ResourceUtils.getFormattedString(R.string.mwt_good_field_tips_txt, maxSelectCount));

        // Listener for no data content
        setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });

        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
    }

    private void updateCreatedCount() {
        // Only labels flagged as created are counted; createdCount feeds the limit check when the
        // custom entry is tapped.
        List<GoodFieldBo> customFields = new ArrayList<>();
        for (GoodFieldBo mGoodFieldBo : allFields) {
            if (mGoodFieldBo.isCreate()) {
                customFields.add(mGoodFieldBo);
            }
        }
        this.createdCount = customFields.size();
    }

    private View createFieldView(final int position, final GoodFieldBo fieldBo) {
        View fieldView = LayoutInflater.from(getContext2()).inflate(R.layout.mwt_view_circle_label_item_layout, null);
        TextView field = fieldView.findViewById(R.id.label_text_view);
        ImageView deleteButton = fieldView.findViewById(R.id.delete_btn);
        // The custom entry gets a fixed add style and never joins the selection; other labels take
        // their style from the select flag.
        if (fieldBo.isCustom()) {
            field.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mine_ic_add_purple, 0, 0, 0);
            field.setTextColor(ResourceUtils.getColor2(R.color.color9F7CF6));
            field.setBackgroundResource(R.drawable.bg_circle_label_normal);
        } else {
            boolean select = fieldBo.isSelect();
            field.setSelected(select);
            applyLabelStyle(field, select);

            if (select) {
                Logger.debug("1 - add - goodFieldBo = " + fieldBo);
                // Rebuilding the selection here is why fillFlowLayout clears selectedFields before
                // drawing.
                selectedFields.add(fieldBo);
            }
        }

        // Only user-created labels can be deleted, and only in edit mode.
        if (editMode && fieldBo.isCreate()) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    // The lists are changed only when the presenter calls onGoodFieldDeleted, not
                    // here.
                    presenter.deleteGoodField(fieldBo);
                }
            }
        });

        field.setText(fieldBo.getFdnName());
        field.setTag(position);
        field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode taps on labels do nothing; only the delete buttons act.
                if (editMode) {
                    return;
                }

                if (fieldBo.isCustom()) {
                    // Opens the create screen while fewer labels have been created than allowed;
                    // for example, with a limit of 5 and 5 created, the toast shows instead.
                    if (maxCreateCount > createdCount) {
                        EditCustomGoodFieldActivity.start(getActivity());
                    } else {
                        ToastUtils.showToast("最多只可自定义10个领域");
                    }
                } else {
                    // Each tap keeps the view's selected state, the label's flag and
                    // selectedFields in step.
                    if (v.isSelected()) {
                        v.setSelected(false);
                        fieldBo.setIsSelect(0);
                        Logger.debug("1 - remove - goodFieldBo = " + fieldBo);
                        selectedFields.remove(fieldBo);
                    } else {
                        // Same as size >= maxSelectCount: with a limit of 3 and 3 selected, a
                        // fourth tap shows the limit toast and changes nothing.
                        if (selectedFields.size() > maxSelectCount - 1) {
                            ToastUtils.showToast(ResourceUtils.getFormattedString(R.string.mwt_good_field_max_count_txt, maxSelectCount));
                            return;
                        }

                        v.setSelected(true);
                        fieldBo.setIsSelect(1);
                        Logger.debug("2 - add - goodFieldBo = " + fieldBo);
                        selectedFields.add(fieldBo);
                    }

                    applyLabelStyle((TextView) v, v.isSelected());
                }
            }
        });
        return fieldView;
    }

    private void applyLabelStyle(TextView field, boolean select) {
        int selectedBackground;
        if (select) {
            field.setTextColor(ResourceUtils.getColor2(R.color.white));
            selectedBackground = R.drawable.bg_circle_label_selected;
        } else {
            field.setTextColor(ResourceUtils.getColor2(R.color.colorA6A8BB));
            selectedBackground = R.drawable.bg_circle_label_normal;
        }

        field.setBackgroundResource(selectedBackground);
    }

    @Override
    public void onGoodFieldDeleted(GoodFieldBo goodFieldBo) {
        selectedFields.remove(goodFieldBo);
        allFields.remove(goodFieldBo);
        originalFields.remove(goodFieldBo);

        flowLayout.removeAllViews();
        fillFlowLayout(originalFields, flowLayout);
        // Recounted after allFields changes so a freed slot lets the custom entry open the create
        // screen again.
        updateCreatedCount();
        //删除创建数据源
        List<GoodFieldBo> goodFieldDatas = UserInfoSp.getInstance().getGoodFieldDatas();
        if (!CollectionUtils.isEmpty(goodFieldDatas)) {
            Iterator<GoodFieldBo> iterator = goodFieldDatas.iterator();
            while (iterator.hasNext()) {
                GoodFieldBo good = iterator.next();
                if (good.getFdnId() == goodFieldBo.getFdnId()) {
                    iterator.remove();
                }
            }
        }
        UserInfoSp.getInstance().setGoodFieldDatas(goodFieldDatas);
        //通知外界，删除成功刷新数据源
        EventBusHelper.post(new ChoiceGoodFieldSuccesedEvent());
    }

    @Override
    public void showGoodFields(List<GoodFieldBo> goodFieldBos) {
        // Content is shown even for an empty result, which returns early and leaves the earlier
        // labels and drawing in place.
        showContent();

        if (CollectionUtils.isEmpty(goodFieldBos)) {
            return;
        }

        allFields.clear();
        originalFields.clear();
        // originalFields is copied before the custom entry is added to the list passed in, so only
        // allFields and the drawn list include that entry.
        originalFields.addAll(goodFieldBos);
        goodFieldBos.add(new GoodFieldBo(true, "自定义"));
        allFields.addAll(goodFieldBos);

        flowLayout.removeAllViews();
        fillFlowLayout(goodFieldBos, flowLayout);

        updateCreatedCount();
    }

    private void fillFlowLayout(List<GoodFieldBo> goodFieldBos, FlowLayout flowLayout) {
        // Needed because createFieldView re-adds each selected label; without it every redraw
        // would duplicate entries.
        selectedFields.clear();
        for (int i = 0; i < goodFieldBos.size(); i++) {
            GoodFieldBo goodFieldBo = goodFieldBos.get(i);
            flowLayout.addView(createFieldView(i, goodFieldBo));
        }
    }

    @Override
    public void showEmptyState() {
        // An empty result is shown as the error view, whose tap reloads.
        showErrorState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddGoodFieldEvent(AddGoodFieldEvent event) {
        // A label created on the edit screen triggers a full reload through the presenter.
        loadFieldData();
        updateCreatedCount();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        // Draws the initial edit button; rebuildFlowLayout redraws it on each toggle.
        updateRightMenu();
        initViews();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
