/*
 * Request-scoped business controller for Municipio records. CRUD comes from GenericDelegateCrud.
 * Lookups by state code, name and id pass straight to MunicipioDAO through getDelegate(), with no
 * checks or exception wrapping of their own.
 */
package br.gov.tordetra.gdrais.business;

import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.Config;
import br.gov.tordetra.gdrais.domain.Municipio;
import br.gov.tordetra.gdrais.exception.BusinessException;
import br.gov.tordetra.gdrais.persistencia.dao.MunicipioDAO;

import java.util.List;

import javax.enterprise.context.RequestScoped;

@BusinessController
@RequestScoped
public class MunicipioBC extends
		GenericDelegateCrud<Municipio, Integer, MunicipioDAO> {

	public MunicipioBC() {
		super();
	}

	public void init() {
		if (Config.CARREGAR_TABELAS) {
			findAll();
		}
	}

	public List<Municipio> findByCodigoUf(Integer codigoUf)
			throws BusinessException {
		return getDelegate().findByCodigoUf(codigoUf);
	}

	public List<Municipio> findByNome(String nome) throws BusinessException {
		return getDelegate().findByNome(nome);
	}

        public List<Municipio> findById(Integer codigoMunicipio) throws BusinessException {
		return getDelegate().findById(codigoMunicipio);
	}

}
