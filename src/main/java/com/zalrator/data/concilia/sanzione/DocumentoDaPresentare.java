/*
 * Holds one document to present: its type and an optional deadline. There are no setters, so
 * values reach the protected fields directly from code in this package or a subclass.
 * DocumentiDaPresentare reads both getters to build its HTML.
 */
package com.zalrator.data.concilia.sanzione;

import com.zalrator.data.concilia.common.XMLGregorianCalendarWrapper;

public class DocumentoDaPresentare
{
    protected String tipoDocumento;
    protected XMLGregorianCalendarWrapper scadenza;

    public DocumentoDaPresentare()
    {
    }

    public String getTipoDocumento()
    {
        return tipoDocumento;
    }

    public XMLGregorianCalendarWrapper getScadenza()
    {
        return scadenza;
    }

    @Override
    public String toString()
    {
        return "DocumentoDaPresentare [tipoDocumento=" + tipoDocumento + ", scadenza=" + scadenza + "]";
    }
}
