/*
 * Passes a category's id and name through a Parcel. writeToParcel writes id and then name, and
 * CREATOR rebuilds the object by calling the protected constructor, which reads them in the same
 * order.
 */
package com.allevo.exam.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A category (type of study material, post or test).
 */
public class ClassType implements Parcelable {
    public String id;
    public String name;

    public ClassType() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    protected ClassType(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    /**
     * Parcel finds this static field by its name CREATOR when it rebuilds single ClassType objects
     * and arrays of them.
     */
    public static final Creator<ClassType> CREATOR = new Creator<ClassType>() {
        @Override
        public ClassType createFromParcel(Parcel source) {
            return new ClassType(source);
        }

        @Override
        public ClassType[] newArray(int size) {
            return new ClassType[size];
        }
    };
}
