/*
 * Binds the generic base service to OpzionePagamento and adds no members of its own.
 */
package com.zalrator.fascicolo.dbOperation;

import com.zalrator.fascicolo.model.dbObj.OpzionePagamento;
import com.zalrator.services.BaseService;

public class OpzionePagamentoService extends BaseService<OpzionePagamento> {
}
