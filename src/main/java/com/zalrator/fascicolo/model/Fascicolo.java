package com.zalrator.fascicolo.model;

/**
 * One card of the citizen's file menu. The title also picks the card's icon and its screen, so it
 * must be one of the titles FascicoloFragment defines; type tells the kind of section.
 */
public class Fascicolo {

    private String title;
    private String desc;
    private int type;

    public Fascicolo(String title, String desc, int type) {
        this.title = title;
        this.desc = desc;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "Fascicolo{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", type=" + type +
                '}';
    }
}
