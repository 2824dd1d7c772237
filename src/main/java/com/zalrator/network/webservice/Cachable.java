package com.zalrator.network.webservice;

/**
 * An Operation whose data may still be fresh. WebServiceTask asks isDataAlreadyCached() once
 * before sending: true skips the request and reports success at once. After a response that
 * onSuccess handled without throwing, it calls setCacheData() to record the new freshness.
 */
public interface Cachable {

    boolean isDataAlreadyCached();

    void setCacheData();
}
