/*
 * Describes an issue category from JSON, with an eta value, tag ids, custom fields and two boxed
 * flags that start as true through their initializers.
 */
package com.zalrator.data.issues;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IssueCategory {

    @SerializedName("id")
    private long issueCategoryId;
    private String name;
    private String description;
    private long eta;
    private List<Long> tags;
    private List<CustomField> fields;
    /**
     * Boxed, so these flags can be null; their field names double as the JSON keys.
     */
    private Boolean mandatory_message = true;
    private Boolean is_selectable = true;


    public String getDescription() {
        return description;
    }

    public long getIssueCategoryId() {
        return issueCategoryId;
    }

    public String getName() {
        return name;
    }

    public long getEta() {
        return eta;
    }

    public List<Long> getTags() {
        return tags;
    }

    public Boolean getMandatory_message() {
        return mandatory_message;
    }

    public Boolean getIs_selectable() {
        return is_selectable;
    }

    public void setIs_selectable(Boolean is_selectable) {
        this.is_selectable = is_selectable;
    }

    public void setMandatory_message(Boolean mandatory_message) {
        // Maps null to true, so the getter never returns null after this setter runs;
        // setIs_selectable above has no such guard.
        if (mandatory_message == null)
            this.mandatory_message = true;
        else
            this.mandatory_message = mandatory_message;
    }

    public List<CustomField> getFields() {
        return fields;
    }

    @Override
    public String toString() {
        // Prints only the id, name, eta and tags.
        return "IssueCategory{" +
                "issueCategoryId=" + issueCategoryId +
                ", name='" + name + '\'' +
                ", eta=" + eta +
                ", tags=" + tags +
                '}';
    }

}
