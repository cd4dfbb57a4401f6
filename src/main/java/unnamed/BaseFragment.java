package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.bramelix.yingsi.common.multistateview.MultiStateView;
import com.weitu666.weitu.R;

/**
 * Fragment base of the screens that give their whole layout in getLayoutId(). The layout is put
 * into a MultiStateView, so showLoading / showEmpty / showError cover it and showContent brings it
 * back. Views are bound with ButterKnife, and while the view exists the fragment gets EventBus
 * events unless useEventBus() returns false. The show/set methods below come in the several
 * spellings the screens use; each one calls the main one.
 */
public abstract class BaseFragment extends com.bramelix.yingsi.common.base.BaseFragment {

    private MultiStateView multiStateView;

    @LayoutRes
    public abstract int getLayoutId();

    public boolean useEventBus() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.base_container, container, false);
        multiStateView = (MultiStateView) root.findViewById(R.id.multi_state_view);
        FrameLayout contentLayout = (FrameLayout) root.findViewById(R.id.container_layout);
        contentLayout.addView(inflater.inflate(getLayoutId(), contentLayout, false));
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if (useEventBus()) {
            EventBusHelper.register(this);
        }
    }

    @Override
    public void onDestroyView() {
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }

    public MultiStateView getMultiStateView() {
        return multiStateView;
    }

    // ---- state views ----

    public void showContent() {
        if (multiStateView != null) {
            multiStateView.showContentView();
        }
    }

    public void showContentView() {
        showContent();
    }

    /**
     * Covers the content with the loading view (the loading dialog is showLoadingDialog).
     */
    @Override
    public void showLoading() {
        if (multiStateView != null) {
            multiStateView.showLoadingView();
        }
    }

    public void showLoadingView() {
        showLoading();
    }

    public void showError() {
        if (multiStateView != null) {
            multiStateView.showErrorView();
        }
    }

    public void showErrorView() {
        showError();
    }

    public void showEmpty() {
        if (multiStateView != null) {
            multiStateView.showEmptyView();
        }
    }

    public void showEmptyView() {
        showEmpty();
    }

    /**
     * Empty view with this image and message (0 for no image).
     */
    public void showEmpty(int imageResId, String message) {
        if (multiStateView != null) {
            multiStateView.showEmptyView(imageResId, message);
        }
    }

    public void showEmptyLayout(int imageResId, String message) {
        showEmpty(imageResId, message);
    }

    public void showEmptyState(int imageResId, String message) {
        showEmpty(imageResId, message);
    }

    public void setEmptyView(int imageResId, String message) {
        showEmpty(imageResId, message);
    }

    /**
     * The error view stands for "no network" too.
     */
    public void showNoNetwork() {
        showError();
    }

    public void hideErrorView() {
        showContent();
    }

    // ---- state view layouts (call after onCreateView) ----

    public void setLoadingLayout(@LayoutRes int layoutResId) {
        multiStateView.setLoadingView(inflateStateView(layoutResId));
    }

    public void setErrorLayout(@LayoutRes int layoutResId) {
        multiStateView.setErrorView(inflateStateView(layoutResId));
    }

    public void setEmptyLayout(@LayoutRes int layoutResId) {
        multiStateView.setEmptyView(inflateStateView(layoutResId));
    }

    public void setEmptyLayoutId(@LayoutRes int layoutResId) {
        setEmptyLayout(layoutResId);
    }

    private View inflateStateView(int layoutResId) {
        return LayoutInflater.from(getActivity()).inflate(layoutResId, multiStateView, false);
    }

    // ---- clicks on the error and empty views (call after onCreateView) ----

    public void setOnErrorClickListener(View.OnClickListener listener) {
        if (multiStateView != null && multiStateView.getErrorView() != null) {
            multiStateView.getErrorView().setOnClickListener(listener);
        }
    }

    public void setErrorClickListener(View.OnClickListener listener) {
        setOnErrorClickListener(listener);
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        setOnErrorClickListener(listener);
    }

    public void setRetryClickListener(View.OnClickListener listener) {
        setOnErrorClickListener(listener);
    }

    public void setErrorRetryListener(View.OnClickListener listener) {
        setOnErrorClickListener(listener);
    }

    public void setOnErrorRetryListener(View.OnClickListener listener) {
        setOnErrorClickListener(listener);
    }

    public void setOnEmptyClickListener(View.OnClickListener listener) {
        if (multiStateView != null && multiStateView.getEmptyView() != null) {
            multiStateView.getEmptyView().setOnClickListener(listener);
        }
    }

    public void setEmptyClickListener(View.OnClickListener listener) {
        setOnEmptyClickListener(listener);
    }

    public void setEmptyRetryListener(View.OnClickListener listener) {
        setOnEmptyClickListener(listener);
    }

    public void setOnEmptyRetryListener(View.OnClickListener listener) {
        setOnEmptyClickListener(listener);
    }

    // ---- loading dialog ----

    public void showLoadingDialog() {
        DialogUtils.showLoading(getActivity());
    }

    public void showLoadingDialog(String message) {
        DialogUtils.showLoading(getActivity(), message);
    }

    public void showLoadingMessage(String message) {
        showLoadingDialog(message);
    }

    public void showProgress() {
        showLoadingDialog();
    }

    public void dismissLoadingDialog() {
        hideLoading();
    }

    public void hideLoadingDialog() {
        hideLoading();
    }

    public void dismissProgress() {
        hideLoading();
    }

    public void showToastRes(int resId) {
        showToast(resId);
    }
}
