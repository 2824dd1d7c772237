/*
 * Empty base type that lets DocTributoFIle and F24File be handled as one kind of document file.
 */
package com.zalrator.fascicolo.model;

public class DocumentFile {
}
