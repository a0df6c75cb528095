/*
 * Persistence access for these rows, looking them up by primary key or by CNPJ plus base year
 * through the entity's named query; the query's result list feeds the existence check.
 */
package br.gov.tordetra.gdrais.generico.persistencia.dao;

import br.gov.frameworkdemoiselle.stereotype.PersistenceController;
import br.gov.tordetra.gdrais.generico.domain.EmpregadorDesobrigado;

import java.util.List;

import javax.persistence.TypedQuery;

@PersistenceController
public class EmpregadorDesobrigadoDAO extends GenericDAO<EmpregadorDesobrigado, String> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean exists(final String cnpj) {
		// Looks up by primary key, so the base year plays no part; a missing row loads as null and
		// yields false.
		return load(cnpj) != null;
	}

	public boolean existsByCnpjAnoBase(final String cnpj, final Integer anoBase) {
		List<EmpregadorDesobrigado> list = findByCnpjAnoBase(cnpj,anoBase);
		return !list.isEmpty();
	}

	/**
	 * Since CNPJ is the primary key, this list holds at most one row.
	 */
	public List<EmpregadorDesobrigado> findByCnpjAnoBase(final String cnpj, final Integer anoBase) {
		final TypedQuery<EmpregadorDesobrigado> qry = getEntityManager().createNamedQuery("EmpregadorDesobrigado.findByCnpjAnoBase", EmpregadorDesobrigado.class);
		qry.setParameter("cnpj", cnpj);
		qry.setParameter("anoBase",anoBase);
		return qry.getResultList();
	}
}
