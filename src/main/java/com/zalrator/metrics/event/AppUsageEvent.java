package com.zalrator.metrics.event;

/**
 * One app usage event posted to the metrics API: the session, when, in which municipality, by
 * whom, the module and the action, the app that sent it and optional notes (null when none).
 */
public class AppUsageEvent {

    private String sessionUuid;
    private String timestamp;
    private String mun;
    private String user;
    private String module;
    private String action;
    private String source;
    private AppUsageEventNotes notes;

    public AppUsageEvent(String sessionUuid, String timestamp, String mun, String user, String module, String action, String source, AppUsageEventNotes notes) {
        this.sessionUuid = sessionUuid;
        this.timestamp = timestamp;
        this.mun = mun;
        this.user = user;
        this.module = module;
        this.action = action;
        this.source = source;
        this.notes = notes;
    }

    @Override
    public String toString() {
        return "AppUsageEvent{" +
                "sessionUuid='" + sessionUuid + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", mun='" + mun + '\'' +
                ", user='" + user + '\'' +
                ", module='" + module + '\'' +
                ", action='" + action + '\'' +
                ", source='" + source + '\'' +
                ", notes=" + notes +
                '}';
    }
}
