/*
 * Validates the corporate name of a Responsavel or Estabelecimento: it must be non-empty, within a
 * length that depends on the owner type, and made of allowed characters. When tipoIdentificacao is
 * "1", the name must also start with the text listaAlvo holds for the identification's first eight
 * characters, and it may not contain the words MATRIZ or FILIAL. Each failure sets its Erro code
 * and returns false.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.Responsavel;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.RazaoSocialValida;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class RazaoSocialValidaCheck extends
		AbstractValidationCheck<RazaoSocialValida> {

	/**
	 * Allows letters a-z and A-Z, digits, whitespace and the listed punctuation. The trailing *
	 * would match an empty string, but empty names are rejected before this pattern runs.
	 */
	private Pattern caracteresValidos = Pattern
			.compile("[a-zA-Z0-9\\s-.,/&()]*");

	// raiz da identificacao -> inicio esperado da razao social
	private Map<String, String> listaAlvo = new HashMap<String, String>() {
		{
			// Each expected start is fourteen characters and is tested with startsWith against the
			// upper-cased name, so a name shorter than that fails for any listed root.
			put("00000000", "BANCO DO BRASI");
			put("33683111", "SERVICO FEDERA");
			put("00360305", "CAIXA ECONOMIC");
			put("61411633", "BANCO DO ESTAD");
			put("60746948", "BANCO BRADESCO");
			// PREFEITURAS MUNICIPAIS E ESCOLAS PUBLICAS
			put("46195079", "JAU PREFEITURA");
			put("13104740", "PREFEITURA MUN");
			put("14217327", "PREFEITURA MUN");
			put("18363937", "PREFEITURA MUN");
			put("88824099", "PREFEITURA MUN");
			put("00179531", "PREFEITURA MUN");
			put("00936368", "CPM DA ESCOLA ");
			put("01613123", "PREFEITURA MUN");
			put("01616520", "PREFEITURA MUN");
			put("30417158", "PREFEITURA MUN");
			put("07063589", "PREFEITURA MUN");
			put("07540180", "PREFEITURA MUN");
			put("08742264", "PREFEITURA MUN");
			put("12200317", "PREFEITURA MUN");
			put("13110218", "PREFEITURA MUN");
			put("13348479", "PREFEITURA MUN");
			put("13751102", "PREFEITURA MUN");
			put("13786520", "PREFEITURA MUN");
			put("13908702", "PREFEITURA MUN");
			put("14197586", "PREFEITURA MUN");
			put("14235899", "PREFEITURA MUN");
			put("17914128", "PREFEITURA MUN");
			put("18295329", "PREFEITURA MUN");
			put("18312108", "PREFEITURA MUN");
			put("18400945", "PREFEITURA MUN");
			put("20905865", "PREFEITURA MUN");
			put("23456650", "PREFEITURA MUN");
			put("23555196", "PREFEITURA MUN");
			put("87612974", "PREFEITURA MUN");
			put("55356653", "PREFEITURA MUN");
			// SECRETARIAS ESTADUAIS
			put("18715607", "SECRETARIA EST");
		}
	};

	@Override
	public boolean isSatisfied(Object object, Object value,
			OValContext context, Validator validator) throws OValException {

		String razaoSocial = (String) value;
		String identificacao;
		String tipoIdentificacao;

		if (razaoSocial.isEmpty()) {
			setErro(Erro.e0010);
			return false;
		}

		// Responsavel names may have 3 to 40 characters, and any other owner is cast to
		// Estabelecimento and allowed 3 to 52. Length is checked before characters, so a
		// two-character name gives e0030 even if its characters are allowed.
		if (object instanceof Responsavel) {
			identificacao = ((Responsavel) object).getIdentificacao();
			tipoIdentificacao = ((Responsavel) object)
					.getTipoIdentificacao();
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
		// The identification-based rules apply only to tipoIdentificacao "1". Other types pass
		// once length and characters are valid.
		if(tipoIdentificacao.equals("1")) {			
		
			if (identificacao.length() >= 8) {
				// Identifications shorter than 8 characters have no root to look up. Roots not in the
				// map pass.
				final String razaoSocialRecuperada = listaAlvo.get(identificacao.substring(0, 8));
				if (razaoSocialRecuperada != null && !razaoSocial.toUpperCase().startsWith(razaoSocialRecuperada)) {
					setErro(Erro.e0092);
					return false;
				}
			}
			 // não permitir a palavra MATRIZ ou FILIAL quando o tipo de identificação for 1
			if (object instanceof Responsavel || object instanceof Estabelecimento) {
				// Splitting on single spaces means only whole words match after upper-casing:
				// "Loja Filial" gives e0093, but "FILIAIS" or "FILIAL," passes.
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
