/*
 * Mutable bean with six values and no logic beyond plain getters and setters: the strings cf,
 * sender, canale and municipality, the int idNotifica and the Long idLotto. No setter validates or
 * normalises its input, so each getter returns exactly what was last stored.
 */
package com.zalrator.data.notification;

public class NotificationBodyId {
    private String cf;
    private String sender;
    private int idNotifica;
    private String canale;
    private String municipality;
    /**
     * Boxed, so it stays null until set, whereas idNotifica is a primitive and reads as 0 when
     * never assigned.
     */
    private Long idLotto;

    public String getCf() {
        return cf;
    }

    public void setCf(String cf) {
        this.cf = cf;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public int getIdNotifica() {
        return idNotifica;
    }

    public void setIdNotifica(int idNotifica) {
        this.idNotifica = idNotifica;
    }

    public String getCanale() {
        return canale;
    }

    public void setCanale(String canale) {
        this.canale = canale;
    }

    public String getMunicipality() {
        return municipality;
    }

    public void setMunicipality(String municipality) {
        this.municipality = municipality;
    }

    public Long getIdLotto() {
        return idLotto;
    }

    public void setIdLotto(Long idLotto) {
        this.idLotto = idLotto;
    }


}
