/*
 * A DocumentFile holding a file as text, an esito value and a result code stored as a String, with
 * no logic beyond the accessors.
 */
package com.zalrator.fascicolo.model;

public class F24File extends DocumentFile {

    private String file;
    private String esito;
    private String resultCode;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getEsito() {
        return esito;
    }

    public void setEsito(String esito) {
        this.esito = esito;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
