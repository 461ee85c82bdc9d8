/*
 * Carries a channel-list index and name, and implements Parcelable so it can be passed through an
 * Android Parcel and rebuilt by CREATOR.
 */
package com.tordalia.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DtvLCNChListInfo implements Parcelable {
    private int mChListIndex;
    private String mChListName;

    public DtvLCNChListInfo(int chlistIndex, String chlistName) {
        mChListIndex = chlistIndex;
        mChListName = chlistName;
    }

    public void setChListIndex(int index) {
        mChListIndex = index;
    }

    public int getChListIndex(){
        return mChListIndex;
    }

    public void setChListName(String name) {
        mChListName = name;
    }

    public String getChListName() {
        return mChListName;
    }

    @Override
    public String toString() {
        return "DtvLCNChList " + "list_index=" + mChListIndex + " list_name=" + mChListName;
    }

    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    /**
     * Writes the name before the index; the Parcel constructor must read in this same order, or
     * the values are misread.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mChListName);
        dest.writeInt(mChListIndex);
    }

    DtvLCNChListInfo(Parcel in) {
        mChListName = in.readString();
        mChListIndex = in.readInt();
    }

    public static final Parcelable.Creator<DtvLCNChListInfo> CREATOR = new Parcelable.Creator<DtvLCNChListInfo> () {
        // Called by the platform to rebuild an object from a Parcel; newArray serves array
        // unparceling.
        public DtvLCNChListInfo createFromParcel(Parcel in) {
            return new DtvLCNChListInfo(in);
        }

        public DtvLCNChListInfo[] newArray(int size) {
            return new DtvLCNChListInfo[size];
        }
    };
    
}
