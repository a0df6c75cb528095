/*
 * Business controller for Desligamento over DesligamentoDAO, using the CRUD operations inherited
 * from GenericDelegateCrud.
 */
package br.gov.tordetra.gdrais.generico.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.generico.Config;
import br.gov.tordetra.gdrais.generico.domain.Desligamento;
import br.gov.tordetra.gdrais.generico.persistencia.dao.DesligamentoDAO;

@BusinessController
public class DesligamentoBC extends GenericDelegateCrud<Desligamento, Integer, DesligamentoDAO> {

    /**
     * Invoked at application startup; reads the full table only when Config.CARREGAR_TABELAS is
     * true and discards the list.
     */
    @Startup
    public void init() {
        if (Config.CARREGAR_TABELAS) {
            this.findAll();
        }
    }

}
