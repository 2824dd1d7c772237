/*
 * Wraps an IssueObject in an envelope together with a udid and two user-agent strings, userAgent
 * and userAgentf, each set through its own setter.
 */
package com.zalrator.data.issues;

public class IssueSend {

    private String udid;
    private String userAgent;
    private String userAgentf;
    private IssueObject issue;

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public IssueObject getIssue() {
        return issue;
    }

    public void setIssue(IssueObject issue) {
        this.issue = issue;
    }

    public String getUserAgentf() {
        return userAgentf;
    }

    public void setUserAgentf(String userAgentf) {
        this.userAgentf = userAgentf;
    }

    public String getUserAgent(){
        return userAgent;
    }

    public void setUserAgent(String userAgent){
        this.userAgent = userAgent;
    }

    @Override
    public String toString() {
        // Prints only the udid and the issue, leaving out both user-agent strings.
        return "IssueSend{" +
                "udid='" + udid + '\'' +
                ", issue=" + issue +
                '}';
    }

}
