package com.allevo.exam.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;

/**
 * A contact: a member as the contact screens show it. sortLetters is the upper-case
 * first letter of the name's pinyin ("#" when there is none), set by setSortLetters().
 */
public class Linkman implements Parcelable {
    public String id;
    public String name;
    public String avatar_url;
    public String sex;
    public String phone;
    public String post;
    public String join_date;
    public String formal_date;
    public Organization organization;
    public String sortLetters;

    public Linkman() {
    }

    /**
     * Where the first letters of the pinyin begin among GB2312's level-1 characters (which are
     * ordered by pinyin), as row * 100 + column; LETTERS holds the letter each one starts.
     */
    private static final int[] STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /**
     * sortLetters from the name's first character: a Latin letter as it is (upper case), a common
     * Chinese character by its pinyin, anything else "#".
     */
    public void setSortLetters() {
        sortLetters = "#";
        if (name == null || name.length() == 0) {
            return;
        }
        char c = name.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            sortLetters = String.valueOf(Character.toUpperCase(c));
            return;
        }
        try {
            byte[] b = String.valueOf(c).getBytes("GB2312");
            if (b.length == 2) {
                int code = ((b[0] & 0xff) - 160) * 100 + ((b[1] & 0xff) - 160);
                for (int i = 0; i < LETTERS.length(); i++) {
                    if (code >= STARTS[i] && code < STARTS[i + 1]) {
                        sortLetters = String.valueOf(LETTERS.charAt(i));
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            // sortLetters stays "#".
        }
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
        dest.writeString(this.avatar_url);
        dest.writeString(this.sex);
        dest.writeString(this.phone);
        dest.writeString(this.post);
        dest.writeString(this.join_date);
        dest.writeString(this.formal_date);
        dest.writeParcelable(this.organization, flags);
        dest.writeString(this.sortLetters);
    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    protected Linkman(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.avatar_url = in.readString();
        this.sex = in.readString();
        this.phone = in.readString();
        this.post = in.readString();
        this.join_date = in.readString();
        this.formal_date = in.readString();
        this.organization = in.readParcelable(Organization.class.getClassLoader());
        this.sortLetters = in.readString();
    }

    public static final Creator<Linkman> CREATOR = new Creator<Linkman>() {
        @Override
        public Linkman createFromParcel(Parcel source) {
            return new Linkman(source);
        }

        @Override
        public Linkman[] newArray(int size) {
            return new Linkman[size];
        }
    };
}
