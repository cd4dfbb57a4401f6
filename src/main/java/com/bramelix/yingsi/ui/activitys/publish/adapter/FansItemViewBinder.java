/*
 * Renders the fan list for in-app invitations and tracks which fans are picked. Each FansEntity
 * keeps its own checked flag, and this binder mirrors the checked ones in selectedFans, which
 * getSelectedFans hands back to the caller. A tap flips the flag, redraws the check view at once,
 * and adds or removes the fan. The number of picks is capped at 50.
 */
package com.bramelix.yingsi.ui.activitys.publish.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.mine.FansEntity;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemBinderMarker;
import me.drakeet.multitype.ItemViewBinder;
import unnamed.ToastUtils;

/**
 * Description: 站内邀请的粉丝列表
 **/
public class FansItemViewBinder extends ItemViewBinder<FansEntity, FansItemViewBinder.ViewHolder>
        implements ItemBinderMarker {

    public List<FansEntity> selectedFans = new ArrayList<>();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                  @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.list_item_publish_invite_fans, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder,
                                    @NonNull final FansEntity fans) {
        final UserInfoEntity userInfo = fans.userInfo;
        holder.avatar.loadCircleAvatar(userInfo.getAvatar());
        holder.nickname.setText(userInfo.getNickName());
        holder.check.setSelected(fans.checked);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cap applies only to new picks. With 50 already selected, tapping a checked
                // fan still unchecks it, while tapping an unchecked one shows a toast and stops.
                if(!fans.checked && selectedFans.size() >= 50) {
                    ToastUtils.show("最多邀请50人");
                    return;
                }

                // The flag, the view and the list are updated together, so the check mark and
                // selectedFans stay in step.
                fans.checked = !fans.checked;
                holder.check.setSelected(fans.checked);
                if(fans.checked) {
                    selectedFans.add(fans);
                } else {
                    // List.remove matches by equals, so removal depends on how FansEntity defines
                    // equality.
                    selectedFans.remove(fans);
                }
            }
        });
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller affect the count
     * used for the cap.
     */
    public List<FansEntity> getSelectedFans() {
        return selectedFans;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar) public CustomImageView avatar;
        @BindView(R.id.nickname) public TextView nickname;
        @BindView(R.id.check) public View check;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


}
