/*
 * Declares Poi as the type this service works with, nothing more.
 */
package com.zalrator.services;

import com.zalrator.data.pois.Poi;

public class SupportPoiService extends BaseService<Poi> {

    public SupportPoiService (){

    }

}
