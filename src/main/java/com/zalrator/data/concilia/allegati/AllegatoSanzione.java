/*
 * Describes a file attached to a sanction: an MD5 string, an extension, the Verbale it belongs to,
 * a municipality id and an optional file id. Both constructors store the given values and create a
 * new App. There is no no-argument constructor, so each instance needs the first four values up
 * front.
 */
package com.zalrator.data.concilia.allegati;

import com.zalrator.data.concilia.common.Verbale;
import com.zalrator.data.utils.App;

public class AllegatoSanzione {

    private String md5;
    private String ext;
    private Verbale verbale;
    private long municipalityId;
    private App app;
    private int idFile;

    /**
     * Sets all five values at once, for when the file id is already known.
     */
    public AllegatoSanzione(String md5, String ext, Verbale verbale, long municipalityId, int idFile){
        this.md5 = md5;
        this.ext = ext;
        this.verbale = verbale;
        this.municipalityId = municipalityId;
        this.idFile = idFile;
        this.app = new App();
    }

    /**
     * Leaves idFile at its int default of 0. Call setIdFile to give it another value.
     */
    public AllegatoSanzione(String md5, String ext, Verbale verbale, long municipalityId){
        this.md5 = md5;
        this.ext = ext;
        this.verbale = verbale;
        this.municipalityId = municipalityId;
        this.app = new App();
    }

    public int getIdFile() {
        return idFile;
    }

    public void setIdFile(int idFile) {
        this.idFile = idFile;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public Verbale getVerbale() {
        return verbale;
    }

    public void setVerbale(Verbale verbale) {
        this.verbale = verbale;
    }

    public long getMunicipalityId() {
        return municipalityId;
    }

    public void setMunicipalityId(long municipalityId) {
        this.municipalityId = municipalityId;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
