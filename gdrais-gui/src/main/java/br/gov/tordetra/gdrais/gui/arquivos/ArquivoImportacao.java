package br.gov.tordetra.gdrais.gui.arquivos;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.arquivo.Registro;
import br.gov.tordetra.gdrais.arquivo.RegistroEstabelecimento;
import br.gov.tordetra.gdrais.arquivo.RegistroVinculo;
import br.gov.tordetra.gdrais.business.ImportacaoBC;
import br.gov.tordetra.gdrais.domain.Afastamento;
import br.gov.tordetra.gdrais.domain.Contribuicao;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.ISelecionavel;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.gui.apoio.App;
import br.gov.tordetra.gdrais.gui.apoio.filtro.VinculoFiltro;
import br.gov.tordetra.gdrais.gui.controladores.TipoRelatorio;
import br.gov.tordetra.gdrais.gui.enumerator.Flags;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.gui.relatorio.ImportacaoDS;
import br.gov.tordetra.gdrais.gui.relatorio.RelatorioFactory;
import br.gov.tordetra.gdrais.validacao.DadosViolacao;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.Validacao;
import br.gov.tordetra.gdrais.validacao.ValidacaoConfig;
import br.gov.tordetra.gdrais.validacao.ValidacaoResultado;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.oval.Validator;

import org.apache.log4j.Logger;

/**
 * Reads a declaration file record by record and stores the selected establishments and their links
 * through ImportacaoBC, keeping per-establishment counts in a ResultadoImportacao.
 */
public class ArquivoImportacao extends Arquivo {

	private static final Logger log = Logger.getLogger(ArquivoImportacao.class);

	private ResultadoImportacao resultadoImportacao;
	private ImportacaoBC importacaoBC = Beans.getReference(ImportacaoBC.class);

	protected ResultadoImportacao getImportacaoResultado() {
		return resultadoImportacao;
	}

	protected ArquivoImportacao(String arquivoDeclaracao) {
		super(arquivoDeclaracao);
	}

	protected ArquivoImportacao(String arquivoDeclaracao, Integer anoBase,boolean isDeclaracao, Observer observador) {
		super(arquivoDeclaracao, anoBase,isDeclaracao, observador);
	}

	private Validacao validacao;
	private Validator validator = new Validator();
	/**
	 * Establishment validation errors with these codes make the following link records be skipped,
	 * unless the establishment already exists in the database.
	 */
	private Set<String> errosFatais = new HashSet<String>(Arrays.asList(
			Erro.e0150.getCode(),
			Erro.e0090.getCode(),
			Erro.e0040.getCode()
			));

	/**
	 * Link records belong to the last establishment record read before them. Returns null when the
	 * file validation has errors. Any exception during import is logged, the open transaction is
	 * rolled back, and the partial result is returned.
	 */
	public ResultadoImportacao importarDeclaracao(Map<String, ISelecionavel> estabelecimentosSelecionados, boolean isAnoBaseAnterior, VinculoFiltro vf) throws IOException {
		// Cria validação antes de tudo pra gente já verificar se tem erro no arquivo.
		ValidacaoConfig vc = new ValidacaoConfig(isAnoBaseAnterior ? Config.ANO_BASE - 1 : Config.ANO_BASE);

		// Only constraints in the "importacao" profile are checked.
		validator.disableAllProfiles();
		validator.enableProfile("importacao");

		this.validacao = new Validacao(vc);
		boolean desprezarVinculos = false;

		if (getValidacaoResultado().temErro()) {
			return null;
		}

		resultadoImportacao = new ResultadoImportacao();
		try {
			log.info("Iniciada importa\u00e7\u00e3o de dados.");

			Registro reg = null;
			String chave = "";
			RegistroEstabelecimento registroEstabelecimento = null;
			RegistroVinculo registroVinculo = null;
			Estabelecimento estabelecimento = null;

			List<String> vinculosBanco = importacaoBC.findAllVinculosByPisPasepDataAdmissao(App.is(Flags.MODO_CONSULTA));
			// A set gives fast lookups. Keys are added on insert, so repeats within the same file
			// are caught too.
			Set<String> vinculosBancoSet = new HashSet<String>(vinculosBanco);

			long totalImportados = 0;
			long totalDuplicados = 0;

			while (isRunning() && ((reg = getRegistro()) != null)) {
				if (reg instanceof RegistroEstabelecimento) {
					registroEstabelecimento = (RegistroEstabelecimento) reg;
					// The key is the inscription followed by the prefix, the same form as the keys
					// of estabelecimentosSelecionados. An unselected establishment gets no result
					// entry, and its links are skipped without being counted.
					chave = registroEstabelecimento.getInscricao().concat(registroEstabelecimento.getPrefixo());
					if (estabelecimentosSelecionados.containsKey(chave)) {
						desprezarVinculos = false;
					} else {
						desprezarVinculos = true;
						continue;
					}
					estabelecimento = null;
					if (log.isDebugEnabled()) {
						log.debug("Analisando registro " + registroEstabelecimento.getEstabelecimento());
					}
					ValidacaoResultado vr = validacao.validarDadosRegistro(registroEstabelecimento, validator);
					desprezarVinculos = hasErroEstabelecimento(vr);

					estabelecimento = importacaoBC.findEstabelecimentoByIdentificacaoAndPrefixo(registroEstabelecimento.getInscricao(), registroEstabelecimento.getPrefixo(), App.is(Flags.MODO_CONSULTA));
					if (log.isDebugEnabled()) {
						log.debug("Estabelecimento cadastrado no banco de dados? " + (estabelecimento != null));
					}
					// In consultation mode a stored establishment is reused only if its
					// consultation indicator is '1'. Otherwise the file data is used.
					if (App.is(Flags.MODO_CONSULTA) && (estabelecimento != null) && (estabelecimento.getIndicadorConsulta() != '1')) {
						estabelecimento = null;
					}
					if (estabelecimento != null) {
						// A stored establishment lets its links through even when validation found
						// fatal errors.
						desprezarVinculos = false;
					} else {
						// A clone is stored, so the file record keeps its values. The file record
						// is still used for the link keys below.
						estabelecimento = registroEstabelecimento.getEstabelecimento().clone();
					}

					// This is always the current base year, even when validation used the previous
					// one.
					estabelecimento.setAnoBase(Integer.toString(Config.ANO_BASE));

					if (estabelecimento.getTipoRais().equals("1")) {
						estabelecimento.setTipoControlePonto("00");
					}

					// Any value other than '1' or '2' becomes '1'. The centralization indicator
					// below defaults to '2' instead.
					if ((estabelecimento.getIndicadorAtividadeAnoBase() != '2') && (estabelecimento.getIndicadorAtividadeAnoBase() != '1')) {
						estabelecimento.setIndicadorAtividadeAnoBase('1');
					}

					if ((estabelecimento.getIndicadorCentralizacaoContribuicao() != '2') && (estabelecimento.getIndicadorCentralizacaoContribuicao() != '1')) {
						estabelecimento.setIndicadorCentralizacaoContribuicao('2');
					}

					if (isAnoBaseAnterior) {
						removerDadosAnoAnterior(estabelecimento);
					}

					if (App.is(Flags.MODO_CONSULTA)) {
						estabelecimento.setIndicadorConsulta('1');
					} else {
						estabelecimento.setIndicadorConsulta('2');
					}


					if (log.isDebugEnabled()) {
						log.debug("Inserindo registro " + estabelecimento.getIdentificacao());
					}
					importacaoBC.insertEstabelecimento(estabelecimento);

					if (App.is(Flags.MODO_CONSULTA)) {
						App.is(Flags.POSSUI_DECLARACOES_CONSULTA, true);
					} else {
						App.is(Flags.POSSUI_DECLARACOES, true);
					}

					// Opens the result entry that the link counters below add to, so it must come
					// before the establishment's links.
					resultadoImportacao.incluirResultadoEstabelecimento(estabelecimento.clone());

				} else if (reg instanceof RegistroVinculo) {
					// Commits whenever the imported count is 0 or a multiple of 500, so a rollback
					// loses only the links since the last commit.
					if (totalImportados % 500 == 0) {
						importacaoBC.commit();
						importacaoBC.beginTransaction();
					}
					registroVinculo = (RegistroVinculo)reg;
					// Once imported plus duplicate links reach LIMITE_REGISTROS_IMPORTACAO,
					// further links are read but neither counted nor stored. Establishments are
					// still processed.
					if ((totalDuplicados + totalImportados) >= Config.LIMITE_REGISTROS_IMPORTACAO) {
						continue;
					}

					// Links rejected by the filter count as read and as ignored.
					if (!desprezarVinculos && (vf != null) && !vf.matches(registroVinculo.getVinculo())) {
						resultadoImportacao.somarTotalLido();
						resultadoImportacao.somarTotalIgnorado();
						continue;
					}

					if (!desprezarVinculos) {
						Vinculo v = registroVinculo.getVinculo();
						StringBuilder sbVinculo = new StringBuilder();
						// PIS/PASEP followed by the admission date, the form of the strings
						// returned by findAllVinculosByPisPasepDataAdmissao.
						sbVinculo.append(v.getPisPasep()).append(v.getDataAdmissao());
						String chaveVinculo = sbVinculo.toString();
						resultadoImportacao.somarTotalLido();
						String codigoDesligamento = v.getCodigoDesligamento();
						// When importing from a previous year, a link with a numeric termination
						// code above zero (e.g. "10") is counted as terminated and not imported. A
						// code of "0" or a non-numeric code goes on.
						if (isAnoBaseAnterior && ValidacoesComuns.isNumerico(codigoDesligamento) && (Integer.parseInt(codigoDesligamento) > 0)) {
							resultadoImportacao.somarTotalDesligamento();
						} else if (vinculosBancoSet.contains(chaveVinculo)) {
							if (log.isDebugEnabled()) {
								log.debug("Vinculo Duplicado: " + v);
							}
							resultadoImportacao.somarTotalDuplicata();
							totalDuplicados++;
						} else {
							// The file's link is detached, and a clone tied to the establishment
							// just stored is inserted.
							importacaoBC.detachVinculo(v);
							Vinculo vinculo = v.clone();
							vinculo.setEstabelecimento(estabelecimento);
							if (isAnoBaseAnterior) {
								removerDadosAnoAnterior(vinculo);
							}

							vinculo.setIndicadorConsulta(estabelecimento.getIndicadorConsulta());
							importacaoBC.insertVinculo(vinculo);
							vinculosBancoSet.add(chaveVinculo);
							resultadoImportacao.somaTotalImportado();
							totalImportados++;
						}
					}
				}
			}
		} catch (Exception e) {
			log.error("Falha na importa\u00e7\u00e3o de dados.", e);
			importacaoBC.rollback();
		} finally {
			// Runs after both success and rollback, ending the last batch.
			importacaoBC.commit();
			log.info(resultadoImportacao);
			log.info("Finalizada importa\u00e7\u00e3o de dados.");
		}

		return resultadoImportacao;
	}

	/**
	 * Only codes in errosFatais count. Other errors do not skip links.
	 */
	private boolean hasErroEstabelecimento(ValidacaoResultado vr) {
		if (vr.temErro()) {
			Iterator<DadosViolacao> i = vr.getErros().iterator();
			while (i.hasNext()) {
				DadosViolacao dv = i.next();
				if (errosFatais.contains(dv.getErrorCode())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Clears establishment data that is not carried over from a previous base year.
	 */
	private void removerDadosAnoAnterior(Estabelecimento estabelecimento) {
		estabelecimento.setIndicadorCentralizacaoContribuicao('2');
		estabelecimento.setCnpjCentralizador("");
		estabelecimento.setIndicadorFiliacaoSindicato('2');
		estabelecimento.setContribuicaoAssociativa(new Contribuicao("", "")) ;
		if (estabelecimento.getTipoRais().equals("1")) {
			estabelecimento.setTipoControlePonto("00");
		}
	}

	/**
	 * Blanks the year-specific link values and sets the indicators to '2'. This covers pay and
	 * overtime for months 1 to 12, the 13th salary, absences, contributions and the rescission
	 * fine.
	 */
	private void removerDadosAnoAnterior(Vinculo vinculo) {

		for (int i = 1; i <= 12; i++) {
			vinculo.setRemuneracao(i, "");
			vinculo.setHoraExtra(i, "");
		}

		vinculo.setValorAdiantamento13Salario("");
		vinculo.setValorParcelaFinal13Salario("");
		vinculo.setMesAdiantamento13Salario("");
		vinculo.setMesParcelaFinal13Salario("");
		vinculo.setValorSalarioContratual("");

		vinculo.setAfastamento1(new Afastamento("", "", ""));
		vinculo.setAfastamento2(new Afastamento("", "", ""));
		vinculo.setAfastamento3(new Afastamento("", "", ""));

		vinculo.setTotalDiasAfastamento("");
		vinculo.setContribuicaoAssociativa1(new Contribuicao("", ""));
		vinculo.setContribuicaoAssociativa2(new Contribuicao("", ""));
		vinculo.setContribuicaoConfederativa(new Contribuicao("", ""));
		vinculo.setContribuicaoSindical(new Contribuicao("", ""));

		vinculo.setIndicadorSindicalizado('2');

		vinculo.setIndicadorDeficienciaFisica('2');

		vinculo.setValorMultaRescisao("");
	}

	/**
	 * Only IMPORTACAO_RESULTADO produces a report; other types do nothing. Uses the result of the
	 * last import.
	 */
	private void gerarRelatorio(TipoRelatorio tipoRelatorio, boolean isImpressao) {
		JRDataSource dataSource = new ImportacaoDS(this.getAnalise().getAnoBase(), resultadoImportacao);

		switch (tipoRelatorio) {
		case IMPORTACAO_RESULTADO:
			if (isImpressao) {
				RelatorioFactory.imprimir(tipoRelatorio, dataSource);
			} else {
				RelatorioFactory.visualizar(tipoRelatorio, dataSource);
			}
			break;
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
