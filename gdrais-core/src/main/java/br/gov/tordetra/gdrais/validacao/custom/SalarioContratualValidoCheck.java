/*
 * Validates the contractual salary field of a Vinculo, passing everything while the "esocial"
 * profile is enabled. An empty value is an error (e0010) or a warning that still returns false
 * (e2722) only for identifications in listCnpjIBGESalarioOpcional, depending on the vínculo and on
 * listCnpjSalarioZerado; otherwise it passes. A filled value must be numeric with at most nine
 * digits, then is compared with the minimum wage of month 3 from SalarioMesBC: monthly contracts
 * check the lower and 150-times upper bounds, hourly contracts a fixed 3000 threshold. Last come
 * the intermittent-work errors e2727 and e2728, which return false.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.SalarioMesBC;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.SalarioContratualValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class SalarioContratualValidoCheck extends
		AbstractValidationCheck<SalarioContratualValido> {

	/**
	 * Vinculo codes exempt from the D0701 and D0700 minimum-wage warnings.
	 */
	private Set<String> listServidorOuTemporario = new HashSet<String>(Arrays
			.asList("30", "31", "35", "95", "96", "97"));
	
	/**
	 * Identifications that, while also in listCnpjIBGESalarioOpcional, may leave the contractual
	 * salary empty.
	 */
	private Set<String> listCnpjSalarioZerado = new HashSet<String>(Arrays
			.asList("00509018000113", "05910642000141", "06015041000138", "05959999000114", "34927343000118",
			        "05967350000145", "06026531000130", "04099695000161", "03910634000170", "05526875000145", 
			        "05962421000117", "05940740000121", "03883929000102", "05901308000121", "05703755000176", 
			        "06017798000160", "05790065000100", "05957363000133", "03985113000181", "06170517000105", 
			        "05792645000128", "04565735000113", "05955085000185", "05885797000175", "05858851000193", 
			        "06015356000185", "06302492000156", "05789902000172"));

	/**
	 * Identifications for which an empty contractual salary is reported with e0010 or e2722.
	 */
	private Set<String> listCnpjIBGESalarioOpcional = new HashSet<String>(Arrays
			.asList("33787094000140", "33787094003165", "33787094000492", "33787094000654", "33787094003246",
                    "33787094001707", "33787094003084", "33787094001464", "33787094002193", "33787094000816",
                    "33787094002436", "33787094001898", "33787094002002", "33787094000573", "33787094002940",
                    "33787094000735", "33787094001626", "33787094001200", "33787094003327", "33787094002789",
                    "33787094001979", "33787094002606", "33787094002517", "33787094001545", "33787094001383",
                    "33787094003408", "33787094002274", "33787094004480"));
	
	// Tipo de Trabalho intermitente : Trabalhador sem vínculo com a empresa e sem jornada fixa; que é convocado a
	// trabalhar quando o empregador houver necessidade da sua atividade prestada de forma eventual e mediante
	// pagamento do salário por hora de trabalho.
	private Set<String> listaVinculoTrabalhoIntermitente = new HashSet<String>(Arrays.asList(
			"10",
			"15",
			"20",
			"25"));
	
	/**
	 * Resolved once through Beans when the check is built; used to load the reference minimum
	 * wage.
	 */
	private SalarioMesBC salarioMesBC = Beans.getReference(SalarioMesBC.class);
	
	/**
	 * MENSAL and HORARIO are compared with codigoSalarioContratual to pick the monthly and hourly
	 * rules.
	 */
	private String MENSAL = "1";
	private String HORARIO = "5";
	/**
	 * Together with any code starting with "1", these natureza juridica codes count as public and
	 * skip D2412.
	 */
	private String EMPRESA_PUBLICA = "2011";
	private String SOCIEDADE_ECONOMIA_PUBLICA = "2038";
	/**
	 * This vínculo code is excluded from D0010 and is the one reported by D2722.
	 */
	private String VINCULO_TEMPO_DETERMINADO = "95";
	private String VALOR_HORA = "1";

	
	@Override
	public boolean isSatisfied(Object object, Object value,
			OValContext context, Validator validator)
			throws OValException {
		boolean resposta = true;
		String valorSalarioContratual = (String) value;
		Vinculo vinc = (Vinculo) object;
		
		if (validator.isProfileEnabled("esocial")) {
			return true;
		}
		String identificacao = this.contextoValidacao.getEstabelecimento().getIdentificacao();
		String natjur = this.contextoValidacao.getEstabelecimento().getCodigoNaturezaJuridica();
		// Example: "1015", "2011" and "2038" are public, "2062" is not.
		boolean isNaturezaJuricaPublica = natjur.startsWith("1")
				|| natjur.equals(EMPRESA_PUBLICA)
				|| natjur.equals(SOCIEDADE_ECONOMIA_PUBLICA);
		
		if(ValidacoesComuns.isEmpty(valorSalarioContratual)){
			//Validação D0010: campo obrigatório para empresas da lista listCnpjIBGESalarioOpcional fora da lista listCnpjSalarioZerado, exceto vínculo VINCULO_TEMPO_DETERMINADO
			if (!this.listCnpjSalarioZerado.contains(identificacao) && this.listCnpjIBGESalarioOpcional.contains(identificacao) && !vinc.getCodigoVinculo().equals(VINCULO_TEMPO_DETERMINADO)) {
					setErro(Erro.e0010);
					return false;
			} 
						
			// Although recorded with setAviso, this case returns false, so the field fails
			// validation.
			if (this.listCnpjIBGESalarioOpcional.contains(identificacao) && vinc.getCodigoVinculo().equals(VINCULO_TEMPO_DETERMINADO)) {
					setAviso(Erro.e2722);
					return false;
			}
		} else { 
			
			if(!ValidacoesComuns.isNumerico(valorSalarioContratual)){
				setErro(Erro.e0020);
				return false;
			}
			
			// Nine digits at most keeps the value within int range for the parse below.
			if(valorSalarioContratual.length() > 9){
				setErro(Erro.e0030);
				return false;
			}
						
			if(ValidacoesComuns.isNumerico(valorSalarioContratual)){
				// The reference is always month 3, whatever months the record covers; e.g. a value
				// of 1000 makes the monthly bounds 1000 and 150000.
				int salarioMinimoReferencia = salarioMesBC.load(3)
						.getSalario();
				int valorSalarioContratualInt = Integer
						.parseInt(valorSalarioContratual);
				
				if (validator.isProfileEnabled("esocial")) {
					if(valorSalarioContratualInt == 0){
						return true;
					}
				}
								
				if(vinc.getCodigoSalarioContratual().equals(MENSAL) && !validator.isProfileEnabled("esocial")){
					if(valorSalarioContratualInt < salarioMinimoReferencia){
						//Validação D0701
						if(!listServidorOuTemporario.contains(vinc.getCodigoVinculo())){
							// Validação D2412
							if(ValidacoesComuns.isNumerico(vinc.getQuantidadeHorasSemanais())) {
								int horas = Integer.parseInt(vinc.getQuantidadeHorasSemanais());
								// D2412: a below-minimum monthly salary with 44 or more weekly
								// hours in a non-public establishment is an error instead of the
								// D0701 warning.
								if(!isNaturezaJuricaPublica && (horas >= 44) && !validator.isProfileEnabled("esocial")) {
								    setErro(Erro.e2412);
								    return false;			
								}
							}
							
							// Reached also when the weekly hours are empty or non-numeric, or
							// below 44.
							setAviso(Erro.e0701);
							validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
							
						}
					}else if (valorSalarioContratualInt > salarioMinimoReferencia * 150){
						//Validação D0700
						if(!listServidorOuTemporario.contains(vinc.getCodigoVinculo())){
							
							setAviso(Erro.e0700);
							validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
						}
					}
				}else if (vinc.getCodigoSalarioContratual().equals(HORARIO)){					
					// Hourly contracts warn from 3000 upwards, with no minimum-wage comparison.
					if(valorSalarioContratualInt >= 3000){
						//Validação D2413
						setAviso(Erro.e2413);
						validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
					}
				}

				// D2727: an intermittent vínculo code with indicator '1' must use the hourly
				// contract type.
				if (listaVinculoTrabalhoIntermitente.contains(vinc.getCodigoVinculo()) && !vinc.getCodigoSalarioContratual().equals(HORARIO) && (vinc.getIndicadorTrabalhoIntermitente() == '1') && !validator.isProfileEnabled("esocial")) {
//					  Tipo de Trabalho intermitente
//					  Erro D2727 - Tipo de vínculo incompatível com a forma de Trabalho Intermitente. Recomenda-se que seja o Vínculo substituído por um vínculo admissível quando a forma intermitente for escolhida.
					setErro(Erro.e2727);
					return false;			
				}
				
				if(ValidacoesComuns.isNumerico(vinc.getQuantidadeHorasSemanais())) {
					// Hours are parsed only when numeric, so D2728 is skipped for an empty or
					// non-numeric weekly-hours field.
					int horasSemanais = Integer.parseInt(vinc.getQuantidadeHorasSemanais());
					
					// Erro D2728 - Trabalho intermitente com salário por hora não admite mais de 1 hora
					// semanal informada
					if (listaVinculoTrabalhoIntermitente.contains(vinc.getCodigoVinculo()) && vinc.getCodigoSalarioContratual().equals(HORARIO) && 
							(vinc.getIndicadorTrabalhoIntermitente() == '1') && (horasSemanais > 1) && !validator.isProfileEnabled("esocial")) {
						setErro(Erro.e2728);
						return false;							
					}

				}
			}
		}
		return resposta;
	}
}
