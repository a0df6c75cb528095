/*
 * Business controller for NaturezaJuridica records. It exposes hierarchy queries (root elements,
 * by level, by level and group code) that pass straight to NaturezaJuridicaDAO without exception
 * wrapping. A startup hook reads the table when configured.
 */
package br.gov.tordetra.gdrais.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.Config;
import br.gov.tordetra.gdrais.domain.NaturezaJuridica;
import br.gov.tordetra.gdrais.persistencia.dao.NaturezaJuridicaDAO;

import java.util.List;

@BusinessController
public class NaturezaJuridicaBC extends
		GenericDelegateCrud<NaturezaJuridica, Integer, NaturezaJuridicaDAO> {

	public NaturezaJuridicaBC() {
		super();
	}

	public List<NaturezaJuridica> findElementosRaiz() {
		return getDelegate().findElementosRaiz();
	}

	public List<NaturezaJuridica> findByNivel(Integer nivel) {
		return getDelegate().findByNivel(nivel);
	}

	public List<NaturezaJuridica> findByNivelGrupo(Integer nivel, Integer codigo) {
		return getDelegate().findByNivelGrupo(nivel, codigo);
	}

    /**
     * Runs findAll only when Config.CARREGAR_TABELAS is true; the returned list is not kept.
     */
    @Startup
    public void init() {
		if (Config.CARREGAR_TABELAS) {
			findAll();
		}
    }

}
