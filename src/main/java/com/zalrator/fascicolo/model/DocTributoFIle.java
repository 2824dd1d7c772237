/*
 * A DocumentFile whose fields describe one block of a document: the block number, the block
 * content as Base64 text and a hasNext flag. Alongside these it carries the repository document
 * id, name, description, MIME type and a result code. There is no logic, so every value arrives
 * through a setter.
 */
package com.zalrator.fascicolo.model;

public class DocTributoFIle extends DocumentFile {

    private int idRepDocument;
    private int blockNumber;
    private String blockBase64;
    private boolean hasNext;
    private String documentDescription;
    private String mimeType;
    private String documentName;

    /**
     * An int here, whereas F24File keeps its result code as a String.
     */
    private int resultCode;

    public String getDocumentDescription() {
        return documentDescription;
    }

    public void setDocumentDescription(String documentDescription) {
        this.documentDescription = documentDescription;
    }

    public String getBlockBase64() {
        return blockBase64;
    }

    public void setBlockBase64(String blockBase64) {
        this.blockBase64 = blockBase64;
    }

    public int getBlockNumber() {
        return blockNumber;
    }

    public void setBlockNumber(int blockNumber) {
        this.blockNumber = blockNumber;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getIdRepDocument() {
        return idRepDocument;
    }

    public void setIdRepDocument(int idRepDocument) {
        this.idRepDocument = idRepDocument;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
