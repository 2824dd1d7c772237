package com.zalrator.network.requests;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.zalrator.network.apis.MunicipiumServicesAPI;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * The signed request of the fines and payment services: the body is the encrypted text, sent as
 * MunicipiumServicesAPI.CONTENT_TYPE (the content type that goes into the signature), with the
 * given Authorization, Date, Content-MD5 and Param headers.
 *
 * The response headers are kept, so the listener can read the server's Param (its IV) through
 * getResponseHeaders(); names are matched whatever their case. They are null until a response has
 * arrived.
 */
public class AuthCustomPostRequest extends StringRequest {

    private final String body;
    private final Map<String, String> headers;
    private Priority priority = Priority.NORMAL;
    private volatile Map<String, String> responseHeaders;

    public AuthCustomPostRequest(int method, String url, String body, Map<String, String> headers,
                                 Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.body = body;
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers != null ? headers : Collections.<String, String>emptyMap();
    }

    @Override
    public String getBodyContentType() {
        return MunicipiumServicesAPI.CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() {
        return body != null ? body.getBytes(StandardCharsets.UTF_8) : null;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        Map<String, String> received = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (response.headers != null) {
            received.putAll(response.headers);
        }
        responseHeaders = received;

        String parsed;
        try {
            parsed = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
        } catch (IllegalArgumentException e) {
            // An unknown or malformed charset name.
            parsed = new String(response.data, StandardCharsets.UTF_8);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
