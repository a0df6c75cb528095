/*
 * Validates the structure and order of each record in a declaration file, using running counters
 * and data about the previous record kept in contextoValidacao. Every record first passes generic
 * checks: a fixed length, a known record type, a six-digit sequential, a fourteen-digit
 * inscription and a non-empty prefix. Responsible, establishment, link and final records then go
 * to a type-specific method. Those methods require the sequential to equal
 * contador.getContadorTotal, so the counter must already include the current record, and they
 * compare inscription, prefix and type with the previous record. Any record after a RegistroFinal
 * is rejected with e1220.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.arquivo.Campo;
import br.gov.tordetra.gdrais.generico.arquivo.Layout;
import br.gov.tordetra.gdrais.generico.arquivo.Registro;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroEstabelecimento;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroFactory;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroFinal;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroIndefinido;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroResponsavel;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroVinculo;
import br.gov.tordetra.gdrais.generico.constantes.Constantes;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.DadosEstabelecimento;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.ValidacaoContador;
import br.gov.tordetra.gdrais.generico.validacao.ValidacaoDadosRegistroAnterior;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.EstruturaValida;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import java.util.List;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class EstruturaValidaCheck extends AbstractValidationCheck<EstruturaValida> {

	// contadores e dados do registro anterior
	private ValidacaoContador contador;
	private ValidacaoDadosRegistroAnterior dadosRegistroAnterior;
	/**
	 * Expected record length, fixed at construction from the layout for the first establishment's
	 * base year and declaration type; later changes to those context values do not update it.
	 */
	private final int TAMANHO_REGISTRO;

	public EstruturaValidaCheck() {
		int anoBase = contextoValidacao.getConfig().getDadosValidacao()
				.getAnoBasePrimeiroEstabelecimento();
		RegistroFactory.TipoDeclaracao tipoDeclaracao = contextoValidacao.getConfig()
				.getDadosValidacao().getTipoDeclaracao();

		// Reads the "tamanhoRegistro" entry of the layout map as a Campo and parses its text
		// value; a non-numeric value throws NumberFormatException here.
		TAMANHO_REGISTRO = Integer.valueOf(((Campo) Layout.getLayout(anoBase,
				tipoDeclaracao).get("tamanhoRegistro")).getValor());
	}

	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context,
			Validator validator) throws OValException {

		Registro reg = (Registro) object;

		// The counters and previous-record data are fetched again on every call so the
		// type-specific methods see the state for this record.
		contador = contextoValidacao.getContador();
		dadosRegistroAnterior = contextoValidacao.getDadosRegistroAnterior();

		// Length is tested before type, so an unrecognized record of the wrong size reports e1340,
		// not e1330.
		if (reg.getTamanho() != TAMANHO_REGISTRO) {
			setErro(Erro.e1340);
			return false;
		}
		if (object instanceof RegistroIndefinido) {
			setErro(Erro.e1330);
			return false;
		}
		// The numeric test runs before the length test: "00001A" fails on isNumerico and "0000001"
		// fails on length, and both report e2630.
		if (!ValidacoesComuns.isNumerico(reg.getSequencial()) || reg.getSequencial().length() != 6) {
			setErro(Erro.e2630);
			return false;
		}
		if (!ValidacoesComuns.isNumerico(reg.getInscricao()) || reg.getInscricao().length() != 14) {
			setErro(Erro.e2631);
			return false;
		}
		if (reg.getPrefixo().isEmpty()) {
			setErro(Erro.e2632);
			return false;
		}
		if (object instanceof RegistroResponsavel) {
			return verificaResponsavel((RegistroResponsavel) object);
		}
		if (object instanceof RegistroEstabelecimento) {
			return verificaEstabelecimento((RegistroEstabelecimento) object);
		}
		if (object instanceof RegistroVinculo) {
			return verificaVinculo((RegistroVinculo) object);
		}
		if (object instanceof RegistroFinal) {
			return verificaFinal((RegistroFinal) object);
		}
		// demais tipos de registro nao tem verificacao especifica
		return true;

	}

	private boolean verificaResponsavel(RegistroResponsavel registro) {

		if (dadosRegistroAnterior.getTipoRegistro() == RegistroFinal.class) {
			setErro(Erro.e1220);
			return false;
		}
		// The responsible record must be the first in the file, with sequential "000001" while the
		// total counter is 1; any other position reports e1250.
		if (registro.getSequencial().equals("000001") && contador.getContadorTotal() == 1) {
			return true;
		} else {
			setErro(Erro.e1250);
			return false;
		}
	}

	private boolean verificaEstabelecimento(RegistroEstabelecimento registro) {

		List<DadosEstabelecimento> estabelecimentos = contextoValidacao
				.getDadosEstabelecimentos();

		if (dadosRegistroAnterior.getTipoRegistro() == RegistroFinal.class) {
			setErro(Erro.e1220);
			return false;
		}
		// Parsed without a further check because isSatisfied already required six digits.
		int sequencialEstabelecimento = Integer.parseInt(registro.getSequencial());

		if (sequencialEstabelecimento != contador.getContadorTotal()) {
			setErro(Erro.e1251);
			return false;
		}
		// Position 1 belongs to the responsible record, so an establishment at sequential 1 fails
		// with e1260.
		if (sequencialEstabelecimento <= 1) {
			setErro(Erro.e1260);
			return false;
		}
		// The first establishment, at position 2, must repeat the inscription and prefix of the
		// record before it.
		if (sequencialEstabelecimento == 2
				&& (!registro.getInscricao().equals(dadosRegistroAnterior.getInscricao()) || !registro
						.getPrefixo().equals(dadosRegistroAnterior.getPrefixo()))) {
			setErro(Erro.e1270);
			return false;
		}
		// An establishment that directly follows an establishment whose tipoRais is "0" is
		// rejected with e0370.
		if (dadosRegistroAnterior.getTipoRegistro() == RegistroEstabelecimento.class
				&& dadosRegistroAnterior.getTipoRais().equals("0")
				|| dadosRegistroAnterior.getTipoRegistro() == RegistroEstabelecimento.class
				&& dadosRegistroAnterior.getTipoRais().equals("0")) {
			setErro(Erro.e0370);
			return false;
		}
		if (!ValidacoesComuns.isNumerico(registro.getEstabelecimento().getAnoBase())) {
			setErro(Erro.e1290);
			return false;
		}
		// Every establishment already stored in the context must share this record's base year;
		// with an empty list, the loop accepts any year.
		for (DadosEstabelecimento dadosEstabelecimento : estabelecimentos) {
			if (!registro.getEstabelecimento().getAnoBase()
					.equals(dadosEstabelecimento.getAnoBase())) {
				setErro(Erro.e1291);
				return false;
			}
		}
		// Allowed base years run from Constantes.ANO_LIMITE_MINIMO up to the application's base
		// year, both ends included.
		if (Integer.parseInt(registro.getEstabelecimento().getAnoBase()) > contextoValidacao
				.getConfig().getDadosValidacao().getAnoBaseAplicacao()
				|| Integer.parseInt(registro.getEstabelecimento().getAnoBase()) < Constantes.ANO_LIMITE_MINIMO) {
			setErro(Erro.e1290);
			return false;
		}

		return true;
	}

	private boolean verificaVinculo(RegistroVinculo registro) {

		if (dadosRegistroAnterior.getTipoRegistro() == RegistroFinal.class) {
			setErro(Erro.e1220);
			return false;
		}

		int sequencialVinculo = Integer.parseInt(registro.getSequencial());

		if (sequencialVinculo != contador.getContadorTotal()) {
			setErro(Erro.e1251);
			return false;
		}
		// Positions 1 and 2 cannot hold a link, because a responsible record and at least one
		// establishment must come first.
		if (sequencialVinculo <= 2) {
			setErro(Erro.e0410);
			return false;
		}
		// Each link must carry the same inscription and prefix as the record just before it,
		// whether that record is an establishment or another link.
		if (!(registro.getInscricao().equals(dadosRegistroAnterior.getInscricao()) && registro
				.getPrefixo().equals(dadosRegistroAnterior.getPrefixo()))) {
			setErro(Erro.e1410);
			return false;
		}
		// A link may not follow an establishment whose tipoRais is "1".
		if (dadosRegistroAnterior.getTipoRegistro() == RegistroEstabelecimento.class
				&& dadosRegistroAnterior.getTipoRais().equals("1")) {
			setErro(Erro.e0390);
			return false;
		}
		return true;
	}

	private boolean verificaFinal(RegistroFinal registro) {

		if (dadosRegistroAnterior.getTipoRegistro() == RegistroFinal.class) {
			setErro(Erro.e1220);
			return false;
		}
		//checagem do campo sequencial deste registroFinal com o contador total
		int sequencialFinal = Integer.parseInt(registro.getSequencial());

		if (sequencialFinal != contador.getContadorTotal()) {
			setErro(Erro.e1251);
			return false;
		}
		if (sequencialFinal <= 2) {
			setErro(Erro.e0410);
			return false;
		}
		// The final record must share its predecessor's inscription and prefix, or it fails with
		// e1412.
		if (!(registro.getInscricao().equals(dadosRegistroAnterior.getInscricao()) && registro
				.getPrefixo().equals(dadosRegistroAnterior.getPrefixo()))) {
			setErro(Erro.e1412);
			return false;
		}
		if (dadosRegistroAnterior.getTipoRegistro() == null
				&& contador.getContadorEstabelecimento() == 0
				&& contador.getContadorVinculo() == 0) {
			setErro(Erro.e1260);
			return false;
		}
		// As with establishments, an establishment with tipoRais "0" may not come directly before
		// the final record.
		if (dadosRegistroAnterior.getTipoRegistro() == RegistroEstabelecimento.class
				&& dadosRegistroAnterior.getTipoRais().equals("0")) {
			setErro(Erro.e0370);
			return false;
		}
		if (!ValidacoesComuns.isNumerico(registro.getTotalEstabelecimentos())
				|| !ValidacoesComuns.isNumerico(registro.getTotalVinculos())) {
			setErro(Erro.e1305);
			return false;
		}
		// The declared totals must equal the running counts: a file with two establishments and
		// five links needs totals that parse to 2 and 5.
		int totalEstabelecimentos = Integer.parseInt(registro.getTotalEstabelecimentos());
		if (totalEstabelecimentos != contador.getContadorEstabelecimento()) {
			setErro(Erro.e1310);
			return false;
		}
		int totalVinculos = Integer.parseInt(registro.getTotalVinculos());
		if (totalVinculos != contador.getContadorVinculo()) {
			setErro(Erro.e1320);
			return false;
		}
		return true;
	}
}
