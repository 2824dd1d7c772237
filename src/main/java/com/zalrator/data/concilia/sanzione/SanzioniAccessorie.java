/*
 * Wraps a list of strings and renders it as one HTML fragment.
 */
package com.zalrator.data.concilia.sanzione;

import java.util.Iterator;
import java.util.List;

public class SanzioniAccessorie {

    protected List<String> lista;

    public SanzioniAccessorie() {

    }

    /**
     * Appends "<br>" after every item, the last included: "A", "B" gives "A<br>B<br>"; an empty
     * list gives "", a null list gives null.
     */
    public String getLista() {
    	if( lista == null )
    		return null;
    	Iterator<String> iter = lista.iterator();
    	String str = "";
    	while( iter.hasNext() ) {
    		str += iter.next() + "<br>";
    	}
        return str;
    }

    @Override
    public String toString() {
        return "SanzioniAccessorie [lista=" + lista + "]";
    }

}
