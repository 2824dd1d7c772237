package com.zalrator.data.civil.defence.alerts;

/**
 * An alert level: its name, its colour as a string Color.parseColor accepts (e.g. "#FF0000") and
 * an HTML description.
 */
public class CivilDefenceLevel {

    private long id;
    private String name;
    private String color;
    private String description;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "CivilDefenceLevel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", color='" + color + '\'' +
                '}';
    }
}
