/*
 * Sends a POST to the documents endpoint with RICERCA_AMBULANTE parameters built from the payload.
 * The reply is parsed into a list of Mercati and stored in Oracle under "mercatiResponse",
 * together with the payload's error string, for other code to pick up. Unlike the registration
 * operation, a blank content yields an empty list instead of a parse error.
 */
package com.zalrator.ws

import com.zalrator.app.Oracle
import com.zalrator.fascicolo.ServiceName
import com.zalrator.fascicolo.model.Mercati
import com.zalrator.fascicolo.model.MercatiResponse
import com.zalrator.fascicolo.model.Payload
import com.zalrator.network.apis.MunicipiumMmcApi
import com.zalrator.network.webservice.MethodType
import com.zalrator.network.webservice.Operation
import com.zalrator.network.webservice.WebServiceTaskResult
import com.zalrator.utils.logger.Log

import java.io.InputStream
import java.util.ArrayList
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class OperationRicercaAmbulante(private val payload: Payload): Operation() {
    override fun onSuccess(status: Int, input: InputStream?): WebServiceTaskResult<*> {
        // A missing or non-object "payload" string still makes JSONObject throw here; only
        // "content" is checked for blankness.
        val result = readJSONObjectFromInputStream(input)
        val payload = result.optString("payload")
        Log.debug("ricerca_ambulante", payload.toString())
        val jsonPayload = JSONObject(payload)
        val content = jsonPayload.optString("content")
        val error = jsonPayload.optString("error")
        val mercati: ArrayList<Mercati> = ArrayList()
        if (!content.isNullOrBlank()) {
            val jsonContent= JSONObject(content)
            // A missing "strutture" array leaves mercati empty, but the response is stored and
            // success is returned anyway.
            val mercatiArrayJson: JSONArray? = jsonContent.optJSONArray("strutture")
            if(mercatiArrayJson != null) {
                for (i in 0 until mercatiArrayJson.length()) {
                    // Each structure element must be a JSON object: optJSONObject returns null for
                    // anything else, and the chained call would then throw.
                    val structId: Int = mercatiArrayJson.optJSONObject(i).optInt("pkidStruttura")
                    val structName: String = mercatiArrayJson.optJSONObject(i).optString("descrizioneStruttura")
                    // A structure without "pkidAssenze" gets an empty absence list instead of
                    // null.
                    val assenze: JSONArray = mercatiArrayJson.optJSONObject(i).optJSONArray("pkidAssenze") ?: JSONArray()
                    val assenzeArray: ArrayList<Int> = parseJsonArrayToIntArray(assenze)
                    mercati.add(Mercati(structId, structName, assenzeArray))
                }
            }
        }
        Oracle.putObject("mercatiResponse", MercatiResponse(mercati, error))
        return WebServiceTaskResult.success()
    }

    /**
     * Uses optInt, so numeric strings are converted and non-numeric entries become 0. For example,
     * [3, "7", "x"] becomes [3, 7, 0], and the list length always equals the array length.
     */
    fun parseJsonArrayToIntArray(jsonArray: JSONArray): ArrayList<Int> {
        val intArray = ArrayList<Int>()
        val jsonArraySize = jsonArray.length()

        for (i in 0 until jsonArraySize) {
            val elem = jsonArray.optInt(i)
            intArray.add(elem)
        }

        return intArray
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
     * A JSONException from payload.getParams is logged and yields null params.
     */
    override fun getParams(): HashMap<String, Any>? {
        var params: HashMap<String, Any>?
        try {
            params = payload.getParams(ServiceName.RICERCA_AMBULANTE,0)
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
