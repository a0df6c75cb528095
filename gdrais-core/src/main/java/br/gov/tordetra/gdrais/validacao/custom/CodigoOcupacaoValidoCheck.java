/*
 * Validates a link's occupation code in stages. First come the format (present, numeric, six
 * digits) and the blocked codes in listaCodigosAlterados. Next come existence and level in
 * OcupacaoBC. Last come group restrictions tied to the establishment's legal nature, the "esocial"
 * profile and the worker's education code. Under "esocial", empty or "999999" is accepted at once
 * and the three group rules are skipped.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.OcupacaoBC;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.Ocupacao;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CodigoOcupacaoValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class CodigoOcupacaoValidoCheck extends AbstractValidationCheck<CodigoOcupacaoValido> {

	/**
	 * Codes rejected with e1021 outside the "esocial" profile.
	 */
	private Set<String> ListaEletivo = new HashSet<String>(Arrays.asList("111105", "111110", "111115", "111120",
			"111205", "111210", "111230", "111235", "111240", "111245", "111250", "111255", "515320"));

	/**
	 * Codes rejected with e2410 when the legal-nature code does not start with "1", unless the
	 * profile is "esocial".
	 */
	private Set<String> listaExecutivoJudiciario = new HashSet<String>(Arrays.asList("111215", "111220", "111305",
			"111310", "111315", "111320"));

	private Set<String> ListaDomestico = new HashSet<String>(Arrays.asList("512105", "512110", "512115", "512120"));

	/**
	 * Codes rejected with e2369 before any domain lookup.
	 */
	private Set<String> listaCodigosAlterados = new HashSet<String>(Arrays.asList("514210", "514220", "516135",
			"991415", "991410", "991405", "223620", "223615"));

	/**
	 * Codes rejected with e0040 only when the link's education code is numeric.
	 */
	private Set<String> listaNegraCBO = new HashSet<String>(Arrays.asList("000001", "000002", "000003", "000010",
			"000011", "000012", "000013", "000014", "000015", "000016", "000017", "000018", "000019", "000020",
			"000021", "000022", "000023", "000024", "000025", "000026", "000027", "000028", "000029", "000030",
			"000031", "000032", "000033", "000034", "000035", "000036", "000037", "000038", "000039", "000300"));

	private OcupacaoBC dominio;

	/**
	 * Level a loaded occupation must have; existing codes at any other level get e0040.
	 */
	private static final int NIVEL_OCUPACAO = 3;

	public CodigoOcupacaoValidoCheck() {
		dominio = (OcupacaoBC) Beans.getReference(OcupacaoBC.class);
	}

	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator)
			throws OValException {

		String codigoOcupacao = (String) value;
		Vinculo vinculo = (Vinculo) object;
		Estabelecimento estabelecimento = contextoValidacao.getEstabelecimento();

		
		/* Perfil eSocial: código vazio ou "999999" é aceito. */
		if ( validator.isProfileEnabled("esocial") && (ValidacoesComuns.isEmpty(codigoOcupacao) || "999999".equals(codigoOcupacao))) {
			return true;
		}
		
		if (ValidacoesComuns.isEmpty(codigoOcupacao)) {
			setErro(Erro.e0010);
			return false;
		
		} else if (!ValidacoesComuns.isNumerico(codigoOcupacao)) {
			setErro(Erro.e0020);
			return false;
		}else if (codigoOcupacao.length() != 6) {
			setErro(Erro.e0030);
			return false;

		} else if (listaCodigosAlterados.contains(codigoOcupacao)) {
			setErro(Erro.e2369);
			return false;

		} else if (!dominio.exists(Integer.valueOf(codigoOcupacao))) {
			setErro(Erro.e0040);
			return false;
			
		}

		if (!ValidacoesComuns.isEmpty(codigoOcupacao)) {
			// Loads the occupation by its numeric value and rejects it with e0040 unless its level
			// equals NIVEL_OCUPACAO.
			Ocupacao cbo = dominio.load(Integer.valueOf(Integer.parseInt(codigoOcupacao)));
			if (codigoOcupacao.length() == 6 && !(cbo.getNivel().equals(NIVEL_OCUPACAO))) {
				setErro(Erro.e0040);
				return false;
			}
		}

		// The public-body test here uses only a leading "1" in the legal-nature code. Unlike the
		// termination check, it does not count EMPRESA_PUBLICA or ECONOMIA_MISTA.
		if (!isOrgaoPublico(estabelecimento.getCodigoNaturezaJuridica()) &&
				listaExecutivoJudiciario.contains(codigoOcupacao) && !validator.isProfileEnabled("esocial")) {
			setErro(Erro.e2410);
			return false;

		} else if (ListaEletivo.contains(codigoOcupacao) &&
				!validator.isProfileEnabled("esocial")) {
			setErro(Erro.e1021);
			return false;

		} else if (ListaDomestico.contains(codigoOcupacao) &&
				!validator.isProfileEnabled("esocial")) {
			setErro(Erro.e2403);
			return false;

		} else if (ValidacoesComuns.isNumerico(vinculo.getCodigoGrauInstrucao()) && listaNegraCBO.contains(codigoOcupacao)) {
			setErro(Erro.e0040);
			return false;
		}

		return true;

	}

	private boolean isOrgaoPublico(String codigoNaturezaJuridica) {
		return codigoNaturezaJuridica.startsWith("1");
	}

}
