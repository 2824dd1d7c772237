/*
 * Abstract base for dated items with a title, URL, publication date string, address and
 * coordinates. The private fields have no setters and are mapped by Gson, which reads
 * "published_at" into publishedAt. getDataFormatted turns the stored date into text for display.
 */
package com.zalrator.data.common;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class OccasionItem {

    private String title;
    private String url;
    @SerializedName("published_at")
    private String publishedAt;
    private String address;
    /**
     * Latitude and longitude are primitives, so they stay 0.0 when the source omits them.
     */
    private double latitude;
    private double longitude;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    // Formats publishedAt as "day month year"; empty if it can't be parsed.
    public String getDataFormatted(){

        // Only the date part is read. SimpleDateFormat.parse(String) stops after yyyy-MM-dd and
        // ignores any trailing time text.
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        String newDate = "";
        try {
            Date date = inputFormat.parse(getPublishedAt());

            // From API 26, java.time is used and the month name is always Italian, so month 3
            // becomes "marzo". Converting through the system zone gives back the same local day
            // that the parser produced at midnight.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                LocalDate localDate = date.toInstant()
                        .atZone(ZoneId.systemDefault())
                        .toLocalDate();

                String month = localDate.getMonth().getDisplayName(TextStyle.FULL, Locale.ITALIAN);
                int day   = localDate.getDayOfMonth();
                int year  = localDate.getYear();
                newDate = day + " " + month + " " + year;
            } else {

                // Before API 26, the month name comes from the device's default locale rather than
                // from Italian.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM");
                String month = monthFormat.format(calendar.getTime());
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int year = calendar.get(Calendar.YEAR);
                newDate = day + " " + month + " " + year;
            }

        } catch (ParseException e) {
            // Only ParseException is caught here. After it, newDate is still empty.
            e.printStackTrace();
        }

        return newDate;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "OccasionItem{" +
                "title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", publishedAt='" + publishedAt + '\'' +
                ", address='" + address + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
