/*
 * Validates the company name of a Responsavel or an Estabelecimento and skips every check under
 * the esocial profile. After the required check, the allowed length depends on the owner type, and
 * then a pattern restricts the characters. When the identification type is "1", the first eight
 * characters of the identification may select an expected name start from listaAlvo, and the words
 * MATRIZ and FILIAL are refused.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.Responsavel;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.RazaoSocialValida;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class RazaoSocialValidaCheck extends AbstractValidationCheck<RazaoSocialValida> {

	/**
	 * Any character outside this class, such as "@", fails with e0060.
	 */
	private Pattern caracteresValidos = Pattern.compile("[a-zA-Z0-9\\s-.,/&()]*");

	// raiz do CNPJ -> inicio esperado da razao social
	private Map<String, String> listaAlvo = new HashMap<String, String>() {
		{
			// Each value is a fourteen-character start compared against the uppercased name, so a
			// trailing space inside a value is part of the required start.
			put("00000000", "BANCO DO BRASI"); // Banco do Brasil
			put("33683111", "SERVICO FEDERA");
			put("00360305", "CAIXA ECONOMIC"); // Caixa Economica
			put("61411633", "BANCO DO ESTAD"); // Banco do Estado
			put("60746948", "BANCO BRADESCO"); // Banco Bradesco
			put("46195079", "JAU PREFEITURA"); // Prefeitura de Jau
			put("13104740", "PREFEITURA MUN"); // Prefeitura Municipal
			put("14217327", "PREFEITURA MUN"); // Prefeitura Municipal
			put("18363937", "PREFEITURA MUN"); // Prefeitura Municipal
			put("88824099", "PREFEITURA MUN"); // Prefeitura Municipal
			put("00179531", "PREFEITURA MUN"); // Prefeitura Municipal
			put("00936368", "CPM DA ESCOLA "); // CPM da Escola
			put("01613123", "PREFEITURA MUN"); // Prefeitura Municipal
			put("01616520", "PREFEITURA MUN"); // Prefeitura Municipal
			put("30417158", "PREFEITURA MUN"); // Prefeitura Municipal
			put("07063589", "PREFEITURA MUN"); // Prefeitura Municipal
			put("07540180", "PREFEITURA MUN"); // Prefeitura Municipal
			put("08742264", "PREFEITURA MUN"); // Prefeitura Municipal
			put("12200317", "PREFEITURA MUN"); // Prefeitura Municipal
			put("13110218", "PREFEITURA MUN"); // Prefeitura Municipal
			put("13348479", "PREFEITURA MUN"); // Prefeitura Municipal
			put("13751102", "PREFEITURA MUN"); // Prefeitura Municipal
			put("13786520", "PREFEITURA MUN"); // Prefeitura Municipal
			put("13908702", "PREFEITURA MUN"); // Prefeitura Municipal
			put("14197586", "PREFEITURA MUN"); // Prefeitura Municipal
			put("14235899", "PREFEITURA MUN"); // Prefeitura Municipal
			put("17914128", "PREFEITURA MUN"); // Prefeitura Municipal
			put("18295329", "PREFEITURA MUN"); // Prefeitura Municipal
			put("18312108", "PREFEITURA MUN"); // Prefeitura Municipal
			put("18400945", "PREFEITURA MUN"); // Prefeitura Municipal
			put("20905865", "PREFEITURA MUN"); // Prefeitura Municipal
			put("23456650", "PREFEITURA MUN"); // Prefeitura Municipal
			put("23555196", "PREFEITURA MUN"); // Prefeitura Municipal
			put("87612974", "PREFEITURA MUN"); // Prefeitura Municipal
			put("55356653", "PREFEITURA MUN"); // Prefeitura Municipal
			put("18715607", "SECRETARIA EST"); // Secretaria Estadual
		}
	};

	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		String razaoSocial = (String) value;
		if(validator.isProfileEnabled("esocial")){
			return true;
		}
		if (ValidacoesComuns.isEmpty(razaoSocial)) {
			setErro(Erro.e0010);
			return false;
		}

		String identificacao;
		String tipoIdentificacao;

		// Responsavel names allow 3 to 40 characters. Any other object is cast to Estabelecimento,
		// which allows 3 to 52, so a 45-character name passes only for an establishment.
		if (object instanceof Responsavel) {
			identificacao = ((Responsavel) object).getIdentificacao();
			tipoIdentificacao = ((Responsavel) object).getTipoIdentificacao();

			if (!ValidacoesComuns.isTamanhoValido(razaoSocial, 3, 40)) {
				setErro(Erro.e0030);
				return false;
			}
		} else {
			identificacao = ((Estabelecimento) object).getIdentificacao();
			tipoIdentificacao = ((Estabelecimento) object).getTipoIdentificacao();

			if (!ValidacoesComuns.isTamanhoValido(razaoSocial, 3, 52)) {
				setErro(Erro.e0030);
				return false;
			}
		}

		if (!caracteresValidos.matcher(razaoSocial).matches()) {
			setErro(Erro.e0060);
			return false;
		}

		// Only type "1" identifications get the prefix lookup and the MATRIZ/FILIAL rule; other
		// types finish after the character check.
		if (tipoIdentificacao.equals("1")) {
			if (!ValidacoesComuns.isEmpty(identificacao) && identificacao.length() >= 8) {
				// The map is keyed by the first eight characters, so an identification starting
				// "46195079" needs a name starting "JAU PREFEITURA" in any letter case, while an
				// unlisted key skips this test.
				String razaoSocialRecuperada = listaAlvo.get(identificacao.substring(0, 8));
				if (razaoSocialRecuperada != null && !razaoSocial.toUpperCase().startsWith(razaoSocialRecuperada) && !validator.isProfileEnabled("esocial")) {
					setErro(Erro.e0092);
					return false;
				}
			}
			if (object instanceof Responsavel || object instanceof Estabelecimento) {
				// The split is on single spaces only, so "FILIAL" as its own word fails with
				// e0093, but "FILIAL-SP" or "FILIAIS" passes.
				List<String> palavras = Arrays.asList(razaoSocial.toUpperCase().split(" "));
				if (palavras.contains("MATRIZ") || palavras.contains("FILIAL")) {
					setErro(Erro.e0093);
					return false;
				}
			}
		}

		return true;
	}
}
