package prilelor.schoolapp.prilelor.rest;

import android.os.Handler;
import android.os.Looper;

import prilelor.schoolapp.prilelor.BuildConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /** The system property that points the app at another server; BuildConfig.Base_URL by default. */
    public static final String BASE_URL_PROPERTY = "schoolapp.base_url";

    public static Retrofit getClient() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, BuildConfig.Base_URL))
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks run on the main thread, as Retrofit does by itself on a device.
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
