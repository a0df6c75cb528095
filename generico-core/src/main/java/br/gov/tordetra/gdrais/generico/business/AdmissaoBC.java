/*
 * Business controller for Admissao records, using only the wrapped CRUD operations inherited from
 * GenericDelegateCrud over AdmissaoDAO.
 */
package br.gov.tordetra.gdrais.generico.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.generico.Config;
import br.gov.tordetra.gdrais.generico.domain.Admissao;
import br.gov.tordetra.gdrais.generico.persistencia.dao.AdmissaoDAO;

@BusinessController
public class AdmissaoBC extends GenericDelegateCrud<Admissao, Integer, AdmissaoDAO> {

    /**
     * Runs at application startup; when Config.CARREGAR_TABELAS is set it reads every row once and
     * discards the list.
     */
    @Startup
    public void init() {
        if (Config.CARREGAR_TABELAS) {
            this.findAll();
        }
    }
}
