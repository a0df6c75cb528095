package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.TipoVinculoBC;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CodigoVinculoValido;
import br.gov.tordetra.gdrais.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

/**
 * Checks the two-digit link code of a Vinculo against the establishment in contextoValidacao. The
 * first failing rule sets its error and returns false. Warnings are reported through
 * reportConstraintViolation and checking goes on. Under the "esocial" profile only the code format
 * and table lookup can fail.
 */
public class CodigoVinculoValidoCheck extends AbstractValidationCheck<CodigoVinculoValido> {

	private Set<String> listVinculoEmpregaticio = new HashSet<String>(Arrays.asList("10", "20", "30", "31", "35", "40", "50", "55", "60", "70", "80", "90", "95", "96", "97"));
	private Set<String> listVinculoUrbanoRural = new HashSet<String>(Arrays.asList("15", "25", "30", "31", "35", "55", "65", "75"));
	private Set<String> listServidorOuTemporario = new HashSet<String>(Arrays.asList("30", "31", "35", "95", "96", "97"));
	private Set<String> listServidorEstatutario = new HashSet<String>(Arrays.asList("30", "31", "35"));
	private Set<String> listaTrabalhadoresCeletistas = new HashSet<String>(Arrays.asList("10","15","20","25","50","60","65","70","75","90"));
	private Set<String> listaVinculoTrabalhoIntermitente= new HashSet<String>(Arrays.asList("10","15","20","25"));
	
	private TipoVinculoBC tipovinculoBC;
	
	private String MENOR_APRENDIZ = "55";
	private int ENSINO_FUNDAMENTAL_COMPLETO = 5;
	private String ECONOMIA_MISTA = "2038";
	private String EMPRESA_PUBLICA = "2011";
	private String CARTORIO = "3034";
	private String FUNDACAO_PRIVADA = "3069";
	private String ORGANIZACAO_SOCIAL = "3301";
	private String ASSOCIACAO_PRIVADA = "3999";
	private String SEXO_FEMININO = "2";
	
	/**
	 * Written only inside the apprentice branch and kept on the instance, so it still holds the
	 * value from an earlier call when that branch is skipped.
	 */
	private int ano24Anos;
	
	public CodigoVinculoValidoCheck() {
		this.tipovinculoBC = Beans.getReference(TipoVinculoBC.class);
	}

	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		String codigoVinculo = (String) value;
		Vinculo vinculo = (Vinculo) object;
		Estabelecimento estabelecimento = contextoValidacao.getEstabelecimento();
		
		// Verifica se está vazio
		if (validator.isProfileEnabled("esocial") && (ValidacoesComuns.isEmpty(codigoVinculo) || "00".equals(codigoVinculo)))
			return true;
		// Under "esocial" an empty or "00" code has already returned true above, so this error
		// only fires outside that profile.
		if (ValidacoesComuns.isEmpty(codigoVinculo)) {
			this.setErro(Erro.e0010);
			return false;
		}

		// verifica se é NUMÉRICO
		if (!ValidacoesComuns.isNumerico(codigoVinculo)) {
			this.setErro(Erro.e0020);
			return false;
		}

		// Verifica tamanho da string
		if (codigoVinculo.length() != 2) {
			// Reached only with a numeric string, so parseInt below always receives exactly two
			// characters.
			this.setErro(Erro.e0030);
			return false;
		}

		// Verifica se o código existe na tabela de tipos de vínculos
		if (!this.tipovinculoBC.exists(Integer.parseInt(codigoVinculo))) {
			this.setErro(Erro.e0040);
			return false;
		}

		// Verifica se o tipo de vínculo é vinculo empregatício, se
		// IdentificadorEstabelecimento = 1
		String tipoIdentificacao = estabelecimento.getTipoIdentificacao();
		// The identification type is dereferenced here, so it must not be null. The checks for "3"
		// and "5" below compare from the literal side.
		if (tipoIdentificacao.equals("1") && !listVinculoEmpregaticio.contains(codigoVinculo) && !validator.isProfileEnabled("esocial")) {
			this.setErro(Erro.e0720);
			return false;
		}

		// Verifica se IdentificadorEstabelecimento é = 3 ou
		// IdentificadorEstabelecimento é = 5
		if ("3".equals(tipoIdentificacao) || "5".equals(tipoIdentificacao)) {
			// Verifica se é um vínculo empregatício, urbano ou rural
			if (!listVinculoUrbanoRural.contains(codigoVinculo) && !validator.isProfileEnabled("esocial")) {
				this.setErro(Erro.e0720);
				return false;
			}
		}

		// Verifica se é atividade 75 ou 84
		String codigoAtividadeEconomica = estabelecimento.getCodigoAtividadeEconomica();
		// Only a warning: the violation is reported and the remaining rules still run.
		if (codigoAtividadeEconomica.startsWith("75") || codigoAtividadeEconomica.startsWith("84")) {
			// Verifica se não é um vínculo de servidor ou de trabalho
			// temporário
			if (!listServidorOuTemporario.contains(codigoVinculo) && !validator.isProfileEnabled("esocial")) {
				this.setAviso(Erro.e1050);
				validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
			}
		}

		// Verifica se é uma organização pública federal, estadual, distrital ou
		// municipal
		if (estabelecimento.getCodigoNaturezaJuridica().startsWith("1")) {
			// Verifica se não é um vínculo de servidor ou de trabalho
			// temporário
			if (!listServidorOuTemporario.contains(codigoVinculo) && !validator.isProfileEnabled("esocial")) {
				// Legal nature codes starting with "1" get the same warning as activities 75 and
				// 84.
				this.setAviso(Erro.e1051);
				validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
			}
		}

		// Verifica se a natureza jurídica não é pública nem uma das naturezas
		// que admitem vínculo estatutário
		if (!estabelecimento.getCodigoNaturezaJuridica().startsWith("1")
				&& !estabelecimento.getCodigoNaturezaJuridica().equals(ECONOMIA_MISTA)
				&& !estabelecimento.getCodigoNaturezaJuridica().equals(EMPRESA_PUBLICA)
				&& !estabelecimento.getCodigoNaturezaJuridica().equals(CARTORIO)
				&& !estabelecimento.getCodigoNaturezaJuridica().equals(FUNDACAO_PRIVADA)
				&& !estabelecimento.getCodigoNaturezaJuridica().equals(ORGANIZACAO_SOCIAL)
				&& !estabelecimento.getCodigoNaturezaJuridica().equals(ASSOCIACAO_PRIVADA)) {
			// Verifica se é um vínculo estatutário
			if (listServidorEstatutario.contains(codigoVinculo) && !validator.isProfileEnabled("esocial")) {
				// Set as an error but reported without returning, so later rules still run and the
				// method can still return true.
				this.setErro(Erro.e1052);
				validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
			}
		}

		// Under "esocial" every rule below is skipped: apprentice age, hours, telework,
		// intermittent and part-time.
		if (validator.isProfileEnabled("esocial"))
			return true;
		// Verifica se a data de nascimento é válida
		if (DateUtil.isDataValida(vinculo.getDataNascimento())) {
			//Verifica se a data de admissão é válida
			if(DateUtil.isDataValida(vinculo.getDataAdmissao())){
				// Verifica se o código do vínculo é de menor aprendiz e não é deficiente físico
				if (codigoVinculo.equals(MENOR_APRENDIZ) && vinculo.getIndicadorDeficienciaFisica() == '2') {
					// Dates go from DDMMYYYY to YYYYMMDD so plain string comparison orders them by
					// date.
					String dataNascimentoAAAAMMDD = DateUtil.getDDMMYYYYAsYYYYMMDD(vinculo.getDataNascimento());
					String dataAdmissaoAAAAMMDD = DateUtil.getDDMMYYYYAsYYYYMMDD(vinculo.getDataAdmissao());
					// Example: birth "15032005" gives "20050315", data14Anos "20190315", ano24Anos
					// 2029 and data24Anos "20290315".
					String data14Anos = (Integer.parseInt(dataNascimentoAAAAMMDD.substring(0, 4)) + 14) + dataNascimentoAAAAMMDD.substring(4);
					ano24Anos = Integer.parseInt(dataNascimentoAAAAMMDD.substring(0, 4)) + 24;
					String data24Anos = ano24Anos + dataNascimentoAAAAMMDD.substring(4);
					String dataDesligamentoAAAAMMDD = null;
					// Verifica se a data de admissão é menor que 14 anos a
					// partir da data de nascimento do funcionário
					if (dataAdmissaoAAAAMMDD.compareTo(data14Anos) < 0) {
						this.setErro(Erro.e2716);
						return false;
					}
					// Verifica se o ano da competência é maior que 24 anos a partir da data do nascimento do funcionário 
					if (contextoValidacao.getConfig().getAnoBase() > ano24Anos) {
						// Verifica se não está grávida e se é do sexo feminino
						if (vinculo.getIndicadorGravidez() == '2' && vinculo.getCodigoSexo().equals(SEXO_FEMININO)) {
							// Only a base year strictly after ano24Anos fails here. The equal year
							// is handled by the pregnancy rule below.
							this.setErro(Erro.e2720);
							return false;
						}
					}
					// verificar se está grávida
					if(contextoValidacao.getConfig().getAnoBase() >= ano24Anos && vinculo.getIndicadorGravidez() == '1' && vinculo.getCodigoSexo().equals(SEXO_FEMININO)){
						// Reports a warning and goes on with the later checks.
						this.setAviso(Erro.e2721);
						validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
					}
					// With no termination date, a base year past ano24Anos fails unless the
					// pregnancy indicator is '1'.
					if (ValidacoesComuns.isEmpty(vinculo.getDataDesligamento())) {
						if (contextoValidacao.getConfig().getAnoBase() > ano24Anos) {
							if (vinculo.getIndicadorGravidez() != '1') {
								this.setErro(Erro.e1030);
								return false;
							}
						}
					} else {
						// The termination year is always the base year. With base 2029 and
						// termination "3103", "20290331" > "20290315" fails.
						dataDesligamentoAAAAMMDD = Integer.toString(contextoValidacao.getConfig().getAnoBase())
								+ DateUtil.getDDMMAsMMDD(vinculo.getDataDesligamento());
						if (dataDesligamentoAAAAMMDD.compareTo(data24Anos) > 0) {
							this.setErro(Erro.e1030);
							return false;
						}
					}
				}
			}	
		}
		// If grade or hours is not numeric, every rule below is skipped and the code passes.
		if( ValidacoesComuns.isNumerico(vinculo.getCodigoGrauInstrucao()) && ValidacoesComuns.isNumerico(vinculo.getQuantidadeHorasSemanais())){
			// Verificar se trata-se de um menor aprendiz
			if (codigoVinculo.equals(MENOR_APRENDIZ)) {
				// numero de horas semanais deve ser menor ou igual 30 hora se
				// tiver grau de instrução menor que 5
				int codigoGrauInstrucao = Integer.parseInt(vinculo.getCodigoGrauInstrucao());
				int quantidadeHorasSemanais = Integer.parseInt(vinculo.getQuantidadeHorasSemanais());
				// Apprentices below grade 5 may work at most 30 hours a week, others at most 40.
				if (codigoGrauInstrucao < ENSINO_FUNDAMENTAL_COMPLETO) {
					if (quantidadeHorasSemanais > 30) {
						this.setErro(Erro.e2400);
						return false;
					}
				} else {
					if (quantidadeHorasSemanais > 40) {
						this.setErro(Erro.e2400);
						return false;
					}
				}
			}
			// Indicador de teletrabalho ou trabalho a distância = SIM. Códigos
			// de vínculo = 10, 15, 20, 25, 50, 60, 65, 70, 75 ou 90
			if (vinculo.getIndicadorTeletrabalho() == '1') {
				// Verifica se não eh empregado celetista nem menor aprendiz
				if (!listaTrabalhadoresCeletistas.contains(codigoVinculo) && !codigoVinculo.equals(MENOR_APRENDIZ)) {
					// Code "55" is not in the celetista list, so it is allowed for telework
					// separately.
					this.setErro(Erro.e2725);
					return false;
				}
			}
			// Foi assinalado “Sim” para o campo indicadorTrabalhoIntermitente mas o código do vínculo contido no campo
			// codigoVinculo é diferente de “10”, “15”, “20” ou “25”
			if (vinculo.getIndicadorTrabalhoIntermitente() == '1') {
				// Verifica se eh vínculo que não admite trabalho intermitente
				if (!listaVinculoTrabalhoIntermitente.contains(codigoVinculo)) {
					// Intermittent work is accepted only for codes 10, 15, 20 and 25.
					this.setErro(Erro.e2726);
					return false;
				}
			}
			// Foi assinalado “Sim” para o campo indicadorTrabalhoParcial com mais de 30 horas
			// semanais para um vínculo celetista
			int quantidadeHoras = Integer.parseInt(vinculo.getQuantidadeHorasSemanais());
			// Part-time over 30 hours fails only for celetista codes. Apprentice "55" is not in
			// that list and passes here.
			if (vinculo.getIndicadorTrabalhoParcial() == '1') {
				if (quantidadeHoras > 30) {
					// Verifica se eh empregado celetista
					if (listaTrabalhadoresCeletistas.contains(codigoVinculo)) {
						this.setErro(Erro.e2724);
						return false;
					}
				}
			}
		}
		return true;
	}
}
