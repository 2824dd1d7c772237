/*
 * Models a waste collection calendar read from JSON, with a zone and type icons keyed by the
 * serialized names on its fields. Identity rests on calendarId alone: equals and hashCode ignore
 * every other field, so two calendars with the same id count as one in sets and maps. The nested
 * Zone turns relative upload links in its HTML description into absolute ones, using the subdomain
 * of the municipality stored in shared preferences at the moment the getter runs.
 */
package com.zalrator.data.garbage;

import com.google.gson.annotations.SerializedName;
import com.zalrator.data.common.Image;
import com.zalrator.data.municipality.Municipality;

import java.util.Objects;

public class GarbageCalendar {

    @SerializedName("id")
    private Long calendarId;
    private String name;
    private Zone zone;
    @SerializedName("calendar_type_name")
    private String calendarTypeName;
    @SerializedName("calendar_type_icon")
    private Image calendarTypeIcons;
    @SerializedName("calendar_type_icon_grey")
    private Image calendarTypeIconsGrey;

    /**
     * Sets only the id; the other fields have no setters and stay null unless filled reflectively,
     * as Gson does from the serialized names.
     */
    public GarbageCalendar(Long calendarId) {
        this.calendarId = calendarId;
    }

    public Long getCalendarId() {
        return calendarId;
    }

    public String getName() {
        return name;
    }

    public Zone getZone() {
        return zone;
    }

    public String getCalendarTypeName() {
        return calendarTypeName;
    }

    public Image getCalendarTypeIcons() {
        return calendarTypeIcons;
    }

    public Image getCalendarTypeIconsGrey() {
        return calendarTypeIconsGrey;
    }

    /**
     * A non-static inner class, so any Zone built in code needs an enclosing GarbageCalendar
     * instance.
     */
    public class Zone {
        private String name;

        private String description;

        public String getName() {
            return name;
        }

        // Rewrites relative upload links in the description to absolute URLs on the municipality's host
        public String getDescription() {
            Municipality municipality = Municipality.loadFromSharedPreferences();
            String httpsPrefix = "\"https://";
            if (this.description != null) {
                if (description.contains("/uploads/ckeditor/attachments")) {
                    this.description = this.description.replace("\"/uploads/ckeditor/attachments",  httpsPrefix+municipality.getSubdomain()+"/uploads/ckeditor/attachments");
                }
                if (description.contains("/uploads/ckeditor/attachments")) {
                    this.description = this.description.replace("\"/uploads/ckeditor/attachments",  httpsPrefix+municipality.getSubdomain()+"/uploads/ckeditor/attachments");
                }
                if (description.contains("/uploads/ckeditor/pictures")) {
                    this.description = this.description.replace("\"/uploads/ckeditor/pictures",  httpsPrefix+municipality.getSubdomain()+"/uploads/ckeditor/pictures");
                }
                // The s3 paths begin with "/s3 after the quote, so the replacements above, which
                // need "/uploads right after the quote, never touch them.
                if (description.contains("s3/uploads/ckeditor/pictures")) {
                    this.description = this.description.replace("\"/s3/uploads/ckeditor/pictures",  httpsPrefix+municipality.getSubdomain()+"/s3/uploads/ckeditor/pictures");
                }
                if (description.contains("s3/uploads/ckeditor/attachments")) {
                    this.description = this.description.replace("\"/s3/uploads/ckeditor/attachments",  httpsPrefix+municipality.getSubdomain()+"/s3/uploads/ckeditor/attachments");
                }
            }
            return this.description;
        }

        @Override
        public String toString() {
            return "Zone{" +
                    "name='" + name + '\'' +
                    ", description='" + description + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "GarbageCalendar{" +
                "calendarId=" + calendarId +
                ", name='" + name + '\'' +
                ", zone=" + zone +
                ", calendarTypeName='" + calendarTypeName + '\'' +
                ", calendarTypeIcons=" + calendarTypeIcons +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GarbageCalendar that = (GarbageCalendar) o;

        // Objects.equals also treats two null ids as equal.
        return Objects.equals(calendarId, that.calendarId);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves, the same value
        // Long.hashCode gives; id 5 hashes to 5. The id is unboxed here, so it must be non-null.
        return (int) (calendarId ^ (calendarId >>>32));
    }
}
