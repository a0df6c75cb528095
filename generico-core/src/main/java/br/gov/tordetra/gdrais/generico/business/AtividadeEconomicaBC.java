/*
 * Business controller for AtividadeEconomica that adds root and level queries, each passed
 * straight to AtividadeEconomicaDAO, to the inherited CRUD operations.
 */
package br.gov.tordetra.gdrais.generico.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.generico.Config;
import br.gov.tordetra.gdrais.generico.domain.AtividadeEconomica;
import br.gov.tordetra.gdrais.generico.persistencia.dao.AtividadeEconomicaDAO;

import java.util.List;

@BusinessController
public class AtividadeEconomicaBC extends GenericDelegateCrud<AtividadeEconomica, Integer, AtividadeEconomicaDAO> {

    /**
     * Unlike the wrapped methods of GenericDelegateCrud, the three queries here let DAO exceptions
     * propagate as thrown, not as BusinessException.
     */
    public List<AtividadeEconomica> findElementosRaiz() {
        return this.getDelegate().findElementosRaiz();
    }

    public List<AtividadeEconomica> findByNivel(Integer nivel) {
        return this.getDelegate().findByNivel(nivel);
    }

    @Deprecated
    public List<AtividadeEconomica> findByNivelGrupo(Integer nivel, Integer codigo) {
        return this.getDelegate().findByNivelGrupo(nivel, codigo);
    }

    /**
     * Startup read of every row when Config.CARREGAR_TABELAS is true; the returned list is not
     * kept.
     */
    @Startup
    public void init() {
        if (Config.CARREGAR_TABELAS) {
            this.findAll();
        }
    }
}
