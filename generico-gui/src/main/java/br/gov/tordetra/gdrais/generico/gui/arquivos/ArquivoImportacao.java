/*
 * Imports a declaration file into the database through ImportacaoBC. Establishment records that
 * the caller selected are validated, looked up and inserted. The vinculo records after each one
 * are attached to it, skipping filter misses and duplicates and committing in batches. Totals are
 * gathered in a ResultadoImportacao, which also feeds the import report. A validation must have
 * set getValidacaoResultado first; if that result has errors, nothing is imported.
 */
package br.gov.tordetra.gdrais.generico.gui.arquivos;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.arquivo.Registro;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroEstabelecimento;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroFactory;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroVinculo;
import br.gov.tordetra.gdrais.generico.business.ImportacaoBC;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.ISelecionavel;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.gui.apoio.App;
import br.gov.tordetra.gdrais.generico.gui.apoio.filtro.VinculoFiltro;
import br.gov.tordetra.gdrais.generico.gui.controladores.TipoRelatorio;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Flags;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.generico.gui.relatorio.ImportacaoDS;
import br.gov.tordetra.gdrais.generico.gui.relatorio.RelatorioFactory;
import br.gov.tordetra.gdrais.generico.validacao.DadosValidacao;
import br.gov.tordetra.gdrais.generico.validacao.DadosViolacao;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.Validacao;
import br.gov.tordetra.gdrais.generico.validacao.ValidacaoConfig;
import br.gov.tordetra.gdrais.generico.validacao.ValidacaoResultado;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

import net.sf.oval.Validator;

import org.apache.log4j.Logger;

public class ArquivoImportacao extends Arquivo {
	
	private static final Logger log = Logger.getLogger(ArquivoImportacao.class);
	
	private ResultadoImportacao resultadoImportacao;
	
	/**
	 * Obtained from the bean container once per instance and reused for every transaction in
	 * importarDeclaracao.
	 */
	private ImportacaoBC importacaoBC = (ImportacaoBC) Beans.getReference(
			ImportacaoBC.class);
	
	private Validacao validacao;
	private Validator validator = new Validator();
	
	/**
	 * Any of these error codes on an establishment record causes its vinculos to be skipped,
	 * unless the establishment is already stored.
	 */
	private Set<String> errosFatais = new HashSet<String>(
		Arrays.asList(
			Erro.e0150.getCode(), Erro.e0090.getCode(),	Erro.e0040.getCode()
		)
	);
	
	protected ResultadoImportacao getImportacaoResultado() {
		return resultadoImportacao;
	}

	protected ArquivoImportacao(String caminhoDeclaracao,
			boolean isDeclaracao, Observer observer) {
		super(caminhoDeclaracao, isDeclaracao, observer);
	}
	
	protected ArquivoImportacao(String caminhoDeclaracao) {
		super(caminhoDeclaracao);
	}

	protected ArquivoImportacao(DadosValidacao dadosValidacao,
			boolean isDeclaracao, Observer observer) {
		super(dadosValidacao, isDeclaracao, observer);
	}

	public ResultadoImportacao importarDeclaracao(Map<String, 
			ISelecionavel> dadosEstabelecimentos, int anoBase, 
			int anoAplicacao, RegistroFactory.TipoDeclaracao tipo, VinculoFiltro filtro) 
			throws IOException {

		// The path is null because this config only drives record-level checks for the given type
		// and years.
		ValidacaoConfig config = new ValidacaoConfig( new DadosValidacao(
			null, tipo, anoAplicacao, anoBase));
		
		// Only constraints in the "importacao" profile are checked by the OVal validator.
		validator.disableAllProfiles();
		validator.enableProfile("importacao");
		
		validacao = new Validacao(config);
		
		// Carries over from the last establishment record read, so each vinculo follows the
		// decision made for the establishment before it.
		boolean ignorarVinculos = false;
		
		if (getValidacaoResultado().temErro()) {
			return null;
		}

		long registrosLidos = 0;
		
		resultadoImportacao = new ResultadoImportacao();

		try {
			log.info("Iniciada importação de dados.");
			
			long duplicados = 0;
			String chaveRegistro = "";
			String chaveEstabelecimento = "";
			Registro registro = null;
			Estabelecimento estabelecimento = null;
			List<String> chavesVinculos = 
					importacaoBC.findAllVinculosByPisPasepDataAdmissao(
							App.is(Flags.MODO_CONSULTA));
			
			// Starts with the stored PIS/PASEP plus admission date keys and grows with each
			// insert, so repeats inside the same file are caught too.
			Set<String> chavesCadastradas = 
					new HashSet<String>(chavesVinculos);
			
			while ( this.isRunning() && (registro = getRegistro()) != null ) {
				if ( registro instanceof RegistroEstabelecimento ) {
					RegistroEstabelecimento estabRegDeclaracao = 
							(RegistroEstabelecimento) registro;
					
					String key = estabRegDeclaracao.getInscricao().concat(
							estabRegDeclaracao.getPrefixo()).toString();
					
					// Establishments the caller did not select are not imported, and their
					// vinculos are skipped.
					if ( ! dadosEstabelecimentos.containsKey(key) ) {
						ignorarVinculos = true;
					} else {
						int estabelecimentoImportadoJaExiste = 0;
						
						log.debug("Analisando registro " + estabRegDeclaracao
								.getEstabelecimento());
						
						ignorarVinculos = hasErroEstabelecimento(
							validacao.validarDadosRegistro(estabRegDeclaracao,
								validator));

						estabelecimento = importacaoBC
							.findEstabelecimentoByIdentificacaoAndPrefixoAndAnoBase(
								estabRegDeclaracao.getInscricao(), 
								estabRegDeclaracao.getPrefixo(),
								estabRegDeclaracao.getEstabelecimento()
									.getAnoBase(), 
								App.is(Flags.MODO_CONSULTA));
						
						if (log.isDebugEnabled()) {
							log.debug("Estabelecimento cadastrado no banco" +
								" de dados? " + (estabelecimento != null));
						}
						
						// In query mode a stored establishment without flag '1' is treated as not
						// found, so a fresh copy is inserted instead.
						if (App.is(Flags.MODO_CONSULTA) && 
								estabelecimento != null &&
								estabelecimento.getIndicadorConsulta() != '1') {
				            
						    estabelecimento = null;
			            }
						
						// A stored establishment clears the skip decision, even when the record
						// had a fatal error.
						if ( estabelecimento != null ) {
							ignorarVinculos = false;
						}
						else {
							estabelecimento = 
								estabRegDeclaracao.getEstabelecimento().clone();
						}
						
						if (App.is(Flags.MODO_CONSULTA)) {
			                estabelecimento.setIndicadorConsulta('1');
			            } else {
			                estabelecimento.setIndicadorConsulta('2');
			            }
						
						log.debug("Inserindo registro " + 
								estabelecimento.getIdentificacao());
						
						// Runs both for a stored establishment and for a clone of the record,
						// after its flag is set to '1' in query mode or '2' otherwise.
						importacaoBC.insertEstabelecimento(estabelecimento);
						
						if (App.is(Flags.MODO_CONSULTA)) {
			                App.is(Flags.POSSUI_DECLARACOES_CONSULTA, true);
			            } else {
			                App.is(Flags.POSSUI_DECLARACOES, true);
			            }

						// Records a clone, so later changes to the inserted entity do not alter
						// the result.
						resultadoImportacao.incluirResultadoEstabelecimento(
								estabelecimento.clone());
					}
				} else if ( registro instanceof RegistroVinculo ) {
					
				    // grava em lotes a cada 500 vínculos importados
				    if(registrosLidos % 500 == 0) {
                        // registrosLidos counts only inserted vinculos, so this also commits on
                        // every vinculo record seen while the count sits on a multiple of 500,
                        // starting at 0.
                        importacaoBC.commit();
                        importacaoBC.beginTransaction();
				    }
                    
					RegistroVinculo registroVinculo = (RegistroVinculo) registro;

					// Imported plus duplicate vinculos must stay below the limit. For example,
					// with a limit of 10, 7 imported and 3 duplicates, every later vinculo is read
					// but not counted.
					if(registrosLidos + duplicados < Config.LIMITE_REGISTROS_IMPORTACAO) {
    					// Filter misses count as read and ignored. Vinculos of a skipped
    					// establishment are not counted at all.
    					if ( ! ignorarVinculos && 
    							filtro != null && ! filtro.matches(
    								registroVinculo.getVinculo() ) ) {
    						resultadoImportacao.somarTotalLido();
    						resultadoImportacao.somarTotalIgnorado();
    					} else if ( ! ignorarVinculos ) {
    				        Vinculo vinculo = registroVinculo.getVinculo();
    						
    						chaveRegistro = vinculo.getPisPasep() + 
    							vinculo.getDataAdmissao();
    						
    						resultadoImportacao.somarTotalLido();
    						String cod = vinculo.getCodigoDesligamento();
    						// Terminations are counted only for the year before Config.ANO_BASE,
    						// with a numeric code above 0, and before the duplicate check, so
    						// duplicates count too.
    						boolean validarCod = anoBase == Config.ANO_BASE - 1
    								? true : false;
    						
    						if (validarCod && ValidacoesComuns.isNumerico(cod) && Integer.parseInt(cod) > 0) {
    						    resultadoImportacao.somarTotalDesligamento();
    						}
    						
    				        if ( chavesCadastradas.contains(chaveRegistro) ) {
    				        	if(log.isDebugEnabled()){
    				        		log.debug("Vinculo Duplicado: " + vinculo);
    				        	}
    				        	resultadoImportacao.somarTotalDuplicata();
                                duplicados++;
                                continue;
    				        } else {   
        						// The record's vinculo is detached and copied, and the copy is
        						// attached to the current establishment with the same query flag.
        						importacaoBC.detachVinculo(vinculo);
        						Vinculo clone = vinculo.clone();
        						clone.setEstabelecimento(estabelecimento);
        						clone.setIndicadorConsulta(
        								estabelecimento.getIndicadorConsulta());
        						
        						importacaoBC.insertVinculo(clone);
        						chavesCadastradas.add(chaveRegistro);
        						
                                resultadoImportacao.somaTotalImportado();
                                registrosLidos++;
    				        }
    					}
					}
				}
			}
		} catch (Exception e) {
			log.error("Falha na importação de dados.", e);
			// The rollback is followed by the commit in finally, and the partial
			// ResultadoImportacao is still returned.
			importacaoBC.rollback();
		} finally {
			importacaoBC.commit();
			
			log.info(resultadoImportacao);
			log.info("Finalizada importação de dados.");
		}

		return resultadoImportacao;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private boolean hasErroEstabelecimento(ValidacaoResultado resultado) {
		if ( resultado.temErro() ) {
			// The raw cast treats every error as a DadosViolacao; the first fatal code found ends
			// the search.
			for(DadosViolacao violacoes : (List<DadosViolacao>) (List) resultado.getErros() ) {
				if ( errosFatais.contains(violacoes.getErrorCode()) ) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Private, so it is separate from Arquivo's method of the same name. Only IMPORTACAO_RESULTADO
	 * yields a report, built from the latest import result and the application base year.
	 */
	private void gerarRelatorio(TipoRelatorio tipo, boolean imprimir) {
	    ImportacaoDS datasource = new ImportacaoDS(dadosValidacao
    		.getAnoBaseAplicacao(), resultadoImportacao);

		switch (tipo) {
        	case IMPORTACAO_RESULTADO:
        	    if (imprimir) {
					RelatorioFactory.imprimir(tipo, datasource);
				} else {
					RelatorioFactory.visualizar(tipo, datasource);
				}
				break ;
			default:
				break;
        }	
	}
	
	public void imprimirRelatorioImportacao(TipoRelatorio tipo) {
		gerarRelatorio(tipo, true);
	}
	
	public void visualizarRelatorioImportacao(TipoRelatorio tipo) {
		gerarRelatorio(tipo, false);
	}
}
