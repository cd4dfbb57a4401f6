/*
 * Lets the user set an avatar, nickname and description, pick fields from a tag flow layout, and
 * share an invite to WeChat or QQ, with an InviteUserPresenter doing the loading and talking back
 * through the InviteDvView callbacks. onCreate wires the listeners and creates the presenter, then
 * shows the loading state and asks for fields. onFieldsLoaded fills presetFields and allFields,
 * where allFields ends with a custom "自定义" entry, and renders the tags. Each render rebuilds
 * selectedFields, which the presenter reads through getSelectedFieldList. A share tap sets one
 * platform flag and requests share info, and onShareQuestionLoaded picks that platform's entry and
 * shares. New fields arrive as an AddGoodFieldEvent, and deletions come back through removeField.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bramelix.yingsi.common.base.BaseImageSelectActivity;
import com.bramelix.yingsi.core.bo.ShareInfoEntity;
import com.bramelix.yingsi.core.bo.ShareQuestionEntity;
import com.bramelix.yingsi.core.bo.mine.GoodFieldBo;
import com.bramelix.yingsi.core.bo.mine.InviteDvInfoDataEntity;
import com.bramelix.yingsi.core.events.mine.AddGoodFieldEvent;
import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.bramelix.yingsi.ui.widget.ChoicePhotoDialog;
import com.nex3z.flowlayout.FlowLayout;
import com.weitu666.weitu.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.bumptech.glide.Glide;

import unnamed.CollectionUtils;
import unnamed.InviteUserPresenter;
import unnamed.InviteDvView;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.RoundedAvatarTarget;
import unnamed.ShareHelper;
import unnamed.SharePlatform;
import unnamed.ShareManager;
import unnamed.SimpleTextWatcher;
import unnamed.SingleClickListener;
import unnamed.ToastUtils;
import unnamed.AppUtils;

/**
 * 邀请页面
 * <p>
 * 编辑模式下按钮显示为完成, 只有自创建的标签显示删除按钮, 标签不响应点击; 再次点击回到普通模式.
 * 最多可选N个领域, 最多可创建M个领域.
 * <p>
 */

public class InviteUserVActivity extends BaseImageSelectActivity implements InviteDvView {

    /*** S 可编辑的 View*******************************************************************************************/
    public @BindView(R.id.userVNickNameTv)
    EditText userVNickNameTv; //昵称
    public @BindView(R.id.textNumberTv)
    TextView textNumberTv; //文字计数
    public @BindView(R.id.userVTextTv)
    EditText userVTextTv; //描述
    public @BindView(R.id.flowLayout)
    FlowLayout flowLayout; //选择领域
    public @BindView(R.id.editLabelTv)
    TextView editLabelTv; //编辑/完成
    public @BindView(R.id.userImageView)
    ImageView userImageView; //头像
    public @BindView(R.id.arrowImageView)
    ImageView arrowImageView; //前往图片
    public @BindView(R.id.userImageLayout)
    RelativeLayout userImageLayout; //点击头像
    public @BindView(R.id.shareRootLayout)
    LinearLayout shareRootLayout;
    public @BindView(R.id.shareWechatView)
    TextView shareWechatView; //分享到微信
    public @BindView(R.id.shareQQView)
    TextView shareQQView; //分享QQ
    public @BindView(R.id.againLoadBtn)
    TextView againLoadBtn; //再次加载
    public @BindView(R.id.shareTypeLayout)
    LinearLayout shareTypeLayout;
    /*** E 可编辑的 View*******************************************************************************************/
    public int selectNumMax = SystemConfigSp.getInstance().getFieldSelectNumMax(); //邀请可选的最大标签数
    public int createNumMax = SystemConfigSp.getInstance().getFieldCreateNumMax(); //可创建的最大领域数
    /**
     * Mirrors the fields whose isSelect flag is set among the tags on screen: it is cleared and
     * refilled on every render and changed on each tag tap.
     */
    public List<GoodFieldBo> selectedFields = new ArrayList<>(); //选择领域
    /**
     * Once fields have loaded, the last element is the custom entry; onAddGoodFieldEvent relies on
     * this and inserts new fields just before it.
     */
    public List<GoodFieldBo> allFields = new ArrayList<>(); //所有领域, 末尾为自定义按钮
    public List<GoodFieldBo> presetFields = new ArrayList<>(); //不含自定义按钮的领域
    /**
     * The two share click handlers always set exactly one of these two flags to true;
     * onShareQuestionLoaded reads them to choose the platform.
     */
    public boolean wechatSelected; //微信分享
    public boolean qqSelected; //QQ邀请
    /**
     * Recomputed by countCreatedFields after each load, add or delete, and compared with
     * createNumMax before opening the create screen.
     */
    public int createdFieldCount; //已创建的标签数量
    /**
     * dvCode and avatarUrl are stored by onInviteInfoLoaded, and avatarUrl is the image passed to
     * ShareHelper.
     */
    public String dvCode; //邀请码
    public String avatarUrl; //分享图片
    /**
     * Stays null until a picked image file exists on disk; the presenter reads it through
     * getImagePath.
     */
    public String imagePath;
    public InviteUserPresenter presenter; //MVP
    public ShareInfoEntity shareInfo; //分享信息
    public SharePlatform shareType; //分享平台
    public boolean editMode = false; //是否是编辑模式, 可删除自创建的标签

    public static void start(Context context) {
        context.startActivity(new Intent(context, InviteUserVActivity.class));
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_invite_user_v_layout;
    }

    @Override
    public void onImageSelected2(String path) {
        Logger.debug("path = " + path);
        // An empty path or a missing file returns early and keeps any avatar already shown;
        // otherwise the arrow is swapped for the image view.
        if (TextUtils.isEmpty(path)) return;
        final File file = new File(path);
        if (!file.exists()) return;
        arrowImageView.setVisibility(View.GONE);
        userImageView.setVisibility(View.VISIBLE);
        imagePath = path;
        //加载头像
        Glide.with(this).load(path).asBitmap()
                .into(new RoundedAvatarTarget(userImageView));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        // The right toolbar text opens the list of users already invited.
        getToolbar().addRightTextMenu(AppUtils.getFormattedString(R.string.ys_already_invite_firends_title_txt),
                R.color.color34374C,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlreadyInvitedUserVActivity.start(getActivity()); //已邀请列表
                    }
                });


        editLabelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flag changes here; refreshFieldLayout reads it to choose the list, the
                // button text and whether the share area shows.
                editMode = !editMode; //切换编辑模式
                refreshFieldLayout(); //刷新标签
            }
        });

        // initListeners creates the presenter, so it must run before initData, whose reloadFields
        // call does nothing while presenter is null.
        initListeners();
        initData();
    }

    public void initData() {
        // Resets the counter to "0/200" before fields load.
        showTextNumber(0);
        initViews();
    }

    public void initListeners() {
        presenter = new InviteUserPresenter();
        presenter.attachView(this);
        // 微信
        shareWechatView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                wechatSelected = true;
                qqSelected = false;
                requestShareInfo();
            }
        });
        // QQ
        shareQQView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                qqSelected = true;
                wechatSelected = false;
                requestShareInfo();
            }
        });
        // 再次加载
        againLoadBtn.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                requestInviteInfo();
            }
        });
        // 文字数量
        userVTextTv.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit, so the counter always matches the description's current
                // length.
                showTextNumber(s.length());
            }
        });

        // 空状态
        setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initViews();
            }
        });
        // 错误
        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initViews();
            }
        });

        // 头像
        userImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoicePhotoDialog();
            }
        });
    }

    public final void initViews() {
        showLoadingState();
        reloadFields();
    }

    public final void reloadFields() {
        if (null != presenter) {
            presenter.reloadFields();
        }
    }

    /**
     * 标签选中的样式
     */
    public final void setLabelStyle(TextView textView, boolean selected) {
        if (selected) {
            textView.setTextColor(AppUtils.getColor2(R.color.white));
            textView.setBackgroundResource(R.drawable.bg_circle_label_selected);
        } else {
            textView.setTextColor(AppUtils.getColor2(R.color.colorA6A8BB));
            textView.setBackgroundResource(R.drawable.bg_circle_label_normal);
        }
    }

    /**
     * 刷新标签布局
     */
    public final void refreshFieldLayout() {
        // The layout is rebuilt from scratch each time. Edit mode shows presetFields, which has no
        // custom entry, and hides the share area.
        flowLayout.removeAllViews();
        List<GoodFieldBo> goodFieldBos = null;
        if (editMode) {//编辑模式
            shareRootLayout.setVisibility(View.GONE);
            editLabelTv.setText("完成");
            goodFieldBos = presetFields; //不含自定义按钮的标签
        } else {
            editLabelTv.setText("编辑");
            shareRootLayout.setVisibility(View.VISIBLE);
            goodFieldBos = allFields; //所有标签包括自定义按钮
        }
        addFieldViews(goodFieldBos, flowLayout); //添加标签
    }

    public final void addFieldViews(List<GoodFieldBo> goodFieldBos, final FlowLayout flowLayout) {
        // Clearing is needed because createFieldView adds back every field whose isSelect is set;
        // without it, repeated renders would list the same field more than once.
        selectedFields.clear(); //清空已选择的标签
        for (int i = 0; i < goodFieldBos.size(); i++) { //逐个添加标签
            flowLayout.addView(createFieldView(goodFieldBos.get(i)));
        }
    }

    /**
     * 创建一个标签View
     */
    public final View createFieldView(GoodFieldBo goodFieldBo) {
        // Inflated with no parent; the caller adds the view to the flow layout.
        View view = LayoutInflater.from(getContext2())
                .inflate(R.layout.mwt_view_circle_label_item_layout, null);

        TextView textView = view.findViewById(R.id.label_text_view);
        ImageView deleteBtn = view.findViewById(R.id.delete_btn);

        // The custom entry gets an add icon and purple text and is never added to selectedFields.
        if (goodFieldBo.isCustom()) { //自定义领域标签
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mine_ic_add_purple, 0, 0, 0);
            textView.setTextColor(AppUtils.getColor2(R.color.color9F7CF6));
            textView.setBackgroundResource(R.drawable.bg_circle_label_normal);
        } else { //有选择状态
            boolean hasSelected = goodFieldBo.isSelect();
            textView.setSelected(hasSelected);
            setLabelStyle(textView, hasSelected);

            //初始添加的设置选择
            if (hasSelected) {
                Logger.debug("1 - add - goodFieldBo = " + goodFieldBo);
                selectedFields.add(goodFieldBo);
            }
        }

        // Delete shows only in edit mode and only for fields marked created, such as those added
        // through AddGoodFieldEvent.
        if (editMode && goodFieldBo.isCreate()) { //创建的标签可删除
            deleteBtn.setVisibility(View.VISIBLE);
        } else { //其他标签不能删除
            deleteBtn.setVisibility(View.GONE);
        }

        //删除标签
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != presenter) {
                    presenter.deleteField(goodFieldBo);
                }
            }
        });

        //点击标签
        textView.setText(goodFieldBo.getFdnName());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode taps on tags are ignored, so selection cannot change while
                // deleting.
                if (editMode) {
                    return;
                }

                if (goodFieldBo.isCustom()) { //创建
                    // Opening the create screen needs room: with createNumMax 10 and
                    // createdFieldCount 10 the check fails and only a toast is shown.
                    if (createNumMax > createdFieldCount) {//可创建
                        EditCustomGoodFieldActivity.start(getActivity());
                    } else {
                        ToastUtils.show("最多只可自定义10个领域");
                    }
                    return;
                }

                //普通标签
                boolean selected = false;
                // Selection is kept both in the view's selected flag and in the field's isSelect
                // (1 or 0), so a later re-render restores it.
                if (v.isSelected()) {
                    selected = false;
                    v.setSelected(false);
                    goodFieldBo.setIsSelect(0);
                    Logger.debug("1 - remove - goodFieldBo = " + goodFieldBo);
                    selectedFields.remove(goodFieldBo);
                } else {
                    // size > max - 1 is the same as size >= max: with selectNumMax 3 and three
                    // already chosen, a fourth tap shows the limit toast and changes nothing.
                    if (selectedFields.size() > selectNumMax - 1) {
                        ToastUtils.show(AppUtils.getFormattedString(R.string.mwt_good_field_max_count_txt, selectNumMax));
                        return;
                    }
                    selected = true;
                    v.setSelected(true);
                    goodFieldBo.setIsSelect(1);
                    Logger.debug("2 - add - goodFieldBo = " + goodFieldBo);
                    selectedFields.add(goodFieldBo);
                }
                //设置选中样式
                TextView textView = (TextView) v;
                setLabelStyle(textView, selected);
            }
        });
        return view;
    }

    /**
     * 分享
     */
    public final void requestShareInfo() {
        if (null != presenter) {
            presenter.requestShareInfo();
        }
    }

    /**
     * 请求邀请信息
     */
    public final void requestInviteInfo() {
        if (null != presenter) {
            presenter.requestInviteInfo();
        }
    }

    /**
     * 设置描述的字数
     */
    public final void showTextNumber(int size) {
        // The limit shown is fixed, so 45 characters shows as "45/200".
        textNumberTv.setText(size + "/" + 200);
    }

    /**
     * 展示图库 拍照
     */
    public final void showChoicePhotoDialog() {
        ChoicePhotoDialog photoDialog = new ChoicePhotoDialog(getActivity());

        photoDialog.setOnItemClickListener(new ChoicePhotoDialog.OnPhotoChoiceListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Position 1 takes a photo and position 2 opens the album; any other position does
                // nothing.
                switch (position) {
                    case 1:
                        takePhoto(true);
                        break;
                    case 2:
                        chooseFromAlbum(true);
                        break;
                    default:
                        break;
                }
            }
        });
        photoDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching after super.onDestroy stops the presenter from calling back into this finished
        // activity.
        if (null != presenter) {
            presenter.detachView();
        }
    }

    @Override
    public String getDvCode2() {
        return dvCode;
    }

    @Override
    public List<GoodFieldBo> getSelectedFieldList() {
        return selectedFields;
    }

    @Override
    public String getDescription() {
        return userVTextTv.getText().toString();
    }

    @Override
    public String getNickName() {
        return userVNickNameTv.getText().toString();
    }

    @Override
    public String getImagePath() {
        return imagePath;
    }

    @Override
    public void showRetryButton() {
        // The share buttons are hidden and retry is shown; retry calls requestInviteInfo again.
        shareTypeLayout.setVisibility(View.GONE);
        againLoadBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeField(GoodFieldBo goodFieldBo) {
        // The field leaves all three lists. The view is rebuilt from presetFields, the edit-mode
        // list, since delete buttons appear only in edit mode. The created count is then
        // recomputed.
        selectedFields.remove(goodFieldBo);
        allFields.remove(goodFieldBo);
        presetFields.remove(goodFieldBo);

        flowLayout.removeAllViews();
        addFieldViews(presetFields, flowLayout);
        countCreatedFields();
    }

    @Override
    public void onInviteInfoLoaded(InviteDvInfoDataEntity compDataEntity) {
        // If the data or its invite info is null, the activity closes.
        if (null == compDataEntity || null == compDataEntity.getInviteDvInfo()) {
            finish();
            return;
        }

        dvCode = compDataEntity.getInviteDvInfo().getDvCode();
        avatarUrl = compDataEntity.getInviteDvInfo().getAvatarUrl();
        requestInviteInfo();
    }

    public final void countCreatedFields() {
        List<GoodFieldBo> goodFieldBos = new ArrayList<>();
        for (GoodFieldBo field : allFields) {
            if (field.isCreate()) {
                goodFieldBos.add(field);
            }
        }
        createdFieldCount = goodFieldBos.size();
    }

    @Override
    public void onFieldsLoaded(List<GoodFieldBo> goodFieldBos) {
        // Content is shown first, so an empty result still leaves the loading state; the earlier
        // lists and tags are then kept unchanged.
        showContent();

        if (CollectionUtils.isEmpty(goodFieldBos)) {
            return;
        }

        allFields.clear();
        presetFields.clear();
        presetFields.addAll(goodFieldBos); //预设标签

        // presetFields copies the list before the custom entry is appended, so only allFields and
        // the rendered list contain it; the entry is added to the passed list itself.
        goodFieldBos.add(new GoodFieldBo(true, "自定义"));
        allFields.addAll(goodFieldBos); //所有标签
        flowLayout.removeAllViews();
        addFieldViews(goodFieldBos, flowLayout);

        // 统计创建的标签数量
        countCreatedFields();
    }

    @Override
    public void onShareQuestionLoaded(ShareQuestionEntity shareQuestionEntity) {
        // If neither flag is set, shareType and shareInfo keep their earlier values before doShare
        // runs.
        shareTypeLayout.setVisibility(View.VISIBLE);
        againLoadBtn.setVisibility(View.GONE);
        if (wechatSelected) {
            shareType = SharePlatform.WECHAT;
            shareInfo = shareQuestionEntity.getWeChat();
        }
        if (qqSelected) {
            shareType = SharePlatform.QQ;
            shareInfo = shareQuestionEntity.getQq();
        }
        doShare();
    }

    public final void doShare() {
        // A platform with no share info shows a failure toast and no loading dialog.
        if (null == shareInfo) {
            ToastUtils.show("分享失败");
            return;
        }
        // The listener's callbacks show only toasts; onRestart is what handles the dialog when the
        // user comes back to this screen.
        LoadingDialog.show(this, "正在分享");
        ShareHelper.shareImageUrl(this, shareType, shareInfo, avatarUrl, new ShareManager.ShareListener() {

            @Override
            public void onCancel() {
                super.onCancel();
                ToastUtils.show("分享已取消");
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                ToastUtils.show("分享成功");
            }
        });
    }

    @Override
    public void onShareFailed() {
        showErrorState();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Coming back to the foreground with the share dialog still showing dismisses it and
        // closes the screen.
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
            finish();
        }
    }

    /**
     * Runs on the main thread because it touches views and the lists used by the click handlers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddGoodFieldEvent(AddGoodFieldEvent event) {
        GoodFieldBo goodFieldBo = event.getGoodFieldBo();
        if (null == goodFieldBo) {
            return;
        }

        // Marking it created makes countCreatedFields count it and lets its delete button show in
        // edit mode.
        goodFieldBo.setIsCreate(1);
        presetFields.add(presetFields.size(), goodFieldBo); //不含自定义按钮的标签
        allFields.add(allFields.size() - 1, goodFieldBo); //全部标签, 插在自定义按钮之前

        View fieldItemView = createFieldView(goodFieldBo);
        int itemCount = flowLayout.getChildCount();
        // In normal mode the last child is the custom entry, so with 5 children the new tag goes
        // to index 4, just before it; with 0 or 1 children the index stays 0 or 1.
        if (itemCount > 1) itemCount -= 1;
        flowLayout.addView(fieldItemView, itemCount);

        countCreatedFields();
    }
}
