/*
 * Carries one study article between screens as a Parcelable. writeToParcel writes the eight fields
 * in a fixed sequence, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same sequence. Adding or moving a field means changing both.
 */
package com.allevo.exam.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A study article (theory, rules, collective study). created_at is in seconds.
 */
public class Info implements Parcelable {
    public String id;
    public String title;
    public String icon;
    public String source;
    public String author;
    public int created_at;
    public String content;
    public String file_no;

    public Info() {
    }

    @Override
    public int describeContents() {
        // 0 because only strings and an int are written, with no file descriptors.
        return 0;
    }

    /**
     * Order must match the Parcel constructor read order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.icon);
        dest.writeString(this.source);
        dest.writeString(this.author);
        // The one int among the strings. Reading it back with any call other than readInt at this
        // point would shift every later field.
        dest.writeInt(this.created_at);
        dest.writeString(this.content);
        dest.writeString(this.file_no);
    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    protected Info(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.icon = in.readString();
        this.source = in.readString();
        this.author = in.readString();
        this.created_at = in.readInt();
        this.content = in.readString();
        this.file_no = in.readString();
    }

    /**
     * Android looks this field up by name to rebuild an Info from a Parcel; newArray only
     * allocates empty slots.
     */
    public static final Creator<Info> CREATOR = new Creator<Info>() {
        @Override
        public Info createFromParcel(Parcel source) {
            return new Info(source);
        }

        @Override
        public Info[] newArray(int size) {
            return new Info[size];
        }
    };
}
