/*
 * Named, typed group of Huodong records. It is made Parcelable by writing name, type and the
 * huodong list in that order and reading them back the same way.
 */
package com.allevo.exam.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SHYK implements Parcelable {
    public String name;
    public String type;
    public List<Huodong> huodongs;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeTypedList(this.huodongs);
    }

    public SHYK() {
    }

    protected SHYK(Parcel in) {
        this.name = in.readString();
        this.type = in.readString();
        // Each Huodong is rebuilt through Huodong.CREATOR, so the field order inside Huodong must
        // also stay in step; a null list reads back as null.
        this.huodongs = in.createTypedArrayList(Huodong.CREATOR);
    }

    public static final Parcelable.Creator<SHYK> CREATOR = new Parcelable.Creator<SHYK>() {
        @Override
        public SHYK createFromParcel(Parcel source) {
            return new SHYK(source);
        }

        @Override
        public SHYK[] newArray(int size) {
            return new SHYK[size];
        }
    };
}
