/*
 * Describes one tax code with a description and two download flags.
 */
package com.zalrator.fascicolo.model;

public class Tributo {
    private String tax_code;
    private String tax_description;
    private boolean download_f24;
    private boolean download_document;

    /**
     * Only the code is required. download_document starts true, while download_f24 stays false and
     * tax_description null until set. For example, new Tributo("X") reports isDownload_document
     * true and isDownload_f24 false.
     */
    public Tributo(String tax_code) {
        this.tax_code = tax_code;
        this.download_document = true;
    }

    public String getTax_code() {
        return tax_code;
    }

    public void setTax_code(String tax_code) {
        this.tax_code = tax_code;
    }

    public String getTax_description() {
        return tax_description;
    }

    public void setTax_description(String tax_description) {
        this.tax_description = tax_description;
    }

    public boolean isDownload_f24() {
        return download_f24;
    }

    public void setDownload_f24(boolean download_f24) {
        this.download_f24 = download_f24;
    }

    public boolean isDownload_document() {
        return download_document;
    }

    public void setDownload_document(boolean download_document) {
        this.download_document = download_document;
    }
}
