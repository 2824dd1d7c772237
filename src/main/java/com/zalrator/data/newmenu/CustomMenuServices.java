package com.zalrator.data.newmenu;

/**
 * A municipality's own services section, listed in the menu under its name. Its id selects the
 * services shown in that section.
 */
public class CustomMenuServices {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "CustomMenuServices{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
