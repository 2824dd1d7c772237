/*
 * Binds the generic base service to Rata and adds no members of its own.
 */
package com.zalrator.fascicolo.dbOperation;

import com.zalrator.fascicolo.model.dbObj.Rata;
import com.zalrator.services.BaseService;

public class RataService extends BaseService<Rata> {
}
