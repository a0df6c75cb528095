/*
 * Validates the structure and order of each record in a fixed-width file. A common check covers
 * length, type, sequence number, inscription and prefix, and then a type-specific check is chosen
 * by the record's class. The ordering rules depend on two objects taken from the shared validation
 * context on every call: a running counter and data kept from the previous record. Sequence
 * numbers must match the running total, and the final record's totals must match the counters.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.arquivo.Campo;
import br.gov.tordetra.gdrais.arquivo.Layout;
import br.gov.tordetra.gdrais.arquivo.Registro;
import br.gov.tordetra.gdrais.arquivo.RegistroEstabelecimento;
import br.gov.tordetra.gdrais.arquivo.RegistroFinal;
import br.gov.tordetra.gdrais.arquivo.RegistroIndefinido;
import br.gov.tordetra.gdrais.arquivo.RegistroResponsavel;
import br.gov.tordetra.gdrais.arquivo.RegistroVinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.ValidacaoContador;
import br.gov.tordetra.gdrais.validacao.ValidacaoDadosRegistroAnterior;
import br.gov.tordetra.gdrais.validacao.custom.annotation.EstruturaValida;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class EstruturaValidaCheck extends AbstractValidationCheck<EstruturaValida> {
	
	private ValidacaoContador contador;
	private ValidacaoDadosRegistroAnterior dadosRegistroAnterior;
	/**
	 * The record length expected for the configured base year, read from the layout's
	 * tamanhoRegistro entry when the check is built.
	 */
	private final int TAMANHO_REGISTRO; 

	public EstruturaValidaCheck() {
		int anoBase = contextoValidacao.getConfig().getAnoBase();
		TAMANHO_REGISTRO = Integer.valueOf(((Campo) Layout.getLayout(anoBase).get("tamanhoRegistro")).getValor());
	}

	@Override
	public boolean isSatisfied(Object object, Object value, OValContext oValcontext, Validator validator)
			throws OValException {
		Registro reg = (Registro) object;
		// Refreshed on every call so the private checks below see the current counter and
		// previous-record data.
		contador = contextoValidacao.getContador();
		dadosRegistroAnterior = contextoValidacao.getDadosRegistroAnterior();

		// Length is checked first, so an undefined record of the wrong length reports e1340 rather
		// than e1330.
		if (reg.getTamanho() != TAMANHO_REGISTRO) {
			this.setErro(Erro.e1340);
			return false;
		}

		if (object instanceof RegistroIndefinido) {
			this.setErro(Erro.e1330);
			return false;
		}

		// The sequence must be exactly six numeric characters, such as 000003. The later parseInt
		// calls rely on this check.
		if (!(ValidacoesComuns.isNumerico(reg.getSequencial()) && reg.getSequencial().length() == 6)) {
			this.setErro(Erro.e2630);
			return false;
		}
		if (!(ValidacoesComuns.isNumerico(reg.getInscricao()) && reg.getInscricao().length() == 14)) {
			this.setErro(Erro.e2631);
			return false;
		}
		if (ValidacoesComuns.isEmpty(reg.getPrefixo())) {
			this.setErro(Erro.e2632);
			return false;
		}

		if (object instanceof RegistroResponsavel) {
			return verificaResponsavel((RegistroResponsavel) object);
		} else if (object instanceof RegistroEstabelecimento) {
			return verificaEstabelecimento((RegistroEstabelecimento) object);
		} else if (object instanceof RegistroVinculo) {
			return verificaVinculo((RegistroVinculo) object);
		} else if (object instanceof RegistroFinal) {
			return verificaFinal((RegistroFinal) object);
		} else {
			// Other record types pass once the common checks succeed.
			return true;
		}

	}

	private boolean verificaResponsavel(RegistroResponsavel registro) {

		if (dadosRegistroAnterior.getTipoRegistro() == RegistroFinal.class) {
			this.setErro(Erro.e1220);
			return false;
		}

		// The running total must be 1 here, which means the counter already includes the current
		// record.
		if (!(registro.getSequencial().equals("000001") && contador.getContadorTotal() == 1)) {
			this.setErro(Erro.e1250);
			return false;
		}

		return true;
	}

	private boolean verificaEstabelecimento(RegistroEstabelecimento registro) {

		if (dadosRegistroAnterior.getTipoRegistro() == RegistroFinal.class) {
			this.setErro(Erro.e1220);
			return false;
		}

		int sequencialEstabelecimento = Integer.parseInt(registro.getSequencial());
		// The sequence number and the running total must agree. For example, an establishment at
		// 000002 needs a total of 2.
		if (sequencialEstabelecimento != contador.getContadorTotal()) {
			this.setErro(Erro.e1251);
			return false;
		}

		// Position 1 is reserved for the responsible record, so an establishment there is
		// rejected.
		if (sequencialEstabelecimento <= 1) {
			this.setErro(Erro.e1260);
			return false;
		}

		// The first establishment must repeat the inscription and prefix of the preceding record.
		if (sequencialEstabelecimento == 2) {
			if (!(registro.getInscricao().equals(dadosRegistroAnterior.getInscricao())
					&& registro.getPrefixo().equals(dadosRegistroAnterior.getPrefixo()))) {
				this.setErro(Erro.e1270);
				return false;
			}
		}

		// Rejects an establishment that follows an establishment whose tipoRais is "0".
		if (dadosRegistroAnterior.getTipoRegistro() == RegistroEstabelecimento.class
				&& dadosRegistroAnterior.getTipoRais().equals("0")
				|| (dadosRegistroAnterior.getTipoRegistro() == RegistroEstabelecimento.class
						&& dadosRegistroAnterior.getTipoRais().equals("0"))) {
			this.setErro(Erro.e0370);
			return false;
		}

		if (!ValidacoesComuns.isNumerico(registro.getEstabelecimento().getAnoBase())) {
			this.setErro(Erro.e1290);
			return false;

		}

		// The establishment's base year must equal the configured one. It was checked as numeric
		// just above, so the parse succeeds.
		if (Integer.parseInt(registro.getEstabelecimento().getAnoBase()) != contextoValidacao.getConfig()
				.getAnoBase()) {
			this.setErro(Erro.e1290);
			return false;
		}

		return true;

	}

	private boolean verificaVinculo(RegistroVinculo registro) {

		if (dadosRegistroAnterior.getTipoRegistro() == RegistroFinal.class) {
			this.setErro(Erro.e1220);
			return false;
		}

		int sequencialVinculo = Integer.parseInt(registro.getSequencial());
		if (sequencialVinculo != contador.getContadorTotal()) {
			this.setErro(Erro.e1251);
			return false;
		}

		// A link record needs the responsible record and at least one establishment before it, so
		// positions 1 and 2 are rejected.
		if (sequencialVinculo <= 2) {
			this.setErro(Erro.e0410);
			return false;
		}

		// Each link must share inscription and prefix with the record directly before it, whether
		// that record is an establishment or another link.
		if (!(registro.getInscricao().equals(dadosRegistroAnterior.getInscricao())
				&& registro.getPrefixo().equals(dadosRegistroAnterior.getPrefixo()))) {
			this.setErro(Erro.e1410);
			return false;
		}

		// A link may not follow an establishment whose tipoRais is "1".
		if (dadosRegistroAnterior.getTipoRegistro() == RegistroEstabelecimento.class
				&& dadosRegistroAnterior.getTipoRais().equals("1")) {
			this.setErro(Erro.e0390);
			return false;
		}

		return true;
	}

	private boolean verificaFinal(RegistroFinal registro) {

		if (dadosRegistroAnterior.getTipoRegistro() == RegistroFinal.class) {
			this.setErro(Erro.e1220);
			return false;
		}

		int sequencialFinal = Integer.parseInt(registro.getSequencial());

		if (sequencialFinal != contador.getContadorTotal()) {
			this.setErro(Erro.e1251);
			return false;
		}

		if (sequencialFinal <= 2) {
			this.setErro(Erro.e0410);
			return false;
		}

		if (!(registro.getInscricao().equals(dadosRegistroAnterior.getInscricao())
				&& registro.getPrefixo().equals(dadosRegistroAnterior.getPrefixo()))) {
			this.setErro(Erro.e1412);
			return false;
		}

		if (dadosRegistroAnterior.getTipoRegistro() == null && contador.getContadorEstabelecimento() == 0
				&& contador.getContadorVinculo() == 0) {
			this.setErro(Erro.e1260);
			return false;
		}

		if (dadosRegistroAnterior.getTipoRegistro() == RegistroEstabelecimento.class
				&& dadosRegistroAnterior.getTipoRais().equals("0")) {
			this.setErro(Erro.e0370);
			return false;
		}

		// Both trailer totals must be numeric before they are parsed and compared with the running
		// counts.
		if (!(ValidacoesComuns.isNumerico(registro.getTotalEstabelecimentos())
				&& ValidacoesComuns.isNumerico(registro.getTotalVinculos()))) {
			this.setErro(Erro.e1305);
			return false;
		}

		// For example, one establishment and two links give sequences 000001 to 000005, and the
		// final record must carry totals 1 and 2.
		int totalEstabelecimentos = Integer.parseInt(registro.getTotalEstabelecimentos());
		if (totalEstabelecimentos != contador.getContadorEstabelecimento()) {
			this.setErro(Erro.e1310);
			return false;
		}

		int totalVinculos = Integer.parseInt(registro.getTotalVinculos());
		if (totalVinculos != contador.getContadorVinculo()) {
			this.setErro(Erro.e1320);
			return false;
		}

		return true;
	}
}
