/*
 * Loads pages of main list data for an attached ImageListView. refresh clears the page token and
 * replaces the view's data, while loadNextPage sends the token kept from the last response and
 * appends. Both do nothing without a view, and each callback checks the view again because clear
 * may run before the response arrives.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.YingSiMainDataEntity;

public class MainListPresenter implements Presenter<ImageListView> {

    public ImageListView view;
    /**
     * Holds the getNext() value from the last successful response, which is sent back to fetch the
     * following page.
     */
    public String nextPage;

    @Override
    public void clear() {
        view = null;
    }

    @Override
    public void setView(ImageListView view) {
        this.view = view;
    }

    public void loadNextPage() {
        if(null == view){
            return;
        }
        WeiTuApi.getMainData(nextPage, view.getListType(), new ResponseCallback<YingSiMainDataEntity>() {
            @Override
            public void onSuccess(int responseCode, String msg, YingSiMainDataEntity responseEntity) {
                // A null entity leaves the token and the view unchanged and calls no error hook.
                if(responseEntity != null){
                    nextPage = responseEntity.getNext();
                    if(null != view){
                        view.appendData(responseEntity.getList(),nextPage);
                    }
                }
            }

            @Override
            public void onFailure(Throwable th) {
                // The base class handling runs first, then the view shows its load-more error.
                super.onFailure(th);
                if(null != view){
                    view.onLoadMoreError();
                }
            }
        });
    }

    public void refresh(){
        if(null == view){
            return;
        }
        nextPage = "";
        WeiTuApi.getMainData(nextPage, view.getListType(), new ResponseCallback<YingSiMainDataEntity>() {
            @Override
            public void onSuccess(int responseCode, String msg, YingSiMainDataEntity responseEntity) {
                if(responseEntity != null){
                    nextPage = responseEntity.getNext();
                    if(null != view){
                        view.setData(responseEntity.getList(),nextPage);
                    }
                }
            }

            @Override
            public void onFailure(Throwable th) {
                super.onFailure(th);
                if(null != view){
                    view.onRefreshError();
                }
            }
        });
    }
}
