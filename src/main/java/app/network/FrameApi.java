/*
 * Retrofit call that fetches frames in pages of 40, starting at the offset the caller gives.
 */
package app.network;

import app.model.MoreFramesResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FrameApi {

    @GET("api/frame/flower/?limit=40")
    Call<MoreFramesResponse> fetchFrames(@Query("offset") int offset);
}
