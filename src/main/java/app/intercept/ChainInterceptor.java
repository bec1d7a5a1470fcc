package app.intercept;

import interceptors.RealInterceptorChain;

import http.Response;
import http.Chain;
import http.Interceptor;

public final class ChainInterceptor implements Interceptor {
    @Override
    public final Response intercept(final Chain chain) {
        final RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
        // Needs a RealInterceptorChain. Forwards its request unchanged and returns the response as
        // is.
        return realInterceptorChain.proceed(realInterceptorChain.request);
    }
}
