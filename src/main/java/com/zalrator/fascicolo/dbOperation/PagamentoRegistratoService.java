/*
 * Binds the generic base service to PagamentoRegistrato and adds no members of its own.
 */
package com.zalrator.fascicolo.dbOperation;

import com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato;
import com.zalrator.services.BaseService;

public class PagamentoRegistratoService extends BaseService<PagamentoRegistrato> {
}
