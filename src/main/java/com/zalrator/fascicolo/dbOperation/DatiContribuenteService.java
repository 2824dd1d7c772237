/*
 * Binds the generic base service to DatiContribuente and adds no members of its own.
 */
package com.zalrator.fascicolo.dbOperation;

import com.zalrator.fascicolo.model.dbObj.DatiContribuente;
import com.zalrator.services.BaseService;

public class DatiContribuenteService extends BaseService<DatiContribuente> {
}
