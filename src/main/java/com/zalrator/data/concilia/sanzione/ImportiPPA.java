/*
 * Holds a list of ImportoPPA entries, null until setImportoPPA is called. The getter returns that
 * same list.
 */
package com.zalrator.data.concilia.sanzione;

import java.util.List;

public class ImportiPPA {

    private List<ImportoPPA> importoPPA;

    public ImportiPPA(){}

    public List<ImportoPPA> getImportoPPA() {
        return importoPPA;
    }

    public void setImportoPPA(List<ImportoPPA> importoPPA) {
        this.importoPPA = importoPPA;
    }
}
