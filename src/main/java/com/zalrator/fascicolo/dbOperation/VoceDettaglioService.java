/*
 * Binds the generic base service to VoceDettaglio and adds no members of its own.
 */
package com.zalrator.fascicolo.dbOperation;

import com.zalrator.fascicolo.model.dbObj.VoceDettaglio;
import com.zalrator.services.BaseService;

public class VoceDettaglioService extends BaseService<VoceDettaglio> {
}
