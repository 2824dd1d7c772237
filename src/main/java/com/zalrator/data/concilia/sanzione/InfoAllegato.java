package com.zalrator.data.concilia.sanzione;

/**
 * Describes one attachment of a fine: its description, the MD5 and extension that name the file
 * to download, and its file id (0 when missing).
 */
public class InfoAllegato {

    private String descrizione;
    private String md5;
    private String estensione;
    private int idFile;

    public InfoAllegato() {
    }

    public String getDescrizione() {
        return descrizione;
    }

    public String getMD5() {
        return md5;
    }

    public String getEstensione() {
        return estensione;
    }

    public int getIdFile() {
        return idFile;
    }

    @Override
    public String toString() {
        return "InfoAllegato{" +
                "descrizione='" + descrizione + '\'' +
                ", md5='" + md5 + '\'' +
                ", estensione='" + estensione + '\'' +
                ", idFile=" + idFile +
                '}';
    }
}
