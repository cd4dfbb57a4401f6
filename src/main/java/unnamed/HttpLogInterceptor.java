/*
 * An OkHttp interceptor that hands each call to an embedded HttpLoggingInterceptor. That
 * interceptor's messages pass through ForwardingLogger to the logger supplied to the constructor.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogInterceptor implements Interceptor {
    public HttpLoggingInterceptor loggingInterceptor;

    private static ThreadLocal<Long> START_TIME_HOLDER = new ThreadLocal<>();

    public HttpLogInterceptor(HttpLoggingInterceptor.Logger logger) {
        // At Level.NONE the logging interceptor proceeds without writing anything; output appears
        // only if the level is changed through the public field.
        loggingInterceptor = new HttpLoggingInterceptor(new ForwardingLogger(logger)).setLevel(HttpLoggingInterceptor.Level.NONE);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        System.currentTimeMillis();
        chain.request();

        Response response;
        try {
            // The logging interceptor proceeds down the chain itself, so its Response is the real
            // result; IOExceptions are rethrown unchanged.
            response = loggingInterceptor.intercept(chain);
        } catch (IOException e) {
            throw e;
        }
        System.currentTimeMillis();

        return response;
    }

    public static class ForwardingLogger implements HttpLoggingInterceptor.Logger {
        public HttpLoggingInterceptor.Logger delegate;

        public ForwardingLogger(HttpLoggingInterceptor.Logger delegate) {
            this.delegate = delegate;
        }

        @Override
        public void log(String message) {
            delegate.log(message);
        }
    }

}
