/*
 * Pairs a Sanzione with a list of InfoAllegato entries, four fee amounts, a status string and a
 * client id, and turns list entries into AllegatoSanzione objects on demand. Lookups by
 * description or by position build a fresh AllegatoSanzione on each call from the entry's MD5 and
 * extension, the verbale of the sanzione's estremi and the municipality id loaded from shared
 * preferences. So sanzione must be set and a municipality stored before either lookup reaches an
 * entry. getPaymentState maps the raw status text onto the PaymentState enum.
 */
package com.zalrator.data.concilia.sanzione;

import com.zalrator.data.concilia.allegati.AllegatoSanzione;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.utils.enums.PaymentState;

import java.util.List;

public class SanzioneConAllegati {

    private Sanzione sanzione;

    /**
     * Entries may have a null description; the name and description lookups skip those entries,
     * while the position lookup does not.
     */
    private List<InfoAllegato> allegati;
    private String clientEmail;
    private double tasseIntero;
    private double tasseScontato;
    private double bolloIntero;
    private double bolloScontato;
    private String status;
    private String clientId;


    public Sanzione getSanzione() {
        return sanzione;
    }

    public void setSanzione(Sanzione sanzione) {
        this.sanzione = sanzione;
    }

    public List<InfoAllegato> getAllegati() {
        return allegati;
    }

    public void setAllegati(List<InfoAllegato> allegati) {
        this.allegati = allegati;
    }

    public String getClientEmail() {
        return clientEmail;
    }

    /**
     * Builds an array sized to the whole list and fills it from the front with non-null
     * descriptions only, so entries "A", null, "B" give "A", "B", null. Returns null, not an empty
     * array, when the list is null or empty.
     */
    public String[] getNomiAllegati() {
        if (allegati == null || allegati.size() == 0) return null;
        String[] response = new String[allegati.size()];
        int count = 0;
        for (InfoAllegato allegato : allegati) {
            if (allegato.getDescrizione() != null) {
                response[count] = allegato.getDescrizione();
                count++;
            }
        }
        return response;
    }

    public AllegatoSanzione getAllegatoByDescription(String description) {
        if (allegati == null || allegati.size() == 0) return null;
        for (InfoAllegato allegato : allegati) {
            // Both sides are trimmed before the exact, case-sensitive comparison, so " Foto "
            // matches "Foto"; the first matching entry wins.
            if (allegato.getDescrizione() != null && allegato.getDescrizione().trim().equals(description.trim())) {
                return new AllegatoSanzione(allegato.getMD5(), allegato.getEstensione(), sanzione.getEstremiSanzione().getVerbale(), Municipality.loadFromSharedPreferences().getMunicipalityId());
            }
        }
        return null;
    }

    /**
     * position must lie within the list, since List.get throws otherwise; unlike the description
     * lookup, this one also passes the entry's file id to AllegatoSanzione.
     */
    public AllegatoSanzione getAllegatoByPosition(int position) {
        if (allegati == null || allegati.size() == 0) return null;
        return new AllegatoSanzione(allegati.get(position).getMD5(), allegati.get(position).getEstensione(), sanzione.getEstremiSanzione().getVerbale(), Municipality.loadFromSharedPreferences().getMunicipalityId(), allegati.get(position).getIdFile());
    }

    public double getTasseIntero() {
        return tasseIntero;
    }

    public void setTasseIntero(double tasseIntero) {
        this.tasseIntero = tasseIntero;
    }

    public double getTasseScontato() {
        return tasseScontato;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Matches the exact lower-case status strings; any other text falls through to CANCELED, the
     * same result as "canceled".
     */
    public PaymentState getPaymentState(){
        switch (status){
            case "pending":
                return PaymentState.PENDING;
            case "waitingconfirm":
                return PaymentState.WAITING_CONFIRM;
            case "zombie":
                return PaymentState.ZOMBIE;
            case "completed":
                return PaymentState.COMPLETED;
            case "canceled":
                return PaymentState.CANCELED;
        }
        return PaymentState.CANCELED;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTasseScontato(double tasseScontato) {
        this.tasseScontato = tasseScontato;
    }

    public double getBolloScontato() {
        return bolloScontato;
    }

    public void setBolloScontato(double bolloScontato) {
        this.bolloScontato = bolloScontato;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public double getBolloIntero() {
        return bolloIntero;
    }

    public void setBolloIntero(double bolloIntero) {
        this.bolloIntero = bolloIntero;
    }


    @Override
    public String toString() {
        return "SanzioneConAllegati{" +
                "sanzione=" + sanzione +
                ", allegati=" + allegati +
                ", tasseIntero=" + tasseIntero +
                ", tasseScontato=" + tasseScontato +
                ", bolloIntero=" + bolloIntero +
                ", bolloScontato=" + bolloScontato +
                ", clientId='" + clientId + '\'' +
                '}';
    }
}
