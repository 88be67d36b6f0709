/*
 * Moves a member through a Parcel, along with its organisation and its list choices. writeToParcel
 * writes nine strings, then the nested Organization, then is_check, and reason last. The Parcel
 * constructor, reached through CREATOR, reads them back in exactly that order. A Parcel holds no
 * field names, so the writes and the reads must always change together.
 */
package com.allevo.exam.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A party member: the signed-in user (stored by Utils) and the rows of member lists.
 * admin is "YES" for a mailbox administrator; is_check and reason are the
 * choices made on an attendance or notice list (null until chosen).
 */
public class Member implements Parcelable {
    public String id;
    public String name;
    public String avatar_url;
    public String sex;
    public String phone;
    public String post;
    public String join_date;
    public String formal_date;
    public String admin;
    public Organization organization;
    public Boolean is_check;
    public String reason;

    public Member() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.avatar_url);
        dest.writeString(this.sex);
        dest.writeString(this.phone);
        dest.writeString(this.post);
        dest.writeString(this.join_date);
        dest.writeString(this.formal_date);
        dest.writeString(this.admin);
        // writeParcelable stores the Organization's class name ahead of its fields, or a null
        // marker, so a member with no organisation comes back with null.
        dest.writeParcelable(this.organization, flags);
        // writeValue keeps null apart from false, so a row that was never chosen is still unchosen
        // after the trip; a plain boolean write could not carry null.
        dest.writeValue(this.is_check);
        dest.writeString(this.reason);
    }

    protected Member(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.avatar_url = in.readString();
        this.sex = in.readString();
        this.phone = in.readString();
        this.post = in.readString();
        this.join_date = in.readString();
        this.formal_date = in.readString();
        this.admin = in.readString();
        this.organization = in.readParcelable(Organization.class.getClassLoader());
        this.is_check = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.reason = in.readString();
    }

    public static final Creator<Member> CREATOR = new Creator<Member>() {
        @Override
        public Member createFromParcel(Parcel source) {
            return new Member(source);
        }

        @Override
        public Member[] newArray(int size) {
            return new Member[size];
        }
    };
}
