/*
 * Holds a list of amounts as strings. The setter is named setImportiPPA while the getter is
 * getImportoPPA, so bean tools see them as two distinct properties.
 */
package com.zalrator.data.concilia.sanzione;

import java.util.List;

public class Importi {

    private List<String> importoPPA;

    public Importi(){}

    public List<String> getImportoPPA() {
        return importoPPA;
    }

    public void setImportiPPA(List<String> importiPPA) {
        this.importoPPA = importiPPA;
    }
}
