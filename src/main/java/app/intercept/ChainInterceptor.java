/*
 * Passes every request through unchanged by proceeding on the same chain; the cast means a chain
 * that is not a RealInterceptorChain fails with ClassCastException.
 */
package app.intercept;

import okhttp3.internal.http.RealInterceptorChain;

import okhttp3.Response;
import okhttp3.Interceptor.Chain;
import okhttp3.Interceptor;

public final class ChainInterceptor implements Interceptor {
    @Override
    public final Response intercept(final Chain chain) throws java.io.IOException {
        final RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
        return realInterceptorChain.proceed(realInterceptorChain.request());
    }
}
