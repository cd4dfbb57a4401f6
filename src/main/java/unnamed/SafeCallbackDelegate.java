/*
 * Forwards LoadControl events to the delegate taken from the PlayerBuilder given to setRequest,
 * and sends any throwable from a handler to onError. After onComplete, onError, onIgnore and
 * onCancel, both references are cleared, so later events reach no delegate. onAvailable either
 * shows a dialog over the top activity and clears them, or launches the request through
 * PlayerRegistry and keeps them. It reads request without a null check, so setRequest must run
 * first.
 */
package unnamed;

import android.app.Activity;

public final class SafeCallbackDelegate implements LoadControl{

    public LoadControl delegate;
    public PlayerBuilder request;

    @Override
    public void onComplete() {
        try {
            if(delegate!=null){
                delegate.onComplete();
            }
            release();
        } catch (Throwable t) {
            onError(t);
        }
    }

    @Override
    public void onError(final Throwable e) {
        try {
            if(delegate!=null){
                delegate.onError(e);
            }
            release();
        } catch (Throwable t) {
            // If the delegate's onError itself throws, the throwable is only printed and release
            // still runs, so the error does not loop back into onError.
            try {
                t.printStackTrace();
            } finally {
                release();
            }
        }
    }

    public void setRequest(PlayerBuilder request) {
        this.request = request;
        delegate=request.getLoadControl();
    }

    @Override
    public void onIgnore(RetryRequest req)
    {
        try {
            if(delegate!=null){
                delegate.onIgnore(req);
            }
            release();
        } catch (Throwable e) {
            onError(e);
        }
    }

    @Override
    public void onCancel() {
        try {
            if(delegate!=null){
                delegate.onCancel();
            }
            release();
        } catch (Throwable t) {
            onError(t);
        }
    }

    @Override
    public void onAvailable(final RetryRequest req) {
        try {
            if(delegate!=null){
                delegate.onAvailable(req);
            }
            if(request.getTrackSelector().shouldShowDialog(req)){
                final Activity act = ActivityTracker2.getTopActivity();
                final BaseDialogCreator al=request.getAnalyticsListener();
                al.setRequest(request);
                al.setCallback(request.getLoadControl());
                DialogUtils.showSafely(al.createDialog(req,act));
                release();
            }else{
                PlayerRegistry.getInstance().launch(req,request);
            }
        } catch (Throwable e) {
            onError(e);
        }
    }

    @Override
    public void onCheckStart() {
        try {
            if(delegate!=null){
                delegate.onCheckStart();
            }
        } catch (Throwable t) {
            onError(t);
        }
    }

    public void release(){
        request=null;
        delegate=null;
    }
}
