package br.gov.tordetra.gdrais.generico.gui.util;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.business.MunicipioBC;
import br.gov.tordetra.gdrais.generico.business.UFBC;
import br.gov.tordetra.gdrais.generico.domain.Endereco;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.Municipio;
import br.gov.tordetra.gdrais.generico.domain.Responsavel;
import br.gov.tordetra.gdrais.generico.domain.UF;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

/**
 * Classe utilitária para facilitar o trabalho com os endereços.
 */
public class EnderecoUtil {

    /**
     * Both beans are resolved once, when the class is loaded, so the bean container must be
     * available before this class is first used.
     */
    private static MunicipioBC municipioBC = (MunicipioBC) Beans.getReference(MunicipioBC.class);
    private static UFBC ufBC = (UFBC) Beans.getReference(UFBC.class);

    private EnderecoUtil() {
    }

    /**
     * Garante que o responsável possua um endereço (vazio, se não houver
     * código de município) e ajusta as informações desse endereço.
     * 
     * @param responsavel Responsável a ser analisado.
     */
    public static void ajustarEndereco(Responsavel responsavel) {
        // A missing address, or one without a municipality code, is replaced by an empty one. An
        // existing address keeps its code, but its name and UF are always recomputed.
        if ((null == responsavel.getEndereco()) || (responsavel.getEndereco().getCodigoMunicipio() == null)) {
            responsavel.setEndereco(getEmpty());
        }
        ajustarEndereco(responsavel.getEndereco());
    }

    /**
     * Ajusta as informações de endereço contidas no estabelecimento.
     * 
     * @param estabelecimento
     */
    public static void ajustarEndereco(Estabelecimento estabelecimento) {
        if ((null == estabelecimento.getEndereco()) || (estabelecimento.getEndereco().getCodigoMunicipio() == null)) {
            estabelecimento.setEndereco(getEmpty());
        }
        ajustarEndereco(estabelecimento.getEndereco());
    }

    /**
     * Carrega as informações de nome do município e sigla da UF e os adiciona no endereço.
     * 
     * @param endereco
     */
    private static void ajustarEndereco(Endereco endereco) {
        // Cleared first so that a non-numeric or unknown code leaves the name and UF empty instead
        // of keeping stale values.
        endereco.setNomeMunicipio("");
        endereco.setSiglaUf("");

        if (ValidacoesComuns.isNumerico(endereco.getCodigoMunicipio())) {
            Municipio municipio = (Municipio) municipioBC.load(Integer.valueOf(endereco.getCodigoMunicipio()));
            if (null != municipio) {
                endereco.setNomeMunicipio(municipio.getNome());
                // The UF is looked up only when the municipality exists. An unknown UF leaves
                // siglaUf empty.
                UF uf = (UF) ufBC.load(municipio.getCodigoUf());
                if (null != uf) {
                    endereco.setSiglaUf(uf.getSigla());
                }
            }
        }
    }

    private static Endereco getEmpty() {
        Endereco endereco = new Endereco();
        getEmpty(endereco);
        return endereco;
    }

    /**
     * Fills the given address in place. All three fields are set to empty strings, never null.
     */
    private static void getEmpty(Endereco endereco) {
        endereco.setCodigoMunicipio("");
        endereco.setNomeMunicipio("");
        endereco.setSiglaUf("");
    }
}
