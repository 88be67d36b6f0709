/*
 * Mailbox message with content, a remark, a creation time and a read count. It is made Parcelable
 * by writing and reading these five fields in one fixed order, and both methods must change
 * together.
 */
package com.allevo.exam.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MailBox implements Parcelable {
    public String id;
    public String content;
    public String remark;
    public int created_at;
    public int read_count;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeString(this.remark);
        dest.writeInt(this.created_at);
        dest.writeInt(this.read_count);
    }

    /**
     * The no-arg constructor is for callers that fill the public fields directly; every field
     * starts null or 0.
     */
    public MailBox() {
    }

    protected MailBox(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        this.remark = in.readString();
        this.created_at = in.readInt();
        this.read_count = in.readInt();
    }

    /**
     * CREATOR rebuilds a MailBox through the protected Parcel constructor; newArray only
     * allocates, so every slot starts null.
     */
    public static final Parcelable.Creator<MailBox> CREATOR = new Parcelable.Creator<MailBox>() {
        @Override
        public MailBox createFromParcel(Parcel source) {
            return new MailBox(source);
        }

        @Override
        public MailBox[] newArray(int size) {
            return new MailBox[size];
        }
    };
}
