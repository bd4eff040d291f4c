/*
 * Holds the user's nick, picture, unprizeCount and two new-item flags, with getters only, and
 * carries them across a Parcel. writeToParcel and the Parcel constructor must keep the same field
 * order and types, since the Parcel carries no field names; CREATOR is how Android rebuilds the
 * object from it.
 */
package com.taobao.alijk.business.out;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The user's profile (request type 6 of the portal). Parcelable, so the portal can hand it to the
 * profile tab in the "userinfo" argument.
 */
public class PersonalInfoOutData implements IMTOPDataObject, Parcelable {
    private String nick;
    private String pic;
    private int unprizeCount;
    private boolean hasNewRedPacket;
    private boolean hasNewUnrate;

    public PersonalInfoOutData() {
    }

    protected PersonalInfoOutData(Parcel in) {
        nick = in.readString();
        pic = in.readString();
        unprizeCount = in.readInt();
        // Booleans travel as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        hasNewRedPacket = in.readByte() != 0;
        hasNewUnrate = in.readByte() != 0;
    }

    public String getNick() {
        return nick;
    }

    public String getPic() {
        return pic;
    }

    public int getUnprizeCount() {
        return unprizeCount;
    }

    public boolean getHasNewRedPacket() {
        return hasNewRedPacket;
    }

    public boolean getHasNewUnrate() {
        return hasNewUnrate;
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nick);
        dest.writeString(pic);
        dest.writeInt(unprizeCount);
        dest.writeByte((byte) (hasNewRedPacket ? 1 : 0));
        dest.writeByte((byte) (hasNewUnrate ? 1 : 0));
    }

    public static final Creator<PersonalInfoOutData> CREATOR = new Creator<PersonalInfoOutData>() {
        @Override
        public PersonalInfoOutData createFromParcel(Parcel in) {
            return new PersonalInfoOutData(in);
        }

        @Override
        public PersonalInfoOutData[] newArray(int size) {
            // Returns an array of nulls of the given size for Android to fill.
            return new PersonalInfoOutData[size];
        }
    };
}
