package com.zalrator.data.common;

import com.zalrator.data.issues.CustomField;

import java.util.List;

/**
 * One entry of the issue category lists: a tag from the server, or a category shown in the same
 * list. Gson reads and writes it with the keys id, name, mandatory_message, description,
 * is_selectable and fields. Equality and hash use only the id, so a list or set holds one entry
 * per id whatever its other values.
 */
public class Tag {

    /**
     * Boxed, and getId returns this same object, so a button tagged with it can be matched by
     * reference.
     */
    private Long id;
    private String name;
    private String description;
    private List<CustomField> fields;
    /**
     * Both flags are true when the JSON lacks the key, because Gson runs these initializers
     * through the no-argument constructor.
     */
    private Boolean mandatory_message = true;
    private Boolean is_selectable = true;

    /**
     * Used by Gson.
     */
    public Tag() {
    }

    public Tag(long id, String name, Boolean mandatory_message, String description, Boolean is_selectable, List<CustomField> fields) {
        this.id = id;
        this.name = name;
        this.mandatory_message = mandatory_message;
        this.description = description;
        this.is_selectable = is_selectable;
        this.fields = fields;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getMandatory_message() {
        return mandatory_message;
    }

    public Boolean getIs_selectable() {
        return is_selectable;
    }

    public List<CustomField> getFields() {
        return fields;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Tag tag = (Tag) o;

        return id != null ? id.equals(tag.id) : tag.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Tag{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", mandatory_message=" + mandatory_message +
                ", is_selectable=" + is_selectable +
                '}';
    }
}
