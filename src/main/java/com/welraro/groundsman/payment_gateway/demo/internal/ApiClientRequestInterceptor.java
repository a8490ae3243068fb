/*
 * Adds a fixed User-Agent and a JSON Accept header to each request sent by the Retrofit client it
 * is registered with.
 */
package com.welraro.groundsman.payment_gateway.demo.internal;

import retrofit.RequestInterceptor;

public class ApiClientRequestInterceptor implements RequestInterceptor {
    @Override
    public void intercept(RequestFacade request) {
        request.addHeader("User-Agent", "braintree/android-demo-app/1.1.18");
        request.addHeader("Accept", "application/json");
    }
}
