/*
 * Requests a liveness token once per call and hands the outcome to every screen attached at that
 * moment. A FaceAuthView gets onTokenReceived or hideLoading, and a FaceBizTokenView gets
 * onTokenLoaded or onTokenFailed. Each screen has its own field, so both may be attached at once,
 * and then both are told. detachView clears both fields, and the callback reads them only when the
 * answer arrives, so a screen that went away meanwhile hears nothing.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.mine.FaceBizTokenDataEntity;

/**
 * Starts a liveness check of the face-value test: asks the server for the check's token. The
 * first test's screen is a FaceAuthView, a retry's a FaceBizTokenView; either gets the token, or
 * is told that none came (the server refuses when it cannot do the check).
 */
public class FaceAuthPresenter {

    public FaceAuthView authView;
    public FaceBizTokenView tokenView;

    public void attachView(FaceAuthView view) {
        this.authView = view;
    }

    public void attachView(FaceBizTokenView view) {
        this.tokenView = view;
    }

    public void detachView() {
        authView = null;
        tokenView = null;
    }

    /**
     * First test: the token goes to the FaceAuthView.
     */
    public void start() {
        requestToken();
    }

    /**
     * A retry: the token goes to the FaceBizTokenView.
     */
    public void startAuth() {
        requestToken();
    }

    /**
     * start and startAuth both come here, so which screen hears back depends only on which fields
     * are set when the response lands, not on which entry point was called.
     */
    public final void requestToken() {
        FaceApi2.getApi().requestFaceBizToken()
                .compose(Schedulers3.<com.bramelix.yingsi.core.bo.HttpResult<FaceBizTokenDataEntity>>applySchedulers())
                .subscribe(new CallbackAdapter<>(new ResponseCallback<FaceBizTokenDataEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, FaceBizTokenDataEntity data) {
                        if (authView != null) {
                            authView.onTokenReceived(data);
                        }
                        if (tokenView != null) {
                            tokenView.onTokenLoaded(data);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        if (authView != null) {
                            authView.hideLoading();
                        }
                        if (tokenView != null) {
                            tokenView.onTokenFailed();
                        }
                    }
                }));
    }
}
