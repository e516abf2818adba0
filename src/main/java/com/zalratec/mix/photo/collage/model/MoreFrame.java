/*
 * A Parcelable record of two URL strings and a frame count. Gson fills it from JSON through the
 * SerializedName keys, and CREATOR rebuilds it from a Parcel.
 */
package com.zalratec.mix.photo.collage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MoreFrame implements Parcelable {
    /**
     * Android looks up this static field by name when it rebuilds instances from a Parcel.
     */
    public static final Creator<MoreFrame> CREATOR = new MoreFrameCreator();
    @SerializedName("image_url")
    public String imgUrl;
    @SerializedName("image_thumbnail_url")
    public String imgThumb;
    @SerializedName("number_frame")
    public int numberFrame;

    static class MoreFrameCreator implements Creator<MoreFrame> {
        MoreFrameCreator() {
        }

        @Override
        public MoreFrame createFromParcel(Parcel parcel) {
            return new MoreFrame(parcel);
        }

        @Override
        public MoreFrame[] newArray(int i) {
            return new MoreFrame[i];
        }
    }

    public MoreFrame() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.imgUrl);
        parcel.writeString(this.imgThumb);
        parcel.writeInt(this.numberFrame);
    }

    /**
     * Reads the fields in the order writeToParcel writes them; changing one order without the
     * other would shift every value.
     */
    public MoreFrame(Parcel parcel) {
        this.imgUrl = parcel.readString();
        this.imgThumb = parcel.readString();
        this.numberFrame = parcel.readInt();
    }
}
