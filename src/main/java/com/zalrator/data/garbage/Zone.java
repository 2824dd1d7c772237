package com.zalrator.data.garbage;

/**
 * The collection zone found for a street and house number. An id of 0, also when the key is
 * missing, means no zone matched.
 */
public class Zone {

    private long id;

    public long getId() {
        return id;
    }

    @Override
    public String toString() {
        return "Zone{" +
                "id=" + id +
                '}';
    }
}
