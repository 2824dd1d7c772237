package com.zalrator.network.webservice;

/**
 * Receives, on the main thread, what a WebServiceTask's operation returned. The result is null
 * when the operation's onSuccess returned null.
 */
public interface WebServiceTaskListener<T> {

    void onWebServiceTaskCompletato(WebServiceTaskResult<T> result);
}
