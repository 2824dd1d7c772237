/*
 * Sends a POST to the documents endpoint, with a JSON content type and parameters built from the
 * payload for REGISTRA_PRESENZA. The reply is decoded into a RegistrazioneResponse, which is
 * stored in Oracle under "registrazioneResponse" for other code to read.
 */
package com.zalrator.ws

import com.zalrator.app.Oracle
import com.zalrator.fascicolo.ServiceName
import com.zalrator.fascicolo.model.Payload
import com.zalrator.fascicolo.model.RegistrazioneResponse
import com.zalrator.network.apis.MunicipiumMmcApi
import com.zalrator.network.webservice.MethodType
import com.zalrator.network.webservice.Operation
import com.zalrator.network.webservice.WebServiceTaskResult
import com.zalrator.utils.logger.Log

import java.io.InputStream
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

class OperationRegistrationMercato(private val payload: Payload): Operation() {
    override fun onSuccess(status: Int, input: InputStream?): WebServiceTaskResult<*> {
        // The reply is nested twice: "payload" is a JSON string that holds a "content" JSON
        // string. A missing or non-object string at either level makes JSONObject throw
        // JSONException, which is not caught here.
        val result = readJSONObjectFromInputStream(input)
        val payload = result.optString("payload")
        val jsonPayload = JSONObject(payload)
        val content = jsonPayload.optString("content")
        val jsonContent= JSONObject(content)
        val message = jsonContent.optString("message")
        // The success flag is read from the payload level under the key "succes", while the
        // message is read from the content level.
        val succes = jsonPayload.optBoolean("succes")
        val error = jsonPayload.optString("error")
        Oracle.putObject("registrazioneResponse", RegistrazioneResponse(message, succes))
        return WebServiceTaskResult.success()
    }

    override fun getMethodType(): MethodType {
        return MethodType.POST
    }

    override fun getUrlComplete(baseUrl : String): String {
        return MunicipiumMmcApi.getDocumentiUrl();

    }
    override fun getHeaders(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["Content-type"] = "application/json"
        return params
    }
    /**
     * A JSONException while building parameters is logged and turns into null params instead of
     * failing the operation.
     */
    override fun getParams(): HashMap<String, Any>? {
        var params: HashMap<String, Any>?
        try {
            params = payload.getParams(ServiceName.REGISTRA_PRESENZA,0)
        } catch (e: JSONException) {
            Log.debug("ERROR!", e.message)
            params = null
        }
        return params
    }

    override fun onFail(status: Int, e: Throwable?, errorStream: InputStream?): WebServiceTaskResult<*> {
        return super.onFail(status, e, errorStream)
    }
}
