/*
 * Pairs one Tributo with its yearly DocYear summaries. TributiFragment creates one for each tax
 * that has documents and adds it to the list the adapter holds.
 */
package com.zalrator.fascicolo.model;

import java.util.List;

public class ExpandableSection {

    private Tributo tributo;
    private List<DocYear> years;

    public Tributo getTributo() {
        return tributo;
    }

    public ExpandableSection(Tributo tributo, List<DocYear> years) {
        this.tributo = tributo;
        this.years = years;
    }

    public void setTributo(Tributo tributo) {
        this.tributo = tributo;
    }

    public List<DocYear> getYears() {
        return years;
    }

    public void setYears(List<DocYear> years) {
        this.years = years;
    }
}
