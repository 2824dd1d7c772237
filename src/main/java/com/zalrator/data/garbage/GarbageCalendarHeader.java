package com.zalrator.data.garbage;

/**
 * Holds the start of a calendar entry as the server's raw "yyyy-MM-dd'T'HH:mm:ss" string. On its
 * own it is the header row above the entries that share that start.
 */
public class GarbageCalendarHeader {

    private String start;

    public GarbageCalendarHeader() {
    }

    public GarbageCalendarHeader(String start) {
        this.start = start;
    }

    public String getStart() {
        return start;
    }

    @Override
    public String toString() {
        return "GarbageCalendarHeader{" +
                "start='" + start + '\'' +
                '}';
    }
}
