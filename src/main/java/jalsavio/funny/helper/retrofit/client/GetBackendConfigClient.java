/*
 * Builds one Retrofit service for fetching backend config on first use and caches it; the endpoint
 * comes from the config.endpoint system property, with a built-in default.
 */
package jalsavio.funny.helper.retrofit.client;

import jalsavio.funny.helper.retrofit.service.GetBackendConfigService;

import retrofit.RestAdapter;

public class GetBackendConfigClient {

    private static GetBackendConfigService getBackendConfigService;

    //region Factory Method
    public static GetBackendConfigService getBackendConfigService() {
        // The service is built only on the first call; later calls reuse the cached instance.
        if (getBackendConfigService == null) {
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint(System.getProperty("config.endpoint", "https://config-server.example/"))
                    .build();

            getBackendConfigService = restAdapter.create(GetBackendConfigService.class);
        }
        return getBackendConfigService;
    }
    //endregion
}
