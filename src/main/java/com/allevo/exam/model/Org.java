/*
 * Moves a unit of the organisation tree through a Parcel, together with its secretary and the
 * whole subtree of subordinate units. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that order. Each subordinate is
 * rebuilt in turn with Org.CREATOR.
 */
package com.allevo.exam.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A unit of the organisation tree, with its subordinate units nested. order is the
 * position Utils.sort puts it in; check is the choice on a target list.
 */
public class Org implements Parcelable {
    public String id;
    public String name;
    public String contact;
    public String linkman;
    public int order;
    public Member secretary;
    public List<Org> subordinate;
    public boolean check;

    public Org() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.contact);
        dest.writeString(this.linkman);
        dest.writeInt(this.order);
        dest.writeParcelable(this.secretary, flags);
        // writeTypedList writes the count and then each Org in place by calling its writeToParcel,
        // so a deep tree makes a large parcel. A null list is written as -1, and
        // createTypedArrayList reads that back as null.
        dest.writeTypedList(this.subordinate);
        dest.writeByte(this.check ? (byte) 1 : (byte) 0);
    }

    protected Org(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.contact = in.readString();
        this.linkman = in.readString();
        this.order = in.readInt();
        this.secretary = in.readParcelable(Member.class.getClassLoader());
        this.subordinate = in.createTypedArrayList(Org.CREATOR);
        this.check = in.readByte() != 0;
    }

    public static final Creator<Org> CREATOR = new Creator<Org>() {
        @Override
        public Org createFromParcel(Parcel source) {
            return new Org(source);
        }

        @Override
        public Org[] newArray(int size) {
            return new Org[size];
        }
    };
}
