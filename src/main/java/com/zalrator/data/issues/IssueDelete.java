package com.zalrator.data.issues;

/**
 * Body of a request to delete or cancel an issue. idAnagrafica stays null when no user is
 * stored.
 */
public class IssueDelete {

    private String issueId;
    private String udid;
    private String playerId;
    private String idAnagrafica;

    public IssueDelete() {
    }

    public void setIssueId(String issueId) {
        this.issueId = issueId;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setIdAnagrafica(String idAnagrafica) {
        this.idAnagrafica = idAnagrafica;
    }
}
