/*
 * Wraps one menu name so it can be passed between Android components as a Parcelable:
 * writeToParcel writes the name, and the Parcel constructor reads it back.
 */
package com.zalrator.data.newmenu;

import android.os.Parcel;
import android.os.Parcelable;

public class SubMenu implements Parcelable {
    public final String name;

    public String getName() {
        return name;
    }

    public SubMenu(String name) {
        this.name = name;
    }

    /**
     * Reads exactly the one string that writeToParcel writes; any new field must be written and
     * read in the same order in both places.
     */
    protected SubMenu(Parcel in) {
        this.name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubMenu> CREATOR = new Creator<SubMenu>() {
        @Override
        public SubMenu createFromParcel(Parcel parcel) {
            return new SubMenu(parcel);
        }

        @Override
        public SubMenu[] newArray(int i) {
            return new SubMenu[i];
        }
    };
}
