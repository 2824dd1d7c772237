/*
 * Collects header and body lines and joins them into one printable string.
 */
package com.zalrator.data.concilia.sanzione;

import java.util.ArrayList;
import java.util.List;

public class StampaVerbale {

    private List<String> intestazioneStampa;
    private List<String> corpoStampa;

    public StampaVerbale() {

    }

    /**
     * Creates the list on first access and returns it live, so callers add lines straight into it;
     * getCorpoStampa works the same way.
     */
    public List<String> getIntestazioneStampa() {
    	if( intestazioneStampa == null )
    		intestazioneStampa = new ArrayList<>();
        return intestazioneStampa;
    }

    public List<String> getCorpoStampa() {
    	if( corpoStampa == null )
    		corpoStampa = new ArrayList<>();
        return corpoStampa;
    }

    @Override
    public String toString() {
        return "StampaVerbale{" +
                "intestazioneStampa=" + intestazioneStampa +
                ", corpoStampa=" + corpoStampa +
                '}';
    }

    /**
     * Joins header lines, then body lines, each followed by a space, and trims the end: "A" and
     * "B", "C" give "A B C"; with nothing added the result is "".
     */
    public String stampaVerbale() {
    	String result = "";

    	if( intestazioneStampa != null && intestazioneStampa.size() > 0 )
    		for( String intestazione : intestazioneStampa )
    			result += intestazione + " ";

    	if( corpoStampa != null && corpoStampa.size() > 0 )
    		for( String corpo : corpoStampa )
    			result += corpo + " ";

    	return result.trim();
    }

}
