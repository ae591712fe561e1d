/*
 * Retrofit interface that fetches a Config asynchronously for an app number, which is placed in
 * the request path.
 */
package jalsavio.funny.helper.retrofit.service;

import jalsavio.funny.model.Config;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface GetBackendConfigService {
    @GET("/apps/{app_number}")
    void getConfig(@Path("app_number") String appNumber, Callback<Config> config);
}
