package com.zalrator.network.webservice;

/**
 * HTTP method of an Operation. The name is sent as is as the request method.
 */
public enum MethodType {
    GET,
    POST
}
