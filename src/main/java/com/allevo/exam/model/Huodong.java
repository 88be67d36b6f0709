/*
 * Huodong record with its Organization, join and unjoin counts, and record strings, passed between
 * Android components as a Parcelable. writeToParcel and the protected Parcel constructor must list
 * the ten fields in the same order, because the parcel holds values only, without names.
 */
package com.allevo.exam.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Huodong implements Parcelable {

    public String id;

    public String subject;

    public String type;

    public Organization organization;


    public int join;

    public int unjoin;

    public List<String> records;

    public String scene;

    public int created_at;

    public String record;

    /**
     * The no-arg constructor leaves every field null or 0 for callers that set the public fields
     * directly.
     */
    public Huodong() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.subject);
        dest.writeString(this.type);
        // organization is written with its class and read back using Organization's class loader;
        // a null value survives the round trip as null.
        dest.writeParcelable(this.organization, flags);
        dest.writeInt(this.join);
        dest.writeInt(this.unjoin);
        // records is a list of strings and record below is a single string; each is written on its
        // own, and a null list reads back as null.
        dest.writeStringList(this.records);
        dest.writeString(this.scene);
        dest.writeInt(this.created_at);
        dest.writeString(this.record);
    }

    protected Huodong(Parcel in) {
        this.id = in.readString();
        this.subject = in.readString();
        this.type = in.readString();
        this.organization = in.readParcelable(Organization.class.getClassLoader());
        this.join = in.readInt();
        this.unjoin = in.readInt();
        this.records = in.createStringArrayList();
        this.scene = in.readString();
        this.created_at = in.readInt();
        this.record = in.readString();
    }

    /**
     * CREATOR lets Android rebuild a Huodong through the protected constructor; newArray only
     * allocates, so every slot starts null.
     */
    public static final Creator<Huodong> CREATOR = new Creator<Huodong>() {
        @Override
        public Huodong createFromParcel(Parcel source) {
            return new Huodong(source);
        }

        @Override
        public Huodong[] newArray(int size) {
            return new Huodong[size];
        }
    };
}
