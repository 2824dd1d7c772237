/*
 * Carries a Verbale and a language code as a request to look up a sanction. Both fields start null
 * and are filled through the setters, and toString prints both.
 */
package com.zalrator.data.concilia;

import com.zalrator.data.concilia.common.Verbale;

public class CercaSanzioneRequest {

    private Verbale verbale;
    /**
     * A boxed Integer, so an unset language stays null rather than reading as 0.
     */
    private Integer lingua;

    public CercaSanzioneRequest() {
    }

    public Verbale getVerbale() {
        return verbale;
    }

    public void setVerbale(Verbale verbale) {
        this.verbale = verbale;
    }

    public Integer getLingua() {
        return lingua;
    }

    public void setLingua(Integer lingua) {
        this.lingua = lingua;
    }

    @Override
    public String toString() {
        return "CercaSanzioneRequest{" +
                "verbale=" + verbale +
                ", lingua=" + lingua +
                '}';
    }
}
