/*
 * Holds the contact details and instructions of a collection service as read from JSON, plus a
 * check for whether any of them carries content.
 */
package com.zalrator.data.garbage;

import com.google.gson.annotations.SerializedName;

public class GarbageCollection {

    @SerializedName("id")
    private long collectionId;
    private String email;
    @SerializedName("phone_number")
    private String phoneNumber;
    @SerializedName("fax_number")
    private String faxNumber;
    /**
     * Filled from the "instructions" key.
     */
    @SerializedName("instructions")
    private String instructionsHtml;

    public long getCollectionId() {
        return collectionId;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getFaxNumber() {
        return faxNumber;
    }

    public String getInstructionsHtml() {
        return instructionsHtml;
    }

    @Override
    public String toString() {
        return "GarbageCollection{" +
                "collectionId=" + collectionId +
                ", email='" + email + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", faxNumber='" + faxNumber + '\'' +
                ", instructionsHtml='" + instructionsHtml + '\'' +
                '}';
    }

    /**
     * True only when email, phone, fax and instructions are each null or empty; the id is not
     * checked. An email of "" with the other three null gives true, while a single non-empty fax
     * number gives false.
     */
    public boolean allFieldsNull() {
        return (email == null || email.isEmpty()) &&
                (phoneNumber == null || phoneNumber.isEmpty()) &&
                (faxNumber == null || faxNumber.isEmpty()) &&
                (instructionsHtml == null || instructionsHtml.isEmpty());
    }
}
