package com.zalrator.data.feedback;

/**
 * Body of a feedback report. attachment holds the picked image as Base64 and path its file name;
 * both stay null without an image, and Gson then leaves them out.
 */
public class FeedbackSend {

    private String name;
    private String email;
    private String message;
    private String type;
    private String attachment;
    private String path;

    public FeedbackSend() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
