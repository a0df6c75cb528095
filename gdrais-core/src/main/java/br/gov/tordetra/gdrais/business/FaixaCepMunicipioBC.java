/*
 * Business controller for FaixaCepMunicipio records that looks up ranges by municipality code or
 * by CEP, checks whether ranges exist for a municipality, and calls findAll at startup when
 * Config.CARREGAR_TABELAS is set.
 */
package br.gov.tordetra.gdrais.business;

import br.gov.frameworkdemoiselle.lifecycle.Startup;
import br.gov.frameworkdemoiselle.stereotype.BusinessController;
import br.gov.tordetra.gdrais.Config;
import br.gov.tordetra.gdrais.domain.FaixaCepMunicipio;
import br.gov.tordetra.gdrais.exception.BusinessException;
import br.gov.tordetra.gdrais.persistencia.dao.FaixaCepMunicipioDAO;

import java.util.List;

@BusinessController
public class FaixaCepMunicipioBC extends GenericDelegateCrud<FaixaCepMunicipio, Integer, FaixaCepMunicipioDAO> {

    /**
     * The list findAll returns is discarded. The hook only runs the query.
     */
    @Startup
    public void init() {
        if (Config.CARREGAR_TABELAS) {
            findAll();
        }
    }
    
    /**
     * The DAO's list is returned as is. Failures become BusinessException.
     */
    public List<FaixaCepMunicipio> findByCodigoMunicipio(Integer codigoMunicipio) throws BusinessException {
        try {
            return getDelegate().findByCodigoMunicipio(codigoMunicipio);
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }

    /**
     * cep is passed to the DAO as a String. Any exception is wrapped in BusinessException.
     */
    public List<FaixaCepMunicipio> findByCep(String cep) throws BusinessException {
        try {
            return getDelegate().findByCep(cep);
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }
	
    /**
     * Unlike the two finders above, this call has no try/catch, so a DAO exception reaches the
     * caller as is, even though BusinessException is declared.
     */
    public boolean existsByCodigoMunicipio(Integer codMunicipio) throws BusinessException {
    	return getDelegate().existsByCodigoMunicipio(codMunicipio);
    }

}
