/*
 * Holds one message of an issue's email thread; two accessor pairs read the same text and date
 * fields under different names.
 */
package com.zalrator.data.issues;

import com.google.gson.annotations.SerializedName;

public class IssueEmail {

    @SerializedName("id")
    private long issueId;
    @SerializedName("titolo")
    private String titolo;
    @SerializedName("email_text")
    private String email_text;
    @SerializedName("email_date")
    private String email_date;
    /**
     * Has no setter and no constructor argument, so it stays false unless the payload's
     * "is_by_user" key fills it.
     */
    private boolean is_by_user;

    public IssueEmail(){

    }

    /**
     * The argument order puts the date before the text; is_by_user stays false.
     */
    public IssueEmail(long idd, String title, String date_mail, String txt_mail){
        this.issueId = idd;
        this.titolo = title;
        this.email_date = date_mail;
        this.email_text = txt_mail;
    }


    public String getEmail_text() {
        return email_text;
    }

    public String getEmail_date() {
        return email_date;
    }

    public boolean getIs_by_user(){
        return is_by_user;
    }

    public long getIssueId() {
        return issueId;
    }

    public void setIssueId(long id) {
        this.issueId = id;
    }

    public String getTitolo() {
        return titolo;
    }

    public void setTitolo(String titolo) {
        this.titolo = titolo;
    }

    /**
     * Reads the same field as getEmail_text.
     */
    public String getMail() {
        return email_text;
    }

    public void setMail(String mail) {
        // Stores null as "", so getMail and getEmail_text return non-null after this call.
        if (mail == null)
            this.email_text = "";
        else
            this.email_text = mail;
    }

    /**
     * Reads the same field as getEmail_date.
     */
    public String getDate_mail() {
        return email_date;
    }

    public void setDate_mail(String date_mail) {
        this.email_date = date_mail;
    }

}
