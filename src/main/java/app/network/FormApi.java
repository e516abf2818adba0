/*
 * Retrofit call that posts a device id, an email and message text as URL-encoded form fields to a
 * form response endpoint, discarding the reply body.
 */
package app.network;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FormApi {

    @FormUrlEncoded
    @POST("YOUR_FORM_ID/formResponse")
    Call<Void> submitForm(@Field("entry.302435211") String device_id, @Field("entry.550505199") String email, @Field("entry.264646940") String content);

}
