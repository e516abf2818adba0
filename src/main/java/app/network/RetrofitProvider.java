/*
 * Builds one shared OkHttp client and Retrofit instance for API calls. The client logs full
 * request and response bodies. When offline it serves cached responses up to seven days stale. It
 * marks responses with a two-minute max-age so the 10 MB disk cache can reuse them, and it allows
 * 90 seconds to connect and to read. createService adds a Basic credentials header built from
 * string resources; createAuthService installs an AuthInterceptor for a token once and rebuilds
 * Retrofit so that services created afterwards send the header.
 */
package app.network;

import android.text.TextUtils;
import android.util.Log;

import com.zalratec.mix.photo.collage.MyApplication;
import com.zalratec.mix.photo.collage.R;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitProvider {
    /**
     * A builder taken from a fully configured client; createAuthService keeps adding to it, so
     * each later rebuild carries every auth interceptor added before.
     */
    public static OkHttpClient.Builder clientBuilder = buildClient().newBuilder();
    /**
     * buildClient() runs during static initialization, so MyApplication.getContext() must already
     * return a context when this class first loads.
     * The base URL setting (R.string.frames_api_url) is read then too.
     */
    public static Retrofit.Builder retrofitBuilder =
            new Retrofit.Builder()
                    .baseUrl(MyApplication.getContext().getString(R.string.frames_api_url))
                    .client(clientBuilder.build())
                    .addConverterFactory(GsonConverterFactory.create());
    /**
     * Replaced whenever a new token's interceptor is added, so services created earlier keep the
     * previous client.
     */
    public static Retrofit retrofit = retrofitBuilder.build();

    public static <S> S createService(Class<S> serviceClass) {
        // Credentials.basic encodes the user and password as a Basic Authorization value, which
        // then serves as the token for createAuthService.
        return createAuthService(serviceClass, Credentials.basic(MyApplication.getContext().getString(R.string.frames_api_user),
                MyApplication.getContext().getString(R.string.frames_api_password)));
    }

    public static OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Logging is added before the offline interceptor, so it logs the request before the
        // offline interceptor changes it. The network interceptor runs only when a request reaches
        // the server, so answers served from the cache skip it.
        builder.addInterceptor(loggingInterceptor())
                .addInterceptor(offlineCacheInterceptor())
                .addNetworkInterceptor(cacheControlInterceptor())
                .readTimeout(90, TimeUnit.SECONDS)
                .connectTimeout(90, TimeUnit.SECONDS)
                .cache(createCache());

        return builder.build();
    }

    public static Cache createCache() {
        // A null result leaves the client without a disk cache.
        Cache cache = null;
        try {
            cache = new Cache(new File(MyApplication.getContext().getCacheDir(), "http-cache"), 10 * 1024 * 1024); // 10 MB
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cache;
    }

    public static Interceptor cacheControlInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Overwrites any Cache-Control header from the server, so the cache treats each
                // stored response as fresh for two minutes.
                Response response = chain.proceed(chain.request());

                CacheControl cacheControl = new CacheControl.Builder()
                        .maxAge(2, TimeUnit.MINUTES)
                        .build();

                return response.newBuilder()
                        .header("Cache-Control", cacheControl.toString()).build();
            }
        };
    }

    public static Interceptor offlineCacheInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                // Offline, the cache may answer with a response up to seven days past expiry;
                // online requests pass unchanged.
                if (!MyApplication.isNetworkAvailable()) {
                    CacheControl cacheControl = new CacheControl.Builder()
                            .maxStale(7, TimeUnit.DAYS)
                            .build();

                    Request.Builder builder = request.newBuilder()
                            .cacheControl(cacheControl);

                    request = builder.build();
                }

                return chain.proceed(request);
            }
        };
    }

    public static <S> S createAuthService(Class<S> serviceClass, String token) {
        // A null or empty token skips installation and returns a service from the current Retrofit
        // instance.
        if (!TextUtils.isEmpty(token)) {
            AuthInterceptor interceptor = new AuthInterceptor(token);
            // Relies on AuthInterceptor's token equality, so a repeated token adds no second
            // interceptor and causes no rebuild.
            if (!clientBuilder.interceptors().contains(interceptor)) {
                clientBuilder.addInterceptor(interceptor);
                // Both the client and Retrofit are rebuilt because a built Retrofit keeps the
                // client it was given; services created from the old instance would not send the
                // header.
                retrofitBuilder.client(clientBuilder.build());
                retrofit = retrofitBuilder.build();
            }
        }
        return retrofit.create(serviceClass);
    }

    public static HttpLoggingInterceptor loggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("xxx", message);
            }
        });
        // BODY level logs the headers and full body of every request and response.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }
}
