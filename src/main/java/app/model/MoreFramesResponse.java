/*
 * Gson target for the frames API reply, whose JSON results array becomes the list of MoreFrame
 * items.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import com.zalratec.mix.photo.collage.model.MoreFrame;

import java.util.List;

public class MoreFramesResponse {
    @SerializedName("results")
    public List<MoreFrame> frames;

    public List<MoreFrame> getFrames() {
        return frames;
    }
}
