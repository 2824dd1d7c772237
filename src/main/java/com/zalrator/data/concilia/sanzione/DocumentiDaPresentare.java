/*
 * Wraps a list of DocumentoDaPresentare and renders it as a single HTML fragment with <br> line
 * breaks.
 */
package com.zalrator.data.concilia.sanzione;

import java.util.List;

public class DocumentiDaPresentare
{
    protected List<DocumentoDaPresentare> lista;

    public DocumentiDaPresentare()
    {
    }

    /**
     * Returns null when the list is unset and an empty string when it is empty. Otherwise each
     * entry is the document type followed by <br>, or by its deadline in parentheses between <br>
     * tags, with one more <br> between entries. Example: two undated documents A and B give
     * A<br><br>B<br>.
     */
    public String getLista()
    {
        if (lista == null)
        {
            return null;
        }
        String result = "";
        for (DocumentoDaPresentare doc : lista)
        {

            if (!result.isEmpty())
            {
                result += "<br>";
            }
            
            // Day, month and year are joined with dots as the wrapper returns them, with no
            // padding added here. A null type prints as null, and a null element in the list
            // throws NullPointerException.
            result += doc.getTipoDocumento() +
                    (doc.getScadenza() != null ?
                            ("<br>(da presentare entro "+doc.getScadenza().getDay() + "." + doc.getScadenza().getMonth() + "." + doc.getScadenza().getYear() + ")<br>")
                            : "<br>");
                    
        }
        return result;
    }

    @Override
    public String toString()
    {
        return "DocumentiDaPresentare [lista=" + lista + "]";
    }
}
