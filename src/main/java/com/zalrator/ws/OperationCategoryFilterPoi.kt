/*
 * Runs a GET for POI categories of the saved municipality's subdomain, filtered by type. It writes
 * the parsed categories into the list shared by CategoryPoiViewModel. On first access, on CHOOSE,
 * on an empty list or on a changed type, the list is rebuilt. Otherwise new categories are
 * appended in place.
 */
package com.zalrator.ws

import android.content.Context

import com.zalrator.Pois2.Data.CategoryPoiViewModel
import com.zalrator.data.municipality.Municipality
import com.zalrator.data.pois.CategoryPoi
import com.zalrator.network.apis.MunicipiumAPI
import com.zalrator.network.webservice.MethodType
import com.zalrator.network.webservice.Operation
import com.zalrator.network.webservice.WebServiceTaskResult
import com.zalrator.utils.MunicipalityState
import com.zalrator.utils.logger.Log

import java.io.InputStream
import java.util.ArrayList
import java.util.HashMap

import org.json.JSONArray

class OperationCategoryFilterPoi(val type: String, val context: Context) : Operation() {

    /**
     * Any exception while merging is logged and swallowed, so the result is success even when the
     * list was left partly updated.
     */
    public override fun onSuccess(statusCode: Int, inputStream: InputStream?): WebServiceTaskResult<*> {
        val categories = readJSONArrayFromInputStream(inputStream)
        val poiList = CategoryPoiViewModel.getCategoryPoiList()
        try{
            // Rebuild the whole list on first access, on empty cache or when the type changed
            if(MunicipalityState.getState() == MunicipalityState.ACCESS.CHOOSE
                    || MunicipalityState.getState() == MunicipalityState.ACCESS.FIRST
                    || poiList.size == 0 || CategoryPoiViewModel.checkTypeChanged(type, context)){
                this.addCategoryPoi(categories, poiList)
            } else {
                // Entries are compared by position and never removed. Because poiList grows during
                // the loop, appended items shift later comparisons. For example, ids [1,2] against
                // a response [1,3,4] give [1,2,3,4]: 3 is appended at i=1, then poiList[2]=3
                // differs from 4, so 4 is appended too.
                val newPoiCategories: MutableList<CategoryPoi> = ArrayList()
                for (i in 0 until categories.length()) {
                    newPoiCategories.add(CategoryPoi(categories.optJSONObject(i)))
                    if(i >= poiList.size || (poiList[i]).getId() != newPoiCategories[i].getId()) {
                        poiList.add(newPoiCategories[i])
                    }
                }
            }
        }catch (e: Exception){
            Log.debug("Eccezione:", e.message)
        }
        return WebServiceTaskResult.success()
    }

    /**
     * Clears the caller's list before the view model reset and then refills that same list
     * reference, in the response order.
     */
    private fun addCategoryPoi(categories: JSONArray, poiCategories: MutableList<CategoryPoi>) {
        poiCategories.clear()
        CategoryPoiViewModel.reSetListIstance()
        for (i in 0 until categories.length()) {
            poiCategories.add(CategoryPoi(categories.optJSONObject(i)));
        }
    }

    override fun onFail(status: Int, e: Throwable?, errorStream: InputStream?): WebServiceTaskResult<*> {
        return super.onFail(status, e, errorStream)
    }

    override fun getMethodType(): MethodType {
        return MethodType.GET
    }

    /**
     * baseUrl is ignored; the URL is built from the subdomain of the municipality saved in shared
     * preferences.
     */
    override fun getUrlComplete(baseUrl: String): String {
        return MunicipiumAPI.getPoiCategoriesWithNumberOfPoi(Municipality.loadFromSharedPreferences().getSubdomain())
    }

    override fun getParams(): HashMap<String, Any>? {
        val params = HashMap<String, Any>()
        params["type"] = type
        return params
    }

    override fun getHeaders(): HashMap<String, String?>? {
        return null
    }
}
