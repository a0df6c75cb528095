/*
 * Drives saving a generic declaration to disk. The constructor loads basic establishment data into
 * a selection model. analisarDeclaracao loads the chosen establishments in full and validates
 * them, and prepararGravacao picks and creates the target file. gerarDeclaracao then builds a
 * responsible record, establishment and vinculo records and a final record, and writes one
 * serialized line per record. It reads the estabelecimentos list and declaracao file set by the
 * two earlier steps, so that order must hold; progress goes to the observer after each record
 * built and each line written.
 */
package br.gov.tordetra.gdrais.generico.gui.controladores;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.arquivo.Registro;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroEstabelecimento;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroFactory;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroFinal;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroResponsavel;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroSerializer;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroVinculo;
import br.gov.tordetra.gdrais.generico.business.EstabelecimentoBC;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.EstabelecimentoDadosBasicos;
import br.gov.tordetra.gdrais.generico.domain.ISelecionavel;
import br.gov.tordetra.gdrais.generico.domain.Responsavel;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.gui.apoio.App;
import br.gov.tordetra.gdrais.generico.gui.apoio.SelecaoEstabelecimentoDadosBasicosModel;
import br.gov.tordetra.gdrais.generico.gui.arquivos.ArquivoExportacao;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Flags;
import br.gov.tordetra.gdrais.generico.gui.enumerator.StatusTransmissao;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.generico.gui.relatorio.DeclaracaoDS;
import br.gov.tordetra.gdrais.generico.gui.relatorio.RelatorioFactory;
import br.gov.tordetra.gdrais.generico.gui.transmissao.ProtocoloResultadoAnalise;
import br.gov.tordetra.gdrais.generico.gui.util.EnderecoUtil;
import br.gov.tordetra.gdrais.generico.gui.util.FormatadoresComuns;
import br.gov.tordetra.gdrais.generico.gui.util.Util;
import br.gov.tordetra.gdrais.generico.gui.util.UtilTela;
import br.gov.tordetra.gdrais.generico.validacao.DadosValidacao;
import br.gov.tordetra.gdrais.generico.validacao.Validacao;
import br.gov.tordetra.gdrais.generico.validacao.ValidacaoConfig;
import br.gov.tordetra.gdrais.generico.validacao.ValidacaoResultado;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Observer;

import javax.swing.table.TableColumnModel;

import org.apache.log4j.Logger;

public class ControladorGravacaoDeclaracao extends ArquivoExportacao {

    private static final Logger log = Logger.getLogger(ControladorGravacaoDeclaracao.class);
    protected Observer observer;
    private File declaracao;
    private String msgErro;
    private Responsavel responsavel;
    protected List<Estabelecimento> estabelecimentos;
    private SelecaoEstabelecimentoDadosBasicosModel modeloEstabelecimentoDadosBasicos;
    private EstabelecimentoBC estabelecimentoBC;
    /**
     * Progress counter read by the view; it only grows, and only through updateGravadosProgress.
     */
    private int gravados;
    /**
     * True only while gerarDeclaracao is writing lines; cancelaExportacao clears it so the write
     * loop stops.
     */
    private boolean isRunning;

    public ControladorGravacaoDeclaracao(Observer observer) {
        super("", true, observer);
        this.estabelecimentoBC = Beans.getReference(EstabelecimentoBC.class);
        this.observer = observer;
        this.modeloEstabelecimentoDadosBasicos = new SelecaoEstabelecimentoDadosBasicosModel(false);
        // The consultation-mode flag is passed to the lookup, and each identification is
        // reformatted according to its type before the list goes to the model, so the table shows
        // the adjusted values.
        List<EstabelecimentoDadosBasicos> lista = estabelecimentoBC.findEstabelecimentosDadosBasicos(App.is(Flags.MODO_CONSULTA));
        for (EstabelecimentoDadosBasicos estabelecimento : lista) {
            estabelecimento.setIdentificacao(
                    UtilTela.getIdentificacaoAjustada(
                    estabelecimento.getTipoIdentificacao(), estabelecimento.getIdentificacao()));
        }
        this.modeloEstabelecimentoDadosBasicos.setRelacao(lista.iterator());
    }

    public SelecaoEstabelecimentoDadosBasicosModel getSelecaoEstabelecimentoDadosBasicosModel() {
        return modeloEstabelecimentoDadosBasicos;
    }

    public void setTamanhoColunasEstabelecimento(TableColumnModel tcm) {
        this.getSelecaoEstabelecimentoDadosBasicosModel().setTamanhoColunas(tcm);
    }

    public void cancelaExportacao() {
        isRunning = false;
    }

    /**
     * Counts each selected establishment once plus all of its vinculos: three selected
     * establishments with 10, 0 and 5 vinculos give 3 + 15 = 18.
     */
    public int getQuantidadeEstabelecimentosVinculos() {
        int total = modeloEstabelecimentoDadosBasicos.getObjetosSelecionados().size();
        Collection<ISelecionavel> selecionados = modeloEstabelecimentoDadosBasicos.getObjetosSelecionados().values();
        for (ISelecionavel estabelecimento : selecionados) {
            total += ((EstabelecimentoDadosBasicos) estabelecimento).getQuantidadeVinculos();
        }

        return total;
    }

    /**
     * With N establishments plus vinculos there are N + 2 records (responsible and final added).
     * gerarDeclaracao counts N + 1 steps while building and N + 2 while writing. For N = 6 that is
     * 7 + 8 = 15 steps against a maximum of 16.
     */
    public int getGravadosMaximum() {
        return (this.getQuantidadeEstabelecimentosVinculos() + 2) * 2;
    }

    public int getGravadosProgress() {
        return gravados;
    }

    /**
     * Only marks a change; gerarDeclaracao follows every call with notifyObservers so the observer
     * actually hears of it.
     */
    public void updateGravadosProgress() {
        this.gravados++;
        setChanged();
    }

    public void selecionaTodosEstabelecimentos(boolean todos) {
        this.getSelecaoEstabelecimentoDadosBasicosModel().selecionaTodos(todos);
    }

    public boolean isEstabelecimentoSelecionado() {
        return this.modeloEstabelecimentoDadosBasicos.isSelecionado();
    }

    public boolean temAlgumErro() {
        return this.getValidacaoResultado().getTotalErros() > 0;
    }

    public boolean temAlgumAviso() {
        return this.getValidacaoResultado().getTotalAvisos() > 0;
    }

    public boolean atingiuLimiteErro() {
        return this.getValidacaoResultado().atingiuLimiteErro();
    }

    /**
     * Shows the summary report built from the validation result of the last analysis.
     */
    public void visualizarComprovante() {
        DeclaracaoDS relatorio = new DeclaracaoDS(this.getValidacaoResultado());
        RelatorioFactory.visualizar(TipoRelatorio.RESUMO_DECLARACAO, relatorio);
    }

    public void analisarDeclaracao() {
        analisarDeclaracao(null);
    }

    /**
     * A null list means the establishments come from the table selection; a non-null list is used
     * as is and the result is marked as a retification.
     */
    public void analisarDeclaracao(List<Estabelecimento> listaRetificacao) {
        log.info("Iniciada análise da declaração a ser gravada.");
        if (listaRetificacao == null) {
            this.estabelecimentos = new ArrayList<Estabelecimento>();
            Collection<ISelecionavel> selecionados = modeloEstabelecimentoDadosBasicos.getObjetosSelecionados().values();
            for (ISelecionavel objetoEstabelecimentoDadosBasicos : selecionados) {
                EstabelecimentoDadosBasicos estabelecimentoDadosBasicos = (EstabelecimentoDadosBasicos) objetoEstabelecimentoDadosBasicos;
                // Selection rows hold only basic data, so the full entity is loaded by id and its
                // address adjusted before validation and writing use it.
                Estabelecimento estabelecimento = (Estabelecimento) this.estabelecimentoBC.load(estabelecimentoDadosBasicos.getId());
                EnderecoUtil.ajustarEndereco(estabelecimento);
                this.estabelecimentos.add(estabelecimento);
            }
        } else {
            this.estabelecimentos = listaRetificacao;
        }

        this.validarObjetos(this.estabelecimentos);

        // The responsible person and the retification flag are placed on the validation result
        // only after validation has run.
        this.getValidacaoResultado().setResponsavel(this.getResponsavel());
        this.getValidacaoResultado().setRetificacao(listaRetificacao != null);
        log.info("Finalizada análise da declaração a ser gravada.");
    }

    /**
     * Sets the declaracao field that gerarDeclaracao writes to, so it must run first; it returns
     * false when the file cannot be created or an IOException occurs.
     */
    public boolean prepararGravacao(String prefixoCNPJ, String prefixoEstabelecimento) {
        try {
            File dir = Util.getDiretorioDeclaracoes(null);
            String nomeArquivo = this.getNomeArquivoGravado(prefixoCNPJ, prefixoEstabelecimento);
            this.declaracao = new File(dir, nomeArquivo);
            // An existing file counts as ready; the FileWriter in gerarDeclaracao later truncates
            // and rewrites it.
            if (this.declaracao.exists()) {
                return true;
            }
            return this.declaracao.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Needs a non-empty estabelecimentos list from analisarDeclaracao and the file from
     * prepararGravacao; an empty list fails at get(0).
     */
    public boolean gerarDeclaracao() {
        log.info("Iniciada gravação de declaração.");
        List<Registro> registros = new ArrayList<Registro>();
        // The serializer is built for the base year of the first establishment and serves every
        // line of the file.
        RegistroSerializer serializer = new RegistroSerializer(Integer.valueOf(this.estabelecimentos.get(0).getAnoBase()),
                RegistroFactory.TipoDeclaracao.GENERICA);

        RegistroResponsavel registroResponsavel = new RegistroResponsavel();

        registroResponsavel.setResponsavel(responsavel);
        Integer seqArquivo = 1;
        registroResponsavel.setSequencial(seqArquivo.toString());
        registroResponsavel.setInscricao(estabelecimentos.get(0).getIdentificacao());
        registroResponsavel.setPrefixo(estabelecimentos.get(0).getPrefixo());
        registroResponsavel.setDataGeracaoArquivo(this.dataGeracao);

        registroResponsavel.setIndicadorRetificacao(this.indicadorRetificacao);
        // The retification date, set to the generation date, and the CREA are filled only when the
        // indicator is '1'.
        if (this.indicadorRetificacao == '1') {
            registroResponsavel.setDataRetificacao(this.dataGeracao);
            registroResponsavel.setCrea(this.creaRetificacao);
        }
        registros.add(registroResponsavel);

        // sequencial único para todos os registros do arquivo
        Integer sequencial = seqArquivo;
        // One counter numbers every record: one establishment with two vinculos gives responsible
        // 1, establishment 2, vinculos 3 and 4, final 5.
        sequencial++;
        int qtdE = 0, qtdV = 0;
        for (Estabelecimento estabelecimento : estabelecimentos) {
            RegistroEstabelecimento registroEstabelecimento = new RegistroEstabelecimento();
            registroEstabelecimento.setSequencial(sequencial.toString());
            registroEstabelecimento.setInscricao(estabelecimento.getIdentificacao());
            registroEstabelecimento.setPrefixo(estabelecimento.getPrefixo());
            registroEstabelecimento.setEstabelecimento(estabelecimento);
            registros.add(registroEstabelecimento);
            sequencial++;
            qtdE++;
            qtdV += estabelecimento.getVinculos().size();
            updateGravadosProgress();
            notifyObservers();
            for (Vinculo vinculo : (List<Vinculo>) (List) estabelecimento.getVinculos()) {
                RegistroVinculo registroVinculo = new RegistroVinculo();
                registroVinculo.setSequencial(sequencial.toString());
                registroVinculo.setInscricao(estabelecimento.getIdentificacao());
                registroVinculo.setPrefixo(estabelecimento.getPrefixo());
                registroVinculo.setVinculo(vinculo);
                registros.add(registroVinculo);
                sequencial++;
                updateGravadosProgress();
                notifyObservers();
            }
        }

        // The final record takes the identification and prefix of the last establishment and the
        // totals counted in the loop.
        RegistroFinal registroFinal = new RegistroFinal();
        registroFinal.setSequencial(sequencial.toString());
        registroFinal.setInscricao(estabelecimentos.get(estabelecimentos.size() - 1).getIdentificacao());
        registroFinal.setPrefixo(estabelecimentos.get(estabelecimentos.size() - 1).getPrefixo());
        registroFinal.setTotalEstabelecimentos(String.valueOf(qtdE));
        registroFinal.setTotalVinculos(String.valueOf(qtdV));
        registros.add(registroFinal);
        updateGravadosProgress();
        notifyObservers();

        BufferedWriter bw = null;
        // Set just before writing, so a cancel issued earlier is overwritten here and only a
        // cancel during the loop takes effect.
        isRunning = true;
        try {
            bw = new BufferedWriter(new FileWriter(declaracao));
            for (Registro registroAtual : registros) {
                bw.write(serializer.getLinha(registroAtual));
                bw.newLine();
                updateGravadosProgress();
                notifyObservers();
                // After a cancel the loop stops after the current line; the method still flushes
                // and returns true with the lines written so far.
                if (!isRunning) {
                    break;
                }
            }
            bw.flush();
        } catch (IOException e) {
            log.error("Falha na gravação de declaração.", e);
            isRunning = false;
            return false;
        } finally {
            // A failed close also makes the method return false instead of true.
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    log.error("Falha na gravação de declaração.", e);
                    isRunning = false;
                    return false;
                }
            }
        }
        isRunning = false;
        log.info("Finalizada gravação de declaração.");
        return true;
    }

    /**
     * Copies an already analysed declaration to the name getPathArquivoGravado picks, then records
     * its analysis result for that destination.
     */
    public void copiaDeclaracaoAnalisada(String declaracaoAnalisada,
            String prefixoCNPJ, String prefixoEstabelecimento) {
        String nomeDestino = getPathArquivoGravado(prefixoCNPJ, prefixoEstabelecimento);
        File sourceFile = new File(declaracaoAnalisada);
        File destFile = new File(nomeDestino);
        try {
            if(!destFile.exists()) {
                destFile.createNewFile();
            }

            FileChannel source = null;
            FileChannel destination = null;

            try {
                source = new FileInputStream(sourceFile).getChannel();
                destination = new FileOutputStream(destFile).getChannel();
                destination.transferFrom(source, 0, source.size());
            } finally {
                try {
                    if(source != null) {
                        source.close();
                    }
                    if(destination != null) {
                        destination.close();
                    }
                } catch(IOException e) {
                    log.error("Falha ao fechar arquivo de declaração analisada.", e);
                }
            }

            // The analysis result is recorded for the destination path only after both channels
            // are closed.
            registrarResultadoRecepcao(nomeDestino);
        } catch (Exception e) {
            // Any failure, including one from the recording step, is only logged; the caller
            // receives no signal.
            log.error("Falha ao copiar declaração analisada.", e);
        }
    }

    public String getPathArquivoGravado(String prefixoCNPJ, String prefixoEstabelecimento) {
        File dir = Util.getDiretorioDeclaracoes(null);
        String nomeArquivo = this.getNomeArquivoGravado(prefixoCNPJ, prefixoEstabelecimento);
        return dir.getPath() + File.separator + nomeArquivo;
    }

    /**
     * Joins "Rais", the base year of the first validated establishment, "_" and both prefixes,
     * then left-pads the result with '0' to 16 characters. A 14-character result gains two leading
     * zeros, and a longer one is left as is. The replace also turns any inner space into '0'.
     */
    private String getPrefixoNomeDeclaracao(String prefixoCNPJ, String prefixoEstabelecimento) {
        String nomeArquivo = "Rais" + this.getValidacaoResultado().getPrimeiroEstabelecimento().getAnoBase() + "_" + prefixoCNPJ;
        nomeArquivo += prefixoEstabelecimento;
        // completa com zeros à esquerda até 16 caracteres
        nomeArquivo = String.format("%1$16s", nomeArquivo).replace(' ', '0');
        return nomeArquivo;
    }

    public boolean possuiDeclaracaoTransmitida(String prefixoCNPJ, String prefixoEstabelecimento) {
        String prefixo = this.getPrefixoNomeDeclaracao(prefixoCNPJ, prefixoEstabelecimento);
        File controle = this.getArquivoDeclaracao(prefixo, 1, null, Config.ARQUIVO_EXTENSAO_CONTROLE_TRANSMISSAO);
        File declaracaoGravada = this.getArquivoDeclaracao(prefixo, 1, StatusTransmissao.GRAVADA, Config.ARQUIVO_EXTENSAO_DECLARACAO);
        // Looks only at index 01. True when its transmission control file exists but no
        // saved declaration does, as in the numbering loop of getNomeArquivoGravado.
        return controle.exists() && !declaracaoGravada.exists();
    }

    /**
     * Name is prefix + two-digit index + status flag (or nothing when status is null) + extension,
     * e.g. index 3 gives prefix + "03" + flag + extension.
     */
    private File getArquivoDeclaracao(String prefixo, int qtde, StatusTransmissao status, String extensao) {
        File dir = Util.getDiretorioDeclaracoes(null);
        StringBuilder nomeArquivo = new StringBuilder(32);
        nomeArquivo.append(prefixo)
                .append(FormatadoresComuns.padLeft(String.valueOf(qtde), 2, "0"))
                .append((status != null) ? status.flag() : "")
                .append(extensao);
        return new File(dir, nomeArquivo.toString());
    }

    /**
     * Index 98 is the last that can be returned. Testing 99 raises the counter to 100, which
     * throws before the loop condition is checked.
     */
    public String getNomeArquivoGravado(String prefixoCNPJ, String prefixoEstabelecimento) {
        String prefixo = this.getPrefixoNomeDeclaracao(prefixoCNPJ, prefixoEstabelecimento);
        Integer qtdeTransmitidas = 1;
        File controle = null;
        File token = null;
        // avança enquanto houver controle de transmissão sem declaração gravada correspondente
        do {
            controle = this.getArquivoDeclaracao(prefixo, qtdeTransmitidas, null, Config.ARQUIVO_EXTENSAO_CONTROLE_TRANSMISSAO);
            token = this.getArquivoDeclaracao(prefixo, qtdeTransmitidas, StatusTransmissao.GRAVADA, Config.ARQUIVO_EXTENSAO_DECLARACAO);
            qtdeTransmitidas++;
            if (qtdeTransmitidas > 99) {
                throw new RuntimeException("Quantidade máxima de declarações transmitidas excedida");
            }
        } while (controle.exists() && !token.exists());
        // Returns the name for the last index tested: the first one with no control file, or one
        // whose saved declaration already exists.
        return token.getName();
    }

    /**
     * Builds the analysis protocol from the destination path and the current validation result,
     * and stores it through a new transmission controller.
     */
    private void registrarResultadoRecepcao(String nomeDestino) throws Exception {
        ControladorTransmissao controlador = new ControladorTransmissao();
        ProtocoloResultadoAnalise pathComprovante = Util.getProtocoloResultadoAnalise(nomeDestino, this.getValidacaoResultado());
        controlador.gravarResultadoAnalise(nomeDestino, pathComprovante);
    }

    /**
     * The base year comes from the selected establishment and is null when nothing is selected.
     */
    public String analisaDataGeracao(String data) {
        DadosValidacao dados = new DadosValidacao(null, RegistroFactory.TipoDeclaracao.GENERICA, this.getAnoBasePrimeiroEstabelecimento(), Config.ANO_BASE);
        Validacao validacao = new Validacao(new ValidacaoConfig(dados));
        return validacao.validarDataGeracao(data);
    }

    public String getMensagem() {
        return this.msgErro;
    }

    public Responsavel getResponsavel() {
        return responsavel;
    }

    public void setResponsavel(Responsavel responsavel) {
        this.responsavel = responsavel;
    }

    public List<Estabelecimento> getEstabelecimentos() {
        return estabelecimentos;
    }

    @Override
    public void setValidacaoResultado(ValidacaoResultado val) {
        super.setValidacaoResultado(val);
    }

    public void setPermitirAnoBaseDiferente(boolean permitir) {
        modeloEstabelecimentoDadosBasicos.setPermitirAnoBaseDiferente(permitir);
    }

    /**
     * Null when no establishment is selected; the base-year string is parsed, so a non-numeric
     * value throws NumberFormatException.
     */
    public Integer getAnoBasePrimeiroEstabelecimento() {
        Integer retorno = null;
        if (modeloEstabelecimentoDadosBasicos.getEstabelecimentoSelecionado() != null) {
            retorno = Integer.parseInt(modeloEstabelecimentoDadosBasicos.getEstabelecimentoSelecionado().getAnoBase());
        }
        return retorno;
    }
}
