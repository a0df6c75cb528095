/*
 * Keeps running counts of the records passed to add, one counter per record type plus a total. For
 * each vínculo record it also tallies the race/colour code and the disability code. It counts the
 * vínculos seen since the most recent establishment record. Counts only grow, except the
 * per-establishment one, and nothing resets them. Callers read them through the getters, and
 * getContadorDeficiencia sums the six disability counters.
 */
package br.gov.tordetra.gdrais.validacao;

import br.gov.tordetra.gdrais.arquivo.Registro;
import br.gov.tordetra.gdrais.arquivo.RegistroEstabelecimento;
import br.gov.tordetra.gdrais.arquivo.RegistroFinal;
import br.gov.tordetra.gdrais.arquivo.RegistroIndefinido;
import br.gov.tordetra.gdrais.arquivo.RegistroResponsavel;
import br.gov.tordetra.gdrais.arquivo.RegistroVinculo;

public class ValidacaoContador {

    /**
     * Per-type counters. contadorTotal differs from their sum when a record matches none of the
     * five types.
     */
    private int contadorResponsavel;
    private int contadorEstabelecimento;
    private int contadorVinculo;
    private int contadorFinal;
    private int contadorIndefinido;
    private int contadorTotal;
    // contadores para deficiencia
    private String SEM_DEFICIENCIA = "0";
    private String FISICA = "1";
    private String AUDITIVA = "2";
    private String VISUAL = "3";
    private String MENTAL = "4";
    private String MULTIPLA = "5";
    private String REABILITADO = "6";
    private int contadorFisica;
    private int contadorAuditiva;
    private int contadorVisual;
    private int contadorMental;
    private int contadorMultipla;
    private int contadorReabilitado;
    // contadores para cor da pele
    private String INDIGENA = "1";
    private String BRANCA = "2";
    private String PRETA = "3";
    private String PARDA = "4";
    private String AMARELA = "5";
    private String NAO_INFORMADO = "9";
    private int contadorIndigena;
    private int contadorBranca;
    private int contadorPreta;
    private int contadorParda;
    private int contadorAmarela;
    private int contadorNaoInformado;
    // contador de vinculos do estabelecimento atual
    private int contadorVinculoPorEstabelecimento;

    
    /**
     * Dispatches on the record's runtime type. A record of any other type still raises
     * contadorTotal but no other counter.
     */
    public void add(final Registro registro) {
	if (registro instanceof RegistroResponsavel) {
	    this.contadorResponsavel++;
	} else if (registro instanceof RegistroEstabelecimento) {
	    this.contadorEstabelecimento++;
	    this.contadorVinculoPorEstabelecimento = 0;
	} else if (registro instanceof RegistroVinculo) {
	    this.contadorVinculo++;
	    this.contadorVinculoPorEstabelecimento++;
	    // apura percentuais de cor da pele
	    final RegistroVinculo registroVinculo = (RegistroVinculo) registro;
	    // The code must not be null, because equals is called on it. A code outside the six
	    // listed, such as "7", still counts in contadorVinculo but in no colour counter.
	    final String codigoRacaCor = registroVinculo.getVinculo().getCodigoRacaCor();
	    if (codigoRacaCor.equals(BRANCA)) {
		this.contadorBranca++;
	    } else if (codigoRacaCor.equals(PARDA)) {
		this.contadorParda++;
	    } else if (codigoRacaCor.equals(NAO_INFORMADO)) {
		this.contadorNaoInformado++;
	    } else if (codigoRacaCor.equals(PRETA)) {
		this.contadorPreta++;
	    } else if (codigoRacaCor.equals(AMARELA)) {
		this.contadorAmarela++;
	    } else if (codigoRacaCor.equals(INDIGENA)) {
		this.contadorIndigena++;
	    }
	    // apura percentuais de deficiencia
	    final String codigoDeficiencia = registroVinculo.getVinculo().getCodigoDeficienciaFisica();
	    // Code "0" and any unlisted code leave all disability counters unchanged. The sum of these
	    // counters is therefore at most contadorVinculo.
	    if (!codigoDeficiencia.equals(SEM_DEFICIENCIA)) {
		if (codigoDeficiencia.equals(FISICA)) {
		    this.contadorFisica++;
		} else if (codigoDeficiencia.equals(AUDITIVA)) {
		    this.contadorAuditiva++;
		} else if (codigoDeficiencia.equals(VISUAL)) {
		    this.contadorVisual++;
		} else if (codigoDeficiencia.equals(MENTAL)) {
		    this.contadorMental++;
		} else if (codigoDeficiencia.equals(MULTIPLA)) {
		    this.contadorMultipla++;
		} else if (codigoDeficiencia.equals(REABILITADO)) {
		    this.contadorReabilitado++;
		}
	    }
	} else if (registro instanceof RegistroFinal) {
	    this.contadorFinal++;
	} else if (registro instanceof RegistroIndefinido) {
	    this.contadorIndefinido++;
	}
	
	// Runs for every record, whatever its type.
	this.contadorTotal++;
    }

    public int getContadorResponsavel() {
	return this.contadorResponsavel;
    }

    public int getContadorEstabelecimento() {
	return this.contadorEstabelecimento;
    }

    public int getContadorVinculo() {
	return this.contadorVinculo;
    }

    public int getContadorFinal() {
	return this.contadorFinal;
    }

    public int getContadorIndefinido() {
	return this.contadorIndefinido;
    }

    public int getContadorTotal() {
        return this.contadorTotal;
    }
    
    public int getContadorFisica() {
        return contadorFisica;
    }

    public int getContadorAuditiva() {
        return contadorAuditiva;
    }

    public int getContadorVisual() {
        return contadorVisual;
    }

    public int getContadorMental() {
        return contadorMental;
    }

    public int getContadorMultipla() {
        return contadorMultipla;
    }

    public int getContadorReabilitado() {
        return contadorReabilitado;
    }

    public int getContadorIndigena() {
        return contadorIndigena;
    }

    public int getContadorBranca() {
        return contadorBranca;
    }

    public int getContadorPreta() {
        return contadorPreta;
    }

    public int getContadorParda() {
        return contadorParda;
    }

    public int getContadorAmarela() {
        return contadorAmarela;
    }

    public int getContadorNaoInformado() {
        return contadorNaoInformado;
    }

    /**
     * Before any establishment record this counts vínculos from the start of the file.
     */
    public int getContadorVinculoPorEstabelecimento() {
        return contadorVinculoPorEstabelecimento;
    }
    
    /**
     * Sum of the six disability counters only. For example, 2 fisica and 1 visual give 3, while
     * "0" and unknown codes add nothing.
     */
    public int getContadorDeficiencia() {
        return contadorAuditiva + contadorFisica + contadorMental + contadorMultipla + contadorReabilitado + contadorVisual;
    }
}
