/*
 * Holds the list of DatiInfrazione for a sanction.
 */
package com.zalrator.data.concilia.sanzione;

import java.util.ArrayList;
import java.util.List;

public class Infrazioni {

    protected List<DatiInfrazione> lista;

    public Infrazioni() {
    }

    /**
     * Creates the list on the first call, so it never returns null and callers add infractions
     * straight into it. toString shows null if this was never called.
     */
    public List<DatiInfrazione> getLista() {
        if (lista == null)
            lista = new ArrayList<>();
        return lista;
    }

    @Override
    public String toString() {
        return "Infrazioni{" +
                "lista=" + lista +
                '}';
    }
}
