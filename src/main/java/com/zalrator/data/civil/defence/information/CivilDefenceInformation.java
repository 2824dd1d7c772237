/*
 * Models civil-defence information: an id, HTML content mapped by Gson from the JSON key
 * "content", and a list of attachments. Reading the content turns relative upload links into
 * absolute ones using the subdomain of the municipality saved in shared preferences. Attachments
 * can be listed by name, fetched by position, or found by a case-insensitive name match.
 */
package com.zalrator.data.civil.defence.information;

import com.google.gson.annotations.SerializedName;
import com.zalrator.data.common.Attachment;
import com.zalrator.data.municipality.Municipality;

import java.util.ArrayList;
import java.util.List;

public class CivilDefenceInformation {

    private long id;
    @SerializedName("content")
    private String contentHtml;
    private List<Attachment> attachments;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContentHtml() {

        Municipality municipality = Municipality.loadFromSharedPreferences();

        if (contentHtml.contains("/uploads/ckeditor/attachments")) {

            contentHtml = contentHtml.replace("\"/uploads/ckeditor/attachments", "\"https://" + municipality.getSubdomain() + "/uploads/ckeditor/attachments");
        }

        return contentHtml;
    }

    public void setContentHtml(String contentHtml) {
        this.contentHtml = contentHtml;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public List<String> getAttachmentsName(){

        List<String> attachmentsName = new ArrayList<>();

        // Keeps list order, so index i here matches getAttachmentAtIndex(i).
        for(Attachment attachment : attachments){
            attachmentsName.add(attachment.getName());
        }

        return attachmentsName;
    }

    public Attachment getAttachmentAtIndex(int index){

        // An index outside 0 to size-1 throws IndexOutOfBoundsException.
        return attachments.get(index);
    }

    public Attachment getAttachmentByName(String name){

        for(Attachment attachment : attachments){

            // Compares ignoring case and returns the first match. It returns null when no name
            // matches.
            if(name.equalsIgnoreCase(attachment.getName())){
                return attachment;
            }
        }

        return null;
    }

    @Override
    public String toString() {
        return "CivilDefenceInformation{" +
                "id=" + id +
                ", contentHtml='" + contentHtml + '\'' +
                ", attachments=" + attachments +
                '}';
    }
}
