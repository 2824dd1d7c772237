package com.zalrator.data.concilia.common;

/**
 * A date as the server writes it: year, month (1-12) and day as separate numbers.
 */
public class XMLGregorianCalendarWrapper {

    private int year;
    private int month;
    private int day;

    public XMLGregorianCalendarWrapper() {
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public String toString() {
        return "XMLGregorianCalendarWrapper{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                '}';
    }
}
