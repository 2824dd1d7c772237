/*
 * Adds no state to OccasionCategory; toString prefixes the parent's text with "EventCategory{} ".
 */
package com.zalrator.data.event;

import com.zalrator.data.common.OccasionCategory;

public class EventCategory extends OccasionCategory {

    public EventCategory() {}

    @Override
    public String toString() {
        return "EventCategory{} " + super.toString();
    }
}
