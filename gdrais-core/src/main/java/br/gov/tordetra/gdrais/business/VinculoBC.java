/*
 * Business controller for Vinculo records that wraps VinculoDAO queries and deletions, turning any
 * DAO exception into BusinessException. Single-record lookups collapse the DAO list to its first
 * element or null. The two exists overloads build duplicate checks on these lookups: one by
 * PIS/PASEP and admission date, the other by unique identification within an establishment. An
 * establishment's vinculos can be deleted in one call or in repeated limited batches.
 */
package br.gov.tordetra.gdrais.business;

import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.domain.VinculoDadosBasicos;
import br.gov.tordetra.gdrais.exception.BusinessException;
import br.gov.tordetra.gdrais.persistencia.dao.VinculoDAO;

import java.util.List;

import org.apache.log4j.Logger;

@BusinessController
public class VinculoBC extends GenericDelegateCrud<Vinculo, Integer, VinculoDAO> {

	/**
	 * Class-wide logger; in this class only the batched delete writes to it.
	 */
	private static Logger log = Logger.getLogger(VinculoBC.class);

	public VinculoBC() {
		super();
	}

	/**
	 * Returns the DAO's list of strings unchanged, with isConsulta only passed through.
	 */
	public List<String> findAllByPisPasepDataAdmissao(boolean isConsulta) throws BusinessException {
		List<String> vinculoIds = null;
		try {
			vinculoIds = getDelegate().findByAllPisPasepDataAdmissao(isConsulta);
			return vinculoIds;
		} catch (Exception e) {
			throw new BusinessException(e);
		}

	}

	/**
	 * Helper for exists(Vinculo, Estabelecimento). An empty DAO result becomes null, so the caller
	 * tests for null rather than for emptiness.
	 */
	private List<Vinculo> findByEstabelecimentoPisPasep(Integer idEstabelecimento, String pisPasep) throws BusinessException {
		List<Vinculo> vinculos = null;
		try {
			vinculos = getDelegate().findByEstabelecimentoPisPasep(idEstabelecimento, pisPasep);
			vinculos = vinculos.isEmpty() ? null : vinculos;
		} catch (Exception e) {
			throw new BusinessException(e);
		}
		return vinculos;
	}

	public List<Vinculo> findByPisPasep(String pisPasep) throws BusinessException {
		List<Vinculo> vinculos = null;
		try {
			vinculos = getDelegate().findByPisPasep(pisPasep);
		} catch (Exception e) {
			throw new BusinessException(e);
		}
		return vinculos;
	}

	public List<Vinculo> findByCpf(String cpf) throws BusinessException {
		List<Vinculo> vinculos = null;
		try {
			vinculos = getDelegate().findByCpf(cpf);
		} catch (Exception e) {
			throw new BusinessException(e);
		}
		return vinculos;
	}

	public List<Vinculo> findByPisPasepLike(Integer idEstabelecimento, String pisPasep, VinculoDAO.OrderByType order) throws BusinessException {
		List<Vinculo> vinculos = null;
		try {
			vinculos = getDelegate().findByPisPasepLike(idEstabelecimento, pisPasep, order);
		} catch (Exception e) {
			throw new BusinessException(e);
		}
		return vinculos;
	}

	/**
	 * Declares no throws, but BusinessException is unchecked, so DAO failures still propagate
	 * wrapped.
	 */
	public List<VinculoDadosBasicos> findVinculosDadosBasicos(Integer idEstabelecimento) {
		List<VinculoDadosBasicos> resultado = null;
		try {
			resultado = getDelegate().findVinculosDadosBasicosByEstabelecimento(idEstabelecimento);
		} catch (Exception e) {
			throw new BusinessException(e);
		}
		return resultado;
	}

	public List<VinculoDadosBasicos> findVinculosDadosBasicos(Integer idEstabelecimento, VinculoDAO.OrderByType order) {
		List<VinculoDadosBasicos> resultado = null;
		try {
			resultado = getDelegate().findVinculosDadosBasicosByEstabelecimento(idEstabelecimento, order);
		} catch (Exception e) {
			throw new BusinessException(e);
		}
		return resultado;
	}

	/**
	 * When several vinculos share the PIS/PASEP and admission date, only the first in DAO order is
	 * returned; no match gives null.
	 */
	public Vinculo findByPisPasepAndDataAdmissao(String pisPasep, String dataAdmissao) throws BusinessException {
		Vinculo vinculo = null;

		try {
			List<Vinculo> vinculos = getDelegate().findByPisPasepAndDataAdmissao(pisPasep, dataAdmissao);
			vinculo = vinculos.isEmpty() ? null : vinculos.get(0);
		} catch (Exception e) {
			throw new BusinessException(e);
		}

		return vinculo;
	}

	/**
	 * Same first-or-null rule, restricted to one establishment.
	 */
	public Vinculo findByPisPasepAndDataAdmissaoAndEstabelecimento(String pisPasep, String dataAdmissao, Integer idEstabelecimento) throws BusinessException {
		Vinculo vinculo = null;

		try {
			List<Vinculo> vinculos = getDelegate().findByPisPasepAndDataAdmissaoAndEstabelecimento(pisPasep, dataAdmissao, idEstabelecimento);
			vinculo = vinculos.isEmpty() ? null : vinculos.get(0);
		} catch (Exception e) {
			throw new BusinessException(e);
		}

		return vinculo;
	}

	/**
	 * Removes the establishment's vinculos in one DAO call, whereas the limited variant below
	 * loops.
	 */
	public void deleteByEstabelecimento(Integer idEstabelecimento) throws BusinessException {
		try {
			getDelegate().deleteByEstabelecimento(idEstabelecimento);
		} catch (Exception e) {
			throw new BusinessException(e);
		}
	}

	/**
	 * Repeats the DAO's limited delete until it reports zero rows removed, logging each batch. For
	 * example, removals of 3, 3 and 1 rows followed by 0 end the loop after four calls.
	 */
	public void deleteByEstabelecimentoLimitado(Integer idEstabelecimento) throws BusinessException {
		int qtdExcluida;

		try {
			log.debug("Iniciada exclusão de vínculos (" + idEstabelecimento + ")");
			while ((qtdExcluida = getDelegate().deleteByEstabelecimentoLimitado(idEstabelecimento)) > 0) {
				log.debug("Removidos " + qtdExcluida + " vínculos");
			}
			log.debug("Finalizada exclusão de vínculos (" + idEstabelecimento + ")");
		} catch (Exception e) {
			throw new BusinessException(e);
		}
	}

	public void detach(Vinculo vinculo) throws BusinessException {
		try {
			getDelegate().detach(vinculo);
		} catch (Exception e) {
			throw new BusinessException(e);
		}
	}

	public void deleteAll() throws BusinessException {
		try {
			getDelegate().deleteAll();
		} catch (Exception e) {
			throw new BusinessException(e);
		}
	}

	/**
	 * Ignores establishment and id. It is true whenever any stored vinculo has the same PIS/PASEP
	 * and admission date, including the given vinculo itself if it is already stored.
	 */
	public boolean exists(Vinculo vinculo) {
		Vinculo vinculoEncontrado = findByPisPasepAndDataAdmissao(vinculo.getPisPasep(), vinculo.getDataAdmissao());
		return vinculoEncontrado != null;
	}

	/**
	 * Compares the given vinculo's unique identification in this establishment with that of every
	 * other vinculo of the same PIS/PASEP there. A new vinculo with a null id excludes nothing,
	 * since equals against null is false. Example: two records for one PIS with equal keys yield
	 * true.
	 */
	public boolean exists(Vinculo vinculo, Estabelecimento estabelecimento) {
		// Procura outro vínculo do mesmo PIS/PASEP no estabelecimento com a mesma identificação única
                String sbChaveNovo = vinculo.getIdentificacaoUnica(estabelecimento);

		// A null result means this PIS/PASEP has no vinculo in the establishment, so the loop is
		// skipped and false is returned.
		List<Vinculo> vinculos = findByEstabelecimentoPisPasep(estabelecimento.getId(), vinculo.getPisPasep());
		if (vinculos != null) {
			for (Vinculo v : vinculos) {
				// Não compara o proprio vinculo
				if (v.getId().equals(vinculo.getId())) {
					continue;
				}

				if (sbChaveNovo.equals(v.getIdentificacaoUnica(estabelecimento))) {
					return true;
				}
			}
		}

		return false;
	}

        /**
         * Forwards to the DAO's fixConsulta and wraps any failure as BusinessException.
         */
        public void fixConsulta() throws BusinessException {
		try {
			getDelegate().fixConsulta();
		} catch (Exception e) {
			throw new BusinessException(e);
		}
	}
}
