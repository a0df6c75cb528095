/*
 * Request-scoped business controller for Instrucao records with inherited CRUD and a startup hook
 * that runs findAll when Config.CARREGAR_TABELAS is true.
 */
package br.gov.tordetra.gdrais.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.Config;
import br.gov.tordetra.gdrais.domain.Instrucao;
import br.gov.tordetra.gdrais.persistencia.dao.InstrucaoDAO;

import javax.enterprise.context.RequestScoped;

@BusinessController
@RequestScoped
public class InstrucaoBC extends GenericDelegateCrud<Instrucao, Integer, InstrucaoDAO>{
    
    
    /**
     * findAll's list is ignored, so the hook's only effect is to run the query once.
     */
    @Startup
    public void init() {
        if (Config.CARREGAR_TABELAS) {
            findAll();
        }
    }
}
