/*
 * A plain model of one emergency number. It declares only getters, so its three fields can be set
 * from outside the class only by reflection, as a JSON reader does, and toString prints all three.
 */
package com.zalrator.data.civil.defence.numbers;

/**
 * An emergency phone number with the name shown beside it.
 */
public class Number {

    private long id;
    private String name;
    private String number;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public String toString() {
        return "Number{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", number='" + number + '\'' +
                '}';
    }
}
