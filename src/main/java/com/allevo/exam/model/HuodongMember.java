/*
 * One member's entry for a huodong, holding the owner Member, the subject, whether they joined,
 * and a reason. It is made Parcelable by writing and reading these five fields in one fixed order
 * through CREATOR.
 */
package com.allevo.exam.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HuodongMember implements Parcelable {
    public String id;
    public Member owner;
    public String subject;
    public boolean is_join;
    public String reason;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // owner is written with its class and rebuilt using Member's class loader, so a null owner
        // comes back as null.
        dest.writeParcelable(this.owner, flags);
        dest.writeString(this.subject);
        // is_join is stored as byte 1 or 0, and is read back as true for any nonzero byte.
        dest.writeByte(this.is_join ? (byte) 1 : (byte) 0);
        dest.writeString(this.reason);
    }

    public HuodongMember() {
    }

    protected HuodongMember(Parcel in) {
        this.id = in.readString();
        this.owner = in.readParcelable(Member.class.getClassLoader());
        this.subject = in.readString();
        this.is_join = in.readByte() != 0;
        this.reason = in.readString();
    }

    /**
     * CREATOR rebuilds a HuodongMember through the protected constructor; newArray leaves every
     * slot null.
     */
    public static final Parcelable.Creator<HuodongMember> CREATOR = new Parcelable.Creator<HuodongMember>() {
        @Override
        public HuodongMember createFromParcel(Parcel source) {
            return new HuodongMember(source);
        }

        @Override
        public HuodongMember[] newArray(int size) {
            return new HuodongMember[size];
        }
    };
}
