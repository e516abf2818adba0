/*
 * A Parcelable pair of a resource id and a type code, rebuilt from a Parcel through CREATOR.
 */
package com.zalratec.mix.photo.collage.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoFrame implements Parcelable {
    /**
     * Android finds this field by name when unparceling a PhotoFrame.
     */
    public static final Creator<PhotoFrame> CREATOR = new PhotoFrameCreator();
    public int resourceId;
    public int type;

    static class PhotoFrameCreator implements Creator<PhotoFrame> {
        PhotoFrameCreator() {
        }

        @Override
        public PhotoFrame createFromParcel(Parcel parcel) {
            return new PhotoFrame(parcel);
        }

        @Override
        public PhotoFrame[] newArray(int i) {
            return new PhotoFrame[i];
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public PhotoFrame(int resourceId, int type) {
        this.resourceId = resourceId;
        this.type = type;
    }

    public int getResourceId() {
        return this.resourceId;
    }

    public int getType() {
        return this.type;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.resourceId);
        parcel.writeInt(this.type);
    }

    /**
     * Must read resourceId and then type, matching writeToParcel, because a Parcel stores values
     * by position only.
     */
    public PhotoFrame(Parcel parcel) {
        this.resourceId = parcel.readInt();
        this.type = parcel.readInt();
    }
}
