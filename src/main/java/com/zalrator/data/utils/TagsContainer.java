/*
 * Holds a device id and up to five municipality ids as strings, with containsId reporting whether
 * any slot holds a given id.
 */
package com.zalrator.data.utils;

public class TagsContainer {
    private String udid;
    private String municipalityId;
    private String municipalityId2;
    private String municipalityId3;
    private String municipalityId4;
    private String municipalityId5;

    public String getUdid() {
        return udid;
    }

    public String getMunicipalityId() {
        return municipalityId;
    }

    public String getMunicipalityId2() {
        return municipalityId2;
    }

    public String getMunicipalityId3() {
        return municipalityId3;
    }

    public String getMunicipalityId4() {
        return municipalityId4;
    }

    public String getMunicipalityId5() {
        return municipalityId5;
    }

    /**
     * Checks the slots in order and returns at the first match, skipping null slots; for example
     * with slots "12", null, "40", containsId("40") is true, while containsId(null) is always
     * false because equals(null) is false.
     */
    public boolean containsId(String mId) {
        if (municipalityId != null && municipalityId.equals(mId))
            return true;
        if (municipalityId2 != null && municipalityId2.equals(mId))
            return true;
        if (municipalityId3 != null && municipalityId3.equals(mId))
            return true;
        if (municipalityId4 != null && municipalityId4.equals(mId))
            return true;
        if (municipalityId5 != null && municipalityId5.equals(mId))
            return true;

        return false;
    }
}
