/*
 * Named group of Info records with an id and a creation time. It is made Parcelable by writing and
 * reading id, name, records and created_at in one fixed order.
 */
package com.allevo.exam.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LLXXType implements Parcelable {
    public String id;
    public String name;
    public List<Info> records;
    public int created_at;

    public LLXXType() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        // writeTypedList stores each Info without its class name, so the read must pass
        // Info.CREATOR explicitly; a null list comes back as null.
        dest.writeTypedList(this.records);
        dest.writeInt(this.created_at);
    }

    protected LLXXType(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.records = in.createTypedArrayList(Info.CREATOR);
        this.created_at = in.readInt();
    }

    public static final Creator<LLXXType> CREATOR = new Creator<LLXXType>() {
        @Override
        public LLXXType createFromParcel(Parcel source) {
            return new LLXXType(source);
        }

        @Override
        public LLXXType[] newArray(int size) {
            return new LLXXType[size];
        }
    };
}
