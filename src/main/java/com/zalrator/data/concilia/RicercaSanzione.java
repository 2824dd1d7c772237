/*
 * Pairs a municipality id with a CercaSanzioneRequest, and the constructor gives each instance its
 * own App. There is no toString override, so printing falls back to the default from Object.
 */
package com.zalrator.data.concilia;

import com.zalrator.data.utils.App;

public class RicercaSanzione {

    private long municipalityId;
    private CercaSanzioneRequest cercaSanzioneRequest;
    private App app;

    public RicercaSanzione() {
        app = new App();
    }

    public CercaSanzioneRequest getCercaSanzioneRequest() {
        return cercaSanzioneRequest;
    }

    public void setCercaSanzioneRequest(CercaSanzioneRequest cercaSanzioneRequest) {
        this.cercaSanzioneRequest = cercaSanzioneRequest;
    }

    public long getMunicipalityId() {
        return municipalityId;
    }

    public void setMunicipalityId(long municipalityId) {
        this.municipalityId = municipalityId;
    }
}
