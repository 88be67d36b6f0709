package com.allevo.exam.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The organisation a member belongs to: type is PARTY_COMMITTEE, BRANCH_COMMITTEE or
 * CLASS_COMMITTEE; secretary is a member id, superior an organisation id, sub_count how many
 * organisations are directly under it.
 */
public class Organization implements Parcelable {
    public String id;
    public String name;
    public String type;
    public String secretary;
    public String superior;
    public int sub_count;

    public Organization() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor read order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.secretary);
        dest.writeString(this.superior);
        dest.writeInt(this.sub_count);
    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    protected Organization(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.type = in.readString();
        this.secretary = in.readString();
        this.superior = in.readString();
        this.sub_count = in.readInt();
    }

    public static final Creator<Organization> CREATOR = new Creator<Organization>() {
        @Override
        public Organization createFromParcel(Parcel source) {
            return new Organization(source);
        }

        @Override
        public Organization[] newArray(int size) {
            return new Organization[size];
        }
    };
}
