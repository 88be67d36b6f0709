/*
 * Links one Message notice to an id, a read flag and a creation time, and carries them as a
 * Parcelable written and read in a fixed field order.
 */
package com.allevo.exam.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageMember implements Parcelable {
    public String id;
    public Message notice;
    public boolean read;
    public int created_at;

    public MessageMember() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // notice is written with its class, so readParcelable, given Message's class loader, can
        // rebuild it or return null.
        dest.writeParcelable(this.notice, flags);
        // read is stored as byte 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.read ? (byte) 1 : (byte) 0);
        dest.writeInt(this.created_at);
    }

    protected MessageMember(Parcel in) {
        this.id = in.readString();
        this.notice = in.readParcelable(Message.class.getClassLoader());
        this.read = in.readByte() != 0;
        this.created_at = in.readInt();
    }

    /**
     * CREATOR rebuilds a MessageMember from a parcel; newArray leaves every slot null.
     */
    public static final Parcelable.Creator<MessageMember> CREATOR = new Parcelable.Creator<MessageMember>() {
        @Override
        public MessageMember createFromParcel(Parcel source) {
            return new MessageMember(source);
        }

        @Override
        public MessageMember[] newArray(int size) {
            return new MessageMember[size];
        }
    };
}
