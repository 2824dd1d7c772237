package com.zalrator.data.civil.defence.alerts;

import com.google.gson.annotations.SerializedName;

/**
 * One civil defence alert with its level and time window. The times stay the server's raw
 * strings; DateParser reads them when the alert is shown.
 */
public class CivilDefenceAlert {

    @SerializedName("civil_defence_level")
    private CivilDefenceLevel civilDefenceLevel;
    @SerializedName("start_at")
    private String startAt;
    @SerializedName("end_at")
    private String endAt;

    public CivilDefenceLevel getCivilDefenceLevel() {
        return civilDefenceLevel;
    }

    public String getStartAt() {
        return startAt;
    }

    public String getEndAt() {
        return endAt;
    }

    @Override
    public String toString() {
        return "CivilDefenceAlert{" +
                "civilDefenceLevel=" + civilDefenceLevel +
                ", startAt='" + startAt + '\'' +
                ", endAt='" + endAt + '\'' +
                '}';
    }
}
