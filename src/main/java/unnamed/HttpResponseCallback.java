/*
 * Gives ApiCallback empty success and failure handlers, so a subclass can override only the
 * handler it needs.
 */
package unnamed;

import com.bramelix.yingsi.core.http.HttpRequestException;

public class HttpResponseCallback<T> extends ApiCallback<T> {
    @Override
    public void onSuccess(int status, String requestId,T result) {
    }

    @Override
    public void onFailure(HttpRequestException error) {

    }
}
