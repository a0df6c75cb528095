/*
 * Checks a link's termination code against the link and the establishment taken from the
 * validation context; the "esocial" profile skips every check. An empty code is rejected if any
 * termination amount, a closing establishment or indemnified notice is present. A non-empty code
 * must be two numeric digits known to DesligamentoBC and must suit the link type and the
 * establishment's legal nature. Missing amounts only raise a warning.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.DesligamentoBC;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CodigoDesligamentoValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class CodigoDesligamentoValidoCheck extends AbstractValidationCheck<CodigoDesligamentoValido> {

	/**
	 * Codes rejected with e2402 when isOrgaoPublico is false for the establishment.
	 */
	private Set<String> codigosParaEmpresaPublica = new HashSet<String>(Arrays.asList("32", "33", "34"));

	/**
	 * Codes exempt from the missing-amounts warning e2379.
	 */
	private Set<String> codigoDesligamentoAviso = new HashSet<String>(Arrays.asList("33", "71", "78", "80"));

	/**
	 * Link types allowed to use DESLIGAMENTO_ACORDO; any other link type with code "90" gets
	 * e0040.
	 */
	private Set<String> listaTrabalhadoresCeletistas = new HashSet<String>(Arrays.asList("10", "15", "20", "25", "50",
			"60", "65", "70", "75", "90"));

	private DesligamentoBC dominio;

	private final String MUDANCA_REGIME = "40";
	private final String REFORMA_MILITAR = "50";
	private final String ECONOMIA_MISTA = "2038";
	private final String EMPRESA_PUBLICA = "2011";
	private final String DESLIGAMENTO_ACORDO = "90";

	public CodigoDesligamentoValidoCheck() {
		// Looked up through Beans once per check instance and reused for each domain lookup.
		dominio = (DesligamentoBC) Beans.getReference(DesligamentoBC.class);
	}

	@Override
	public boolean isSatisfied(final Object object, final Object value, final OValContext context,
			final Validator validator) throws OValException {

		String codigoDesligamento = (String) value;
		Vinculo vinculo = (Vinculo) object;
		Estabelecimento estabelecimento = contextoValidacao.getEstabelecimento();
		
		/* Perfil eSocial: esta validação não é aplicada. */
		if ( validator.isProfileEnabled("esocial") ) {
			return true;
		}
		
		
		if (ValidacoesComuns.isEmpty(codigoDesligamento)) {
			
			/* Perfil eSocial: código de desligamento vazio é aceito. */
			if ( validator.isProfileEnabled("esocial") ) {
				return true;
			}
				
			// With no code, any filled termination amount gives e2388, and this is tested before
			// the establishment's closure flag.
			if (!ValidacoesComuns.isEmpty(vinculo.getValorFeriasIndenizadas()) || !ValidacoesComuns.isEmpty(vinculo.getValorBancoHoras())
					|| !ValidacoesComuns.isEmpty(vinculo.getValorDissidioColetivo()) || !ValidacoesComuns.isEmpty(vinculo.getValorGratificacoes())
					|| !ValidacoesComuns.isEmpty(vinculo.getValorMultaRescisao())) {

				setErro(Erro.e2388);
				return false;
			}
			// An establishment marked as closing ('1') needs a termination code on its links.
			if (estabelecimento.getIndicadorEncerramentoAtividade() == '1') {
				setErro(Erro.e1101);
				return false;

			} else if (!ValidacoesComuns.isEmpty(vinculo.getAvisoPrevioIndenizado())) {
				setErro(Erro.e0762);
				return false;
			}

		} else {

			if (!ValidacoesComuns.isNumerico(codigoDesligamento)) {
				setErro(Erro.e0020);
				return false;
			} else if (codigoDesligamento.length() != 2) {
				setErro(Erro.e0030);
				return false;
			} else if (!dominio.exists(Integer.valueOf(codigoDesligamento)) && !validator.isProfileEnabled("esocial")) {
				setErro(Erro.e0040);
				return false;
			}

			// Registra apenas um aviso, sem interromper a validação
			if (ValidacoesComuns.isEmpty(vinculo.getValorFeriasIndenizadas()) && ValidacoesComuns.isEmpty(vinculo.getValorBancoHoras())
					&& ValidacoesComuns.isEmpty(vinculo.getValorDissidioColetivo()) && ValidacoesComuns.isEmpty(vinculo.getValorGratificacoes())
					&& ValidacoesComuns.isEmpty(vinculo.getValorMultaRescisao()) && !codigoDesligamentoAviso.contains(codigoDesligamento)) {
				setAviso(Erro.e2379);
				validator.reportConstraintViolation(new ConstraintViolation(this,null,object,value,context));
			}

			if ( !validator.isProfileEnabled("esocial") && codigoDesligamento.equals(DESLIGAMENTO_ACORDO) && !listaTrabalhadoresCeletistas.contains(vinculo.getCodigoVinculo())) {
				setErro(Erro.e0040);
				return false;
			}

			if (!isOrgaoPublico(estabelecimento.getCodigoNaturezaJuridica())) {

				if (codigosParaEmpresaPublica.contains(codigoDesligamento)) {
					setErro(Erro.e2402);
					return false;

				} else if (codigoDesligamento.equals(MUDANCA_REGIME)) {
					setErro(Erro.e2423);
					return false;

				} else if (codigoDesligamento.equals(REFORMA_MILITAR)) {
					setErro(Erro.e2422);
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Legal-nature codes starting with "1", plus EMPRESA_PUBLICA and ECONOMIA_MISTA, count as
	 * public; "2011" is public, while "2062" is not.
	 */
	private boolean isOrgaoPublico(String codigoNaturezaJuridica) {
		return (codigoNaturezaJuridica.startsWith("1") || codigoNaturezaJuridica.equals(EMPRESA_PUBLICA) || codigoNaturezaJuridica
				.equals(ECONOMIA_MISTA));
	}
}
