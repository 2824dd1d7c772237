/*
 * Holds one address suggestion for a floating search view, pairing the text shown to the user with
 * an array of coordinates, and lets it travel through Android parcels.
 */
package com.zalrator.issues.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

public class AddressSuggestion implements SearchSuggestion {


    private String address;
    private double[] coordinates;

    /**
     * The array is stored as given and is not copied, so the caller and this object share it.
     */
    public AddressSuggestion(String address, double[] coordinates) {
        this.address = address;
        this.coordinates = coordinates;

    }

    @Override
    public String getBody() {
        return this.address;
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them, address string first and
     * then the double array; changing one order without the other would mix up the values.
     */
    public AddressSuggestion(Parcel parcel) {
        this.address = parcel.readString();
        this.coordinates = parcel.createDoubleArray();

    }

    public static final Parcelable.Creator<AddressSuggestion> CREATOR = new Parcelable.Creator<AddressSuggestion>() {
        @Override
        public AddressSuggestion createFromParcel(Parcel in) {
            return new AddressSuggestion(in);
        }

        @Override
        public AddressSuggestion [] newArray(int size) {
            return new AddressSuggestion[size];
        }
    };

    /**
     * Returns the stored array itself, so any change the caller makes to it is seen here too.
     */
    public double[] getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(double[] coordinates) {
        this.coordinates = coordinates;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(address);
        parcel.writeDoubleArray(coordinates);
    }
}
