/*
 * Text record with title, icon, url, source, summary, author, content, file number, counts and a
 * ClassType, carried as a Parcelable. Its twelve fields are written and read in one fixed order,
 * so writeToParcel and the protected Parcel constructor must change together.
 */
package com.allevo.exam.model;

import android.os.Parcel;
import android.os.Parcelable;

public class THJL implements Parcelable {
    public String id;
    public String title;
    public String icon;
    public String url;
    public String source;
    public String summary;
    public String author;
    public int created_at;
    public int read_count;
    public String content;
    public String file_no;
    public ClassType type;

    /**
     * The no-arg constructor leaves every field null or 0 for callers that set the public fields
     * directly.
     */
    public THJL() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.icon);
        dest.writeString(this.url);
        dest.writeString(this.source);
        dest.writeString(this.summary);
        dest.writeString(this.author);
        dest.writeInt(this.created_at);
        dest.writeInt(this.read_count);
        dest.writeString(this.content);
        dest.writeString(this.file_no);
        // type is written last, with its class, and read back using ClassType's class loader; a
        // null value survives as null.
        dest.writeParcelable(this.type, flags);
    }

    protected THJL(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.icon = in.readString();
        this.url = in.readString();
        this.source = in.readString();
        this.summary = in.readString();
        this.author = in.readString();
        this.created_at = in.readInt();
        this.read_count = in.readInt();
        this.content = in.readString();
        this.file_no = in.readString();
        this.type = in.readParcelable(ClassType.class.getClassLoader());
    }

    /**
     * CREATOR rebuilds a THJL through the protected constructor; newArray only allocates, so every
     * slot starts null.
     */
    public static final Parcelable.Creator<THJL> CREATOR = new Parcelable.Creator<THJL>() {
        @Override
        public THJL createFromParcel(Parcel source) {
            return new THJL(source);
        }

        @Override
        public THJL[] newArray(int size) {
            return new THJL[size];
        }
    };
}
