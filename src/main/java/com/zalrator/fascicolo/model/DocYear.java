/*
 * Summarises one year's accounting documents for a tax. The constructor records the documents' ids
 * and count, adds their totals into sum and their registered payment amounts into pagato, and
 * takes year and date from the first document. isPayed then compares the two sums.
 */
package com.zalrator.fascicolo.model;

import com.zalrator.fascicolo.model.dbObj.DocumentoContabile;
import com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato;

import java.util.ArrayList;
import java.util.List;

public class DocYear {

    private String year;
    private Double sum = 0.00;
    private Double pagato = 0.00;
    private int countDoc;
    private String date;
    private List<String> ids;

    /**
     * The list must be non-empty, since year and date come from element 0; TributiFragment only
     * passes lists with at least one document.
     */
    public DocYear(List<DocumentoContabile> docPerYear) {
        this.year = docPerYear.get(0).getYear();
        ids = new ArrayList<>();
        for (DocumentoContabile doc :
                docPerYear) {
            this.ids.add(doc.getIdDocumento());
            // Example: totals 100 and 50 with payments 30 and 120 give sum 150 and pagato 150, so
            // isPayed returns true.
            this.sum += Double.valueOf(doc.getTotale());
            for (PagamentoRegistrato p:
                    doc.getListaPagamentiRegistrati()) {
                this.pagato += p.getImporto();
            }
            // Reassigned on every pass with the same values, so the result is the same as a single
            // assignment.
            this.date = docPerYear.get(0).getDataEmissione();
            this.countDoc = docPerYear.size();
        }

    }

    /**
     * Compares both amounts rounded to the cent, so totals 0.1 and 0.2 (summed as
     * 0.30000000000000004) match a payment of 0.3.
     */
    public boolean isPayed(){
        // Overpayment also fails the check: pagato 160 against sum 150 returns false.
        return Math.round(this.pagato * 100) == Math.round(this.sum * 100);
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public Double getSum() {
        return sum;
    }

    public void setSum(Double sum) {
        this.sum = sum;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Double getPagato() {
        return pagato;
    }

    public void setPagato(Double pagato) {
        this.pagato = pagato;
    }

    public int getCountDoc() {
        return countDoc;
    }

    public void setCountDoc(int countDoc) {
        this.countDoc = countDoc;
    }

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }
}
