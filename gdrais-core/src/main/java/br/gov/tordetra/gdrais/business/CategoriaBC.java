/*
 * Business controller for Categoria records that has only the inherited GenericDelegateCrud
 * operations and a startup hook.
 */
package br.gov.tordetra.gdrais.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.Config;
import br.gov.tordetra.gdrais.domain.Categoria;
import br.gov.tordetra.gdrais.persistencia.dao.CategoriaDAO;

@BusinessController
public class CategoriaBC extends GenericDelegateCrud<Categoria, Integer, CategoriaDAO> {

    private static final long serialVersionUID = 4888847197075656211L;

    /**
     * The hook calls findAll when Config.CARREGAR_TABELAS is true and discards the result.
     */
    @Startup
    public void init() {
        if (Config.CARREGAR_TABELAS) {
            findAll();
        }
    }
}
