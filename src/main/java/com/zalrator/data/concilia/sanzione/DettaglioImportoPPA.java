package com.zalrator.data.concilia.sanzione;

import com.google.gson.JsonElement;

import java.util.LinkedHashMap;

/**
 * One line of the breakdown of a pagoPA amount. The app never reads its parts: it takes the lines
 * from the fine's amounts and hands them on in the payment request. So each line keeps every key
 * the server sent, in order, with its value as read (numbers keep their exact text); as for every
 * other model, Gson leaves out keys whose value is null when it writes the request.
 */
public class DettaglioImportoPPA extends LinkedHashMap<String, JsonElement> {

    public DettaglioImportoPPA() {
    }
}
