package com.zalrator.network.requests

import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.StringRequest
import com.zalrator.network.apis.MunicipiumServicesAPI

import java.nio.charset.Charset

/**
 * A Volley string request that may carry a body, sent as JSON text, and extra headers. The answer
 * is read in the charset that the server names, else as ISO-8859-1 as Volley's own string request
 * reads it, and the priority can be set before the request is queued.
 *
 * It is written in Kotlin because Kotlin callers pass the headers by name, as headers or as
 * headerList; the two constructors send them the same way. Header entries with a null value are
 * left out.
 */
class CustomStringRequest(
    method: Int,
    url: String?,
    body: String?,
    listener: Response.Listener<in String>,
    errorListener: Response.ErrorListener?,
    headers: Map<String, String?>?
) : StringRequest(method, url, Response.Listener<String> { response -> listener.onResponse(response) }, errorListener) {

    private val requestBody: String? = body
    private val requestHeaders: Map<String, String?>? = headers
    private var requestPriority: Priority = Priority.NORMAL

    constructor(
        method: Int,
        url: String?,
        listener: Response.Listener<in String>,
        errorListener: Response.ErrorListener?
    ) : this(method, url, null, listener, errorListener, null)

    constructor(
        method: Int,
        url: String?,
        body: String?,
        listener: Response.Listener<in String>,
        errorListener: Response.ErrorListener?
    ) : this(method, url, body, listener, errorListener, null)

    constructor(
        method: Int,
        url: String?,
        body: String?,
        listener: Response.Listener<in String>,
        errorListener: Response.ErrorListener?,
        headerList: HashMap<String, String>
    ) : this(method, url, body, listener, errorListener, headerList as Map<String, String?>)

    override fun getHeaders(): Map<String, String> {
        val headers = requestHeaders ?: return super.getHeaders()
        val result = HashMap<String, String>()
        for ((name, value) in headers) {
            if (value != null) {
                result[name] = value
            }
        }
        return result
    }

    override fun getBodyContentType(): String {
        return if (requestBody != null) MunicipiumServicesAPI.CONTENT_TYPE_JSON else super.getBodyContentType()
    }

    override fun getBody(): ByteArray? {
        return requestBody?.toByteArray(Charsets.UTF_8) ?: super.getBody()
    }

    override fun getPriority(): Priority {
        return requestPriority
    }

    fun setPriority(priority: Priority) {
        requestPriority = priority
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
        val parsed = try {
            String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers)))
        } catch (e: IllegalArgumentException) {
            // An unknown or malformed charset name.
            String(response.data, Charsets.UTF_8)
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response))
    }
}
