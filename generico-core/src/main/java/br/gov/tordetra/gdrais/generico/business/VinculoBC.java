package br.gov.tordetra.gdrais.generico.business;

import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.domain.VinculoDadosBasicos;
import br.gov.tordetra.gdrais.generico.exception.BusinessException;
import br.gov.tordetra.gdrais.generico.persistencia.dao.VinculoDAO;

import java.util.List;

import org.apache.log4j.Logger;

@BusinessController
public class VinculoBC extends GenericDelegateCrud<Vinculo, Integer, VinculoDAO> {

	private static Logger log = Logger.getLogger(VinculoBC.class);

	/**
	 * isConsulta is passed straight through, and the DAO's list is returned as is. Any failure
	 * becomes BusinessException.
	 */
	public List<String> findAllByPisPasepDataAdmissao(boolean isConsulta) throws BusinessException {
		try {
			return this.getDelegate().findByAllPisPasepDataAdmissao(isConsulta);
		} catch (Exception e) {
			throw new BusinessException(e);
		}
	}

	/**
	 * Turns an empty result into null, so exists(Vinculo, Estabelecimento) tests for null rather
	 * than emptiness.
	 */
	private List<Vinculo> findByEstabelecimentoPisPasep(Integer idEstabelecimento, String pisPasep) throws BusinessException {
		try {
			List<Vinculo> vinculos = this.getDelegate().findByEstabelecimentoPisPasep(idEstabelecimento, pisPasep);
			return vinculos.isEmpty() ? null : vinculos;
		} catch (Exception e) {
			throw new BusinessException(e);
		}
	}

	public List<Vinculo> findByPisPasep(String pisPasep) throws BusinessException {
		try {
			return this.getDelegate().findByPisPasep(pisPasep);
		} catch (Exception e) {
			throw new BusinessException(e);
		}
	}

	public List<Vinculo> findByCpf(String cpf) throws BusinessException {
		try {
			return this.getDelegate().findByCpf(cpf);
		} catch (Exception e) {
			throw new BusinessException(e);
		}
	}

	public List<Vinculo> findByPisPasepLike(Integer idEstabelecimento, String pisPasep, VinculoDAO.OrderByType order) throws BusinessException {
		try {
			return this.getDelegate().findByPisPasepLike(idEstabelecimento, pisPasep, order);
		} catch (Exception e) {
			throw new BusinessException(e);
		}
	}

	public List<VinculoDadosBasicos> findVinculosDadosBasicos(Integer idEstabelecimento) throws BusinessException {
		try {
			return this.getDelegate().findVinculosDadosBasicosByEstabelecimento(idEstabelecimento);
		} catch (Exception e) {
			throw new BusinessException(e);
		}
	}

	public List<VinculoDadosBasicos> findVinculosDadosBasicos(Integer idEstabelecimento, VinculoDAO.OrderByType order) throws BusinessException {
		try {
			return this.getDelegate().findVinculosDadosBasicosByEstabelecimento(idEstabelecimento, order);
		} catch (Exception e) {
			throw new BusinessException(e);
		}
	}

	/**
	 * Returns the first match only, or null when there is none.
	 */
	public Vinculo findByPisPasepAndDataAdmissao(String pisPasep, String dataAdmissao) throws BusinessException {
		try {
			List<Vinculo> vinculos = this.getDelegate().findByPisPasepAndDataAdmissao(pisPasep, dataAdmissao);
			return vinculos.isEmpty() ? null : vinculos.get(0);
		} catch (Exception e) {
			throw new BusinessException(e);
		}
	}

	/**
	 * Repeats the DAO's limited delete until a call removes nothing. Each batch count is logged at
	 * debug level.
	 */
	public void deleteByEstabelecimentoLimitado(Integer idEstabelecimento) throws BusinessException {
		int qtdExcluida;

		try {
			log.debug("Iniciada exclusão de vínculos (" + idEstabelecimento + ")");
			while ((qtdExcluida = this.getDelegate().deleteByEstabelecimentoLimitado(idEstabelecimento)) > 0) {
				log.debug("Removidos " + qtdExcluida + " vínculos");
			}
			log.debug("Finalizada exclusão de vínculos (" + idEstabelecimento + ")");
		} catch (Exception e) {
			throw new BusinessException(e);
		}
	}

	public void detach(Vinculo vinculo) throws BusinessException {
		try {
			this.getDelegate().detach(vinculo);
		} catch (Exception e) {
			throw new BusinessException(e);
		}
	}

	/**
	 * Matches on PIS/PASEP and admission date across all establishments and ignores the id, so a
	 * stored copy of this same vinculo also counts.
	 */
	public boolean exists(Vinculo vinculo) throws BusinessException {
		return findByPisPasepAndDataAdmissao(vinculo.getPisPasep(), vinculo.getDataAdmissao()) != null;
	}

	/**
	 * True when another vinculo of the same establishment and PIS/PASEP has the same
	 * getIdentificacaoUnica(estabelecimento). The vinculo itself is skipped by its id.
	 */
	public boolean exists(Vinculo vinculo, Estabelecimento estabelecimento) throws BusinessException {
		String chaveNovo = vinculo.getIdentificacaoUnica(estabelecimento);

		List<Vinculo> vinculos = findByEstabelecimentoPisPasep(estabelecimento.getId(), vinculo.getPisPasep());
		if (vinculos != null) {
			for (Vinculo v : vinculos) {
				// Não compara o proprio vinculo
				if (v.getId().equals(vinculo.getId())) {
					continue;
				}

				if (chaveNovo.equals(v.getIdentificacaoUnica(estabelecimento))) {
					return true;
				}
			}
		}

		return false;
	}

	public void fixConsulta() throws BusinessException {
		try {
			this.getDelegate().fixConsulta();
		} catch (Exception e) {
			throw new BusinessException(e);
		}
	}
}
