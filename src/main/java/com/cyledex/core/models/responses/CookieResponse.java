/*
 * Carries a cookie and a random query-string parameter as strings, passed between components as a
 * Parcelable on top of IndianRailError.
 */
package com.cyledex.core.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

public class CookieResponse extends IndianRailError implements Parcelable {

    public static final Creator<CookieResponse> CREATOR = new Creator<CookieResponse>() {
        @Override
        public CookieResponse createFromParcel(Parcel in) {
            return new CookieResponse(in);
        }

        @Override
        public CookieResponse[] newArray(int size) {
            return new CookieResponse[size];
        }
    };
    public String randomQueryStringParameter;
    public String cookie;

    /**
     * The empty constructor lets instances be created without a parcel and filled field by field.
     */
    public CookieResponse() {

    }

    protected CookieResponse(Parcel in) {
        randomQueryStringParameter = in.readString();
        cookie = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the two fields declared here are written, in the same order the Parcel constructor
        // reads them.
        dest.writeString(randomQueryStringParameter);
        dest.writeString(cookie);
    }
}
