/*
 * Shows the membership grade screen: a scrolling list of grades under a header with the user's
 * avatar, total spending and current grade. onCreate sets up the list and header first, then
 * loadData starts two independent requests. The grade request drives the loading, empty, error and
 * content states, appends grades to the list the adapter reads, and refreshes it. The user-info
 * request redraws the header from stored user info. The error and empty states retry by calling
 * loadData again.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.mine.UserVIPGradeDataEntity;
import com.bramelix.yingsi.core.bo.mine.UserVIPGradeEntity;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.adapters.mine.UserVIPGradeAdapter;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResponseCallback;
import unnamed.ResourceUtils;
import unnamed.UserApi;

/**
 * 会员等级
 */
public class UserVIPGradeDetailsActivity extends BaseLayoutActivity {

    /**
     * Holds the header's views, filled by ButterKnife.bind in the constructor, so bindUserInfo can
     * update them after the header is handed to the adapter.
     */
    public static class HeaderViewHolder {
        @BindView(R.id.user_avatar_view)
        public CustomRoundedImageView userAvatarView;
        @BindView(R.id.vip_icon_view)
        public CustomImageView vipIconView;
        @BindView(R.id.vip_text_view)
        public TextView vipTextView;

        @BindView(R.id.cost_total_view)
        public TextView costTotalView;

        @BindView(R.id.bg_red_pocket_rectangle_layout)
        public RelativeLayout bgRedPocketRectangleLayout;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    /**
     * This is the same list instance given to the adapter in initView, so adding to it followed by
     * notifyDataSetChanged is how new rows reach the screen.
     */
    public List<UserVIPGradeEntity> vipGradeList;
    public UserVIPGradeAdapter adapter;
    public HeaderViewHolder headerViewHolder;

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_user_vip_grade_details_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run before loadData, because both request callbacks use adapter,
        // vipGradeList and headerViewHolder.
        initView();
        loadData();
    }

    /**
     * The loading state is shown before the request; success goes to bindGradeData, which picks
     * empty or content, and failure switches to the error state.
     */
    public final void requestVipGrades() {
        showLoadingState();

        UserApi.getVipGrade(new ResponseCallback<UserVIPGradeDataEntity>() {

            @Override
            public void onSuccess(int code, String msg, UserVIPGradeDataEntity entity) {
                bindGradeData(entity);
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                showGradeLoadError();
            }
        });

    }

    public final void requestUserInfo() {
        UserApi.fetchCurrentUserInfo(new ResponseCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(int code, String msg, UserInfoEntity entity) {
                // The returned entity is ignored; the header is redrawn from the user info held in
                // UserInfoSp.
                bindUserInfo();
            }
        });

    }


    public void loadData() {
        requestVipGrades();
        // This request overrides no failure handler, so a failed user-info call leaves the page
        // state to the grade request alone.
        requestUserInfo();
    }

    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        vipGradeList = new ArrayList<>();

        adapter = new UserVIPGradeAdapter(vipGradeList);
        recyclerView.setAdapter(adapter);

        initHeaderView();

        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    public final void bindUserInfo() {
        UserInfoEntity userInfo = UserInfoSp.getInstance().getUserInfo();
        // With no stored user info, the header keeps whatever it showed before.
        if (userInfo == null) {
            return;
        }

        setTitle(userInfo.getNickName());

        headerViewHolder.userAvatarView.loadCircle(userInfo.getAvatar());

        headerViewHolder.costTotalView.setText(ResourceUtils.getFormattedString(R.string.ys_total_cost_value_txt, userInfo.getUseMoney()));

        UserVIPGradeEntity vipGrade = userInfo.getVip();
        // With no VIP grade, the icon and grade name are left unchanged while the name, avatar and
        // spending are already set.
        if (vipGrade == null) {
            return;
        }

        headerViewHolder.vipIconView.load(vipGrade.getImage());
        headerViewHolder.vipTextView.setText(vipGrade.getName());
        // A grade level of 0 or below draws the name in gray; higher levels keep the layout's text
        // color.
        if (vipGrade.getLevel() <= 0) {
            headerViewHolder.vipTextView.setTextColor(ResourceUtils.getColor2(R.color.color999999));
        }
    }

    public final void initHeaderView() {
        // The header is inflated with no parent, so it is not attached until the adapter places
        // it.
        View headerView = LayoutInflater.from(this)
                .inflate(R.layout.header_view_user_vip_grade_details_layout, null);
        headerViewHolder = new HeaderViewHolder(headerView);
        adapter.setHeaderView(headerView);
    }

    public final void bindGradeData(UserVIPGradeDataEntity entity) {
        // A null response shows the empty state. A response with a null or empty list still shows
        // content, but adds no rows. For example, a list of 3 grades appends 3 rows and refreshes
        // the adapter.
        if (entity == null) {
            showEmpty();
            return;
        }

        showContent();

        List<UserVIPGradeEntity> list = entity.getList();

        if (list != null && list.size() > 0) {
            vipGradeList.addAll(list);
            adapter.notifyDataSetChanged();
        }

    }

    public final void showGradeLoadError() {
        showErrorState();
    }
}
