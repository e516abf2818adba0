/*
 * OkHttp interceptor that sets the stored token as the Authorization header on each request
 * passing through it, replacing any value already there. Equality and hash code depend only on the
 * token, so RetrofitProvider can tell whether an interceptor for that token is already installed.
 * A null token hashes to 0, which matches TextUtils.equals treating two nulls as equal.
 */
package app.network;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {

    public String authToken;

    public AuthInterceptor(String token) {
        this.authToken = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request original = chain.request();

        Request.Builder builder = original.newBuilder();
        Request request = builder.header("Authorization", authToken).build();

        return chain.proceed(request);
    }

    // Interceptors with the same token are equal, so the same one is not added twice
    @Override
    public boolean equals(Object o) {
        return o instanceof AuthInterceptor && TextUtils.equals(authToken, ((AuthInterceptor) o).authToken);
    }

    @Override
    public int hashCode() {
        return authToken != null ? authToken.hashCode() : 0;
    }
}
