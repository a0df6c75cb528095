/*
 * Request-scoped business controller for Ocupacao records that overrides load and exists and adds
 * hierarchy queries. Each delegates to OcupacaoDAO and rewraps any DAO exception as a
 * BusinessException, so callers see one exception type. A startup hook conditionally runs findAll.
 */
package br.gov.tordetra.gdrais.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.Config;
import br.gov.tordetra.gdrais.domain.Ocupacao;
import br.gov.tordetra.gdrais.exception.BusinessException;
import br.gov.tordetra.gdrais.persistencia.dao.OcupacaoDAO;

import java.util.List;

import javax.enterprise.context.RequestScoped;

@BusinessController
@RequestScoped
public class OcupacaoBC extends GenericDelegateCrud<Ocupacao, Integer, OcupacaoDAO> {

	public OcupacaoBC() {
		super();
	}

	/**
	 * Calls findAll at startup only when Config.CARREGAR_TABELAS is true, and the list is
	 * discarded.
	 */
	@Startup
	public void init() {
		if (Config.CARREGAR_TABELAS) {
			findAll();
		}
	}

	/**
	 * Replaces the inherited load with a direct findById on the DAO; a null from the DAO is
	 * returned unchanged.
	 */
	@Override
	public Ocupacao load(Integer id) {
		Ocupacao ocupacao = null;

		try {
			ocupacao = getDelegate().findById(id);
		} catch (Exception e) {
			throw new BusinessException(e);
		}

		return ocupacao;
	}

	/**
	 * A DAO failure surfaces as BusinessException rather than as a false result.
	 */
	@Override
	public boolean exists(Integer id) {
		boolean existe = false;

		try {
			existe = getDelegate().exists(id);
		} catch (Exception e) {
			throw new BusinessException(e);
		}

		return existe;
	}

	/**
	 * Any exception from the DAO, including a BusinessException, is wrapped again in a new
	 * BusinessException.
	 */
	public List<Ocupacao> findElementosRaiz() throws BusinessException {
		List<Ocupacao> membros = null;

		try {
			membros = getDelegate().findElementosRaiz();
		} catch (Exception e) {
			throw new BusinessException(e);
		}

		return membros;
	}

	public List<Ocupacao> findByNivel(Integer nivel) throws BusinessException {
		List<Ocupacao> membros = null;

		try {
			membros = getDelegate().findByNivel(nivel);
		} catch (Exception e) {
			throw new BusinessException(e);
		}

		return membros;
	}

	/**
	 * Returns whatever list the DAO yields for the given level and group code, unchanged.
	 */
	public List<Ocupacao> findByNivelGrupo(Integer nivel, Integer codigo) throws BusinessException {
		List<Ocupacao> membros = null;

		try {
			membros = getDelegate().findByNivelGrupo(nivel, codigo);
		} catch (Exception e) {
			throw new BusinessException(e);
		}

		return membros;
	}

}
