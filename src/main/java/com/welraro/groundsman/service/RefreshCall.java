/*
 * Declares a no-argument callApi callback, which MyFirebaseMessagingService implements with an
 * empty body.
 */
package com.welraro.groundsman.service;

public interface RefreshCall {


    void callApi();

}
