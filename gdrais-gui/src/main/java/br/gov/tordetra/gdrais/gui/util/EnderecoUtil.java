/*
 * Fills the municipality name and state abbreviation of a Responsavel's or Estabelecimento's
 * address from its municipality code, using MunicipioBC and UFBC. If the address is absent or has
 * a null code, it is first replaced with a blank one. Both derived fields are cleared before the
 * lookup, so any code that does not resolve leaves them empty.
 */
package br.gov.tordetra.gdrais.gui.util;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.MunicipioBC;
import br.gov.tordetra.gdrais.business.UFBC;
import br.gov.tordetra.gdrais.domain.Endereco;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.Municipio;
import br.gov.tordetra.gdrais.domain.Responsavel;
import br.gov.tordetra.gdrais.domain.UF;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

public class EnderecoUtil {
    
    /**
     * Both business references are fetched once, when the class initializes, and every call shares
     * them.
     */
    private static MunicipioBC municipioBC = Beans.getReference(MunicipioBC.class);
    private static UFBC ufBC = Beans.getReference(UFBC.class);
    
    private EnderecoUtil() {
    }
    
    public static void ajustarEndereco(Responsavel r) {
        // Replaces the whole address object, not just the code, so any other data in an address
        // with a null code is discarded.
        if (null == r.getEndereco() || r.getEndereco().getCodigoMunicipio() == null) {
            r.setEndereco(getEmpty());
        }
        ajustarEndereco(r.getEndereco());
    }
    
    public static void ajustarEndereco(Estabelecimento e) {
        if (null == e.getEndereco() || e.getEndereco().getCodigoMunicipio() == null) {
            e.setEndereco(getEmpty());
        }
        ajustarEndereco(e.getEndereco());
    }
    
    private static void ajustarEndereco(Endereco e) {
        // Clearing first keeps stale values from surviving when the code is not numeric or no
        // municipality is found.
        e.setNomeMunicipio("");
        e.setSiglaUf("");
        if (ValidacoesComuns.isNumerico(e.getCodigoMunicipio())) {
            Municipio municipio = municipioBC.load(Integer.valueOf(e.getCodigoMunicipio()));
            if (null != municipio) {
                e.setNomeMunicipio(municipio.getNome());
                // The UF is looked up through the municipality's own state code. If it is not
                // found, the name stays set and the abbreviation stays empty.
                UF uf = ufBC.load(municipio.getCodigoUf());
                if (null != uf) {
                    e.setSiglaUf(uf.getSigla());
                }
            }
        }
    }
    
    private static Endereco getEmpty() {
        Endereco e = new Endereco();
        getEmpty(e);
        return e;
    }
    
    /**
     * Resets the code, name and abbreviation to empty strings on the address passed in.
     */
    private static void getEmpty(Endereco e) {
        e.setCodigoMunicipio("");
        e.setNomeMunicipio("");
        e.setSiglaUf("");
    }
}
