/*
 * Stand-in for the electronic ID card SDK's listener (it.ipzs.cieidsdk.common.Callback), written
 * for this project: what CieIDSdk reports to the app while it reads a card.
 */
package it.ipzs.cieidsdk.common;

import it.ipzs.cieidsdk.event.Event;

public interface Callback {

    /** The card was read and the login goes on at this address. */
    void onSuccess(String url);

    void onError(Throwable error);

    void onEvent(Event event);
}
