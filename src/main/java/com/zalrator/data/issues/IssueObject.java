/*
 * Collects the data of a new issue report before it is sent: text, category, municipality,
 * position, reporter details, up to four images, custom fields and a token. Each field is set
 * through its own setter. Gson writes the annotated fields under their serialized names and the
 * others under their Java names, and skips oldIssueCategoryId because it is transient. The
 * coordinates are kept as strings. IssueSend carries an instance of this class as its issue field.
 */
package com.zalrator.data.issues;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IssueObject {

    private String content;
    @SerializedName("issue_category_id")
    private long issueCategoryId = -1;
    @SerializedName("municipality_id")
    private long municipalityId;
    private String latitude;
    private String longitude;
    private String address;
    private String email;
    private String name;
    private String surname;
    private String phone;
    private String municipalityName;
    /**
     * Defaults to false here, unlike IssueCategory, whose flag defaults to true; nothing in this
     * class copies one into the other.
     */
    private boolean mandatory_message = false;
    @SerializedName("image_data")
    private IssueImage image;
    @SerializedName("image2_data")
    private IssueImage image2;
    @SerializedName("image3_data")
    private IssueImage image3;
    @SerializedName("image4_data")
    private IssueImage image4;
    /**
     * Transient, so serialization leaves it out; like issueCategoryId it defaults to -1, and only
     * its own accessors read or write it.
     */
    private transient long oldIssueCategoryId = -1;
    /**
     * fields holds CustomField objects and cfields holds CustomFieldToSend objects; the two lists
     * are set independently of each other.
     */
    private List<CustomField> fields;
    /**
     * Its accessors are named getFiscalCode and setFiscalCode.
     */
    private String fiscalCodeUser;
    private List<CustomFieldToSend> cfields;
    private String token;
    /**
     * Stays null until setSelectable is called; isSelectable reads null as true.
     */
    @SerializedName("is_selectable")
    private Boolean is_selectable;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getIssueCategoryId() {
        return issueCategoryId;
    }

    public void setIssueCategoryId(long issueCategoryId) {
        this.issueCategoryId = issueCategoryId;
    }

    public long getMunicipalityId() {
        return municipalityId;
    }

    public void setMunicipalityId(long municipalityId) {
        this.municipalityId = municipalityId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public IssueImage getImage() {
        return image;
    }

    public void setImage(IssueImage image) {
        this.image = image;
    }

    public IssueImage getImage2() {
        return image2;
    }

    public void setImage2(IssueImage image2) {
        this.image2 = image2;
    }

    public IssueImage getImage3() {
        return image3;
    }

    public void setImage3(IssueImage image3) {
        this.image3 = image3;
    }

    public IssueImage getImage4() {
        return image4;
    }

    public void setImage4(IssueImage image4) {
        this.image4 = image4;
    }

    /**
     * Builds a new IssueImage from the three strings and replaces any image already in this slot;
     * the overloads for slots 2 to 4 below work the same way.
     */
    public void setImage(String content, String filename, String title) {
        this.image = new IssueImage(content, filename, title);
    }

    public void setImage2(String content, String filename, String title) {
        this.image2 = new IssueImage(content, filename, title);
    }

    public void setImage3(String content, String filename, String title) {
        this.image3 = new IssueImage(content, filename, title);
    }

    public void setImage4(String content, String filename, String title) {
        this.image4 = new IssueImage(content, filename, title);
    }

    public long getOldIssueCategoryId() {
        return oldIssueCategoryId;
    }

    public void setOldIssueCategoryId(long oldIssueCategoryId) {
        this.oldIssueCategoryId = oldIssueCategoryId;
    }

    public String getMunicipalityName() {
        return municipalityName;
    }

    public void setMunicipalityName(String municipalityName) {
        this.municipalityName = municipalityName;
    }

    public boolean isMandatory_message() {
        return mandatory_message;
    }

    public void setMandatory_message(boolean mandatory_message) {
        this.mandatory_message = mandatory_message;
    }

    public String getFiscalCode() {
        return fiscalCodeUser;
    }

    public void setFiscalCode(String fiscalCodeUser) {
        this.fiscalCodeUser = fiscalCodeUser;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }


    /**
     * Null reads as true, so a report counts as selectable by default; after setSelectable the
     * field is never null again.
     */
    public boolean isSelectable() {
        if (is_selectable == null)
            return true;
        else
            return is_selectable;
    }

    public List<CustomField> getFields() {
        return fields;
    }

    public void setFields(List<CustomField> fields) {
        this.fields = fields;
    }

    public List<CustomFieldToSend> getCfields() {
        return cfields;
    }

    public void setCfields(List<CustomFieldToSend> cfields) {
        this.cfields = cfields;
    }

    /**
     * Takes a primitive, so it cannot put null back.
     */
    public void setSelectable(boolean selectable) {
        this.is_selectable = selectable;
    }

    @Override
    public String toString() {
        // Leaves out the fiscal code, token, custom fields, municipality name and both flags.
        return "IssueObject{" +
                "content='" + content + '\'' +
                ", issueCategoryId=" + issueCategoryId +
                ", municipalityId=" + municipalityId +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", address='" + address + '\'' +
                ", email='" + email + '\'' +
                ", name='" + name + '\'' +
                ", surname='" + surname + '\'' +
                ", phone='" + phone + '\'' +
                ", oldIssueCategoryId=" + oldIssueCategoryId +
                ", image=" + image +
                ", image2=" + image2 +
                ", image3=" + image3 +
                ", image4=" + image4 +
                '}';
    }
}
