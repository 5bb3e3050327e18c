/*
 * Builds Retrofit service proxies with Gson conversion and RxJava 2 call adapters, against a base
 * URL taken from a system property or from ApiConfig.BASE_URL.
 */
package net.solmerio.hotel.network;

import net.solmerio.hotel.ApiConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Retrofit2Source {
    /**
     * System property that points the app at another backend. Unset, ApiConfig.BASE_URL is used.
     */
    public static final String KEY_BASE_URL = "hotel.base.url";

    private static final Retrofit2Source INSTANCE = new Retrofit2Source();

    public static Retrofit2Source getInstance() {
        return INSTANCE;
    }

    public static String getBaseUrl() {
        // Read on each call, so a property set later redirects every service created after it.
        return System.getProperty(KEY_BASE_URL, ApiConfig.BASE_URL);
    }

    public <T> T createByGson(Class<T> service) {
        // Builds a new Retrofit on each call; Retrofit rejects a base URL that does not end in
        // '/'.
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
