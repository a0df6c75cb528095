/*
 * Builds a declaration file from the establishments the user selects and names it in the
 * declarations directory. The constructor fills a selection model with basic establishment data.
 * analisarDeclaracao loads and validates the full establishments into the shared estabelecimentos
 * list. prepararGravacao fixes the target file in declaracao. gerarDeclaracao then turns both into
 * a responsible record, one record per establishment and per vinculo, and a final record, writes
 * them line by line and notifies observers of progress; so these calls must run in that order.
 * copiaDeclaracaoAnalisada instead copies an already analysed file under the computed name and
 * stores its analysis result.
 */
package br.gov.tordetra.gdrais.gui.controladores;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.arquivo.Registro;
import br.gov.tordetra.gdrais.arquivo.RegistroEstabelecimento;
import br.gov.tordetra.gdrais.arquivo.RegistroFinal;
import br.gov.tordetra.gdrais.arquivo.RegistroResponsavel;
import br.gov.tordetra.gdrais.arquivo.RegistroSerializer;
import br.gov.tordetra.gdrais.arquivo.RegistroVinculo;
import br.gov.tordetra.gdrais.business.EstabelecimentoBC;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.EstabelecimentoDadosBasicos;
import br.gov.tordetra.gdrais.domain.ISelecionavel;
import br.gov.tordetra.gdrais.domain.Responsavel;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.gui.apoio.App;
import br.gov.tordetra.gdrais.gui.apoio.SelecaoEstabelecimentoDadosBasicosModel;
import br.gov.tordetra.gdrais.gui.arquivos.ArquivoExportacao;
import br.gov.tordetra.gdrais.gui.enumerator.Flags;
import br.gov.tordetra.gdrais.gui.enumerator.StatusTransmissao;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.gui.relatorio.DeclaracaoDS;
import br.gov.tordetra.gdrais.gui.relatorio.RelatorioFactory;
import br.gov.tordetra.gdrais.gui.util.EnderecoUtil;
import br.gov.tordetra.gdrais.gui.util.FormatadoresComuns;
import br.gov.tordetra.gdrais.gui.util.Util;
import br.gov.tordetra.gdrais.gui.util.UtilTela;
import br.gov.tordetra.gdrais.validacao.Validacao;
import br.gov.tordetra.gdrais.validacao.ValidacaoResultado;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import javax.swing.table.TableColumnModel;

import org.apache.log4j.Logger;

public class ControladorGravacaoDeclaracao extends ArquivoExportacao {

    private static final Logger log = Logger.getLogger(ControladorGravacaoDeclaracao.class);

    private ArquivoExportacao arq;

    protected Observer observer;

    /**
     * Target file chosen by prepararGravacao and written by gerarDeclaracao; it stays null until
     * prepararGravacao succeeds.
     */
    private File declaracao;

    private String msgErro;

    private Responsavel responsavel;

    protected List<Estabelecimento> estabelecimentos;

    private SelecaoEstabelecimentoDadosBasicosModel modeloEstabelecimentoDadosBasicos;

    private EstabelecimentoBC estabelecimentoBC = Beans.getReference(EstabelecimentoBC.class);

    protected Validacao validacao;

    /**
     * Progress counter read by observers through getGravadosProgress; it is only ever incremented,
     * never reset.
     */
    private int gravados;

    /**
     * Write-loop flag: gerarDeclaracao sets it just before writing and cancelaExportacao clears it
     * to stop the loop.
     */
    private boolean isRunning;

    public ControladorGravacaoDeclaracao(Observer observer) {
        super("", true, observer);
        this.observer = observer;

        modeloEstabelecimentoDadosBasicos = new SelecaoEstabelecimentoDadosBasicosModel();
        // The MODO_CONSULTA flag is passed on to the lookup, and each identification is
        // reformatted for display according to its type before the model receives the rows.
        List<EstabelecimentoDadosBasicos> dadosBasicos = estabelecimentoBC.findEstabelecimentosDadosBasicos(App.is(Flags.MODO_CONSULTA));
        for (EstabelecimentoDadosBasicos e : dadosBasicos) {
            e.setIdentificacao(UtilTela.getIdentificacaoAjustada(e.getTipoIdentificacao(), e.getIdentificacao()));
        }
        modeloEstabelecimentoDadosBasicos.setRelacao(dadosBasicos.iterator());
    }

    public SelecaoEstabelecimentoDadosBasicosModel getSelecaoEstabelecimentoModel() {
        return modeloEstabelecimentoDadosBasicos;
    }

    public void setTamanhoColunasEstabelecimento(TableColumnModel modelColunas) {
        getSelecaoEstabelecimentoModel().setTamanhoColunas(modelColunas);
    }

    public void cancelaExportacao() {
        isRunning = false;
    }

    /**
     * Sums the selected establishments and their vinculo counts, e.g. two establishments with 3
     * and 5 vinculos give 2 + 3 + 5 = 10.
     */
    public int getQuantidadeEstabelecimentosVinculos() {
        int count = modeloEstabelecimentoDadosBasicos.getObjetosSelecionados().size();
        for (ISelecionavel objetoSelecionado : modeloEstabelecimentoDadosBasicos.getObjetosSelecionados().values()) {
            EstabelecimentoDadosBasicos estabelecimento = (EstabelecimentoDadosBasicos) objetoSelecionado;
            count += estabelecimento.getQuantidadeVinculos();
        }

        return count;
    }

    /**
     * The count plus the responsible and final records is the number of lines written, each
     * counted once when written; building counts establishments, vinculos and the final record
     * once more, hence the doubling: for a count of 10 the maximum is (10 + 2) * 2 = 24.
     */
    public int getGravadosMaximum() {
        return (getQuantidadeEstabelecimentosVinculos() + 2) * 2;
    }

    public int getGravadosProgress() {
        return gravados;
    }

    /**
     * setChanged marks the object as changed so the notifyObservers call that callers make right
     * after reaches the observers.
     */
    public void updateGravadosProgress() {
        gravados++;
        setChanged();
    }

    public void selecionaTodosEstabelecimentos(boolean seleciona) {
        getSelecaoEstabelecimentoModel().selecionaTodos(seleciona);
    }

    public boolean isEstabelecimentoSelecionado() {
        return modeloEstabelecimentoDadosBasicos.isSelecionado();
    }

    public boolean temAlgumErro() {
        return getValidacaoResultado().getTotalErros() > 0;
    }

    public boolean temAlgumAviso() {
        return getValidacaoResultado().getTotalAvisos() > 0;
    }

    public boolean atingiuLimiteErro() {
        return getValidacaoResultado().atingiuLimiteErro();
    }

    public void visualizarComprovante() {
        RelatorioFactory.visualizar(TipoRelatorio.RESUMO_DECLARACAO, new DeclaracaoDS(getValidacaoResultado()));
    }

    public void analisarDeclaracao() {
        analisarDeclaracao(null);
    }

    /**
     * A null list means a normal declaration built from the selection model; a supplied list is
     * used as is and marks the result as a retification, which is how the subclass reuses this
     * method.
     */
    public void analisarDeclaracao(List<Estabelecimento> estabelecimentosInformados) {
        log.info("Iniciada análise da declaração a ser gravada.");
        if (estabelecimentosInformados == null) {
            estabelecimentos = new ArrayList<Estabelecimento>();
            for (ISelecionavel objetoSelecionado : modeloEstabelecimentoDadosBasicos.getObjetosSelecionados().values()) {
                EstabelecimentoDadosBasicos estabelecimentoDadosBasicos = (EstabelecimentoDadosBasicos) objetoSelecionado;
                Estabelecimento estabelecimento = (Estabelecimento) estabelecimentoBC.load(estabelecimentoDadosBasicos.getId());
                EnderecoUtil.ajustarEndereco(estabelecimento);
                estabelecimentos.add(estabelecimento);
            }
        } else {
            estabelecimentos = estabelecimentosInformados;
        }

        validarObjetos(estabelecimentos);

        getValidacaoResultado().setResponsavel(getResponsavel());

        getValidacaoResultado().setRetificacao(estabelecimentosInformados != null);
        log.info("Finalizada análise da declaração a ser gravada.");
    }

    /**
     * Returns true when the chosen file already exists or was just created, and false on an
     * IOException; the RuntimeException that getNomeArquivoGravado throws past 99 sequences is not
     * caught here.
     */
    public boolean prepararGravacao(String identificacao, String prefixo) {
        try {
            File dirDeclaracao = Util.getDiretorioDeclaracoes(null);
            String nome = getNomeArquivoGravado(identificacao, prefixo);
            declaracao = new File(dirDeclaracao, nome);

            if (declaracao.exists()) {
                return true;
            }

            return declaracao.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Requires a non-empty estabelecimentos list and a prepared declaracao file. Sequence numbers
     * run across all records: with one establishment holding two vinculos, the responsible record
     * is 1, the establishment 2, the vinculos 3 and 4 and the final record 5.
     */
    public boolean gerarDeclaracao() {
        log.info("Iniciada gravação de declaração.");
        List<Registro> registros = new ArrayList<Registro>();
        RegistroSerializer serializer = new RegistroSerializer(Config.ANO_BASE);

        RegistroResponsavel regResponsavel = new RegistroResponsavel();
        regResponsavel.setResponsavel(responsavel);
        Integer sequencial = 1;
        regResponsavel.setSequencial(sequencial.toString());
        // The responsible record takes its inscription and prefix from the first establishment.
        regResponsavel.setInscricao(estabelecimentos.get(0).getIdentificacao());
        regResponsavel.setPrefixo(estabelecimentos.get(0).getPrefixo());
        regResponsavel.setDataGeracaoArquivo(dataGeracao);
        regResponsavel.setIndicadorRetificacao(indicadorRetificacao);
        // Retification date and CREA go into the responsible record only when the inherited
        // indicator is '1'.
        if (indicadorRetificacao == '1') {
            regResponsavel.setDataRetificacao(dataGeracao);
            regResponsavel.setCrea(creaRetificacao);
        }

        registros.add(regResponsavel);

        sequencial++;

        int countEstabelecimentos = estabelecimentos.size();
        int countVinculos = 0;

        for (Estabelecimento estabelecimento : estabelecimentos) {
            RegistroEstabelecimento regEstabelecimento = new RegistroEstabelecimento();
            regEstabelecimento.setSequencial((sequencial).toString());
            regEstabelecimento.setInscricao(estabelecimento.getIdentificacao());
            regEstabelecimento.setPrefixo(estabelecimento.getPrefixo());
            regEstabelecimento.setEstabelecimento(estabelecimento);

            registros.add(regEstabelecimento);

            sequencial++;

            countVinculos += estabelecimento.getVinculos().size();

            updateGravadosProgress();
            notifyObservers();

            for (Vinculo vinculo : estabelecimento.getVinculos()) {
                RegistroVinculo regVinculo = new RegistroVinculo();
                regVinculo.setSequencial((sequencial).toString());
                regVinculo.setInscricao(estabelecimento.getIdentificacao());
                regVinculo.setPrefixo(estabelecimento.getPrefixo());
                regVinculo.setVinculo(vinculo);

                registros.add(regVinculo);

                sequencial++;

                updateGravadosProgress();
                notifyObservers();
            }
        }

        RegistroFinal regFinal = new RegistroFinal();
        regFinal.setSequencial((sequencial).toString());
        // The final record uses the last establishment, and its totals come from the counters
        // built in the loop.
        regFinal.setInscricao(estabelecimentos.get(estabelecimentos.size() - 1).getIdentificacao());
        regFinal.setPrefixo(estabelecimentos.get(estabelecimentos.size() - 1).getPrefixo());
        regFinal.setTotalEstabelecimentos(String.valueOf(countEstabelecimentos));
        regFinal.setTotalVinculos(String.valueOf(countVinculos));

        registros.add(regFinal);
        updateGravadosProgress();
        notifyObservers();

        BufferedWriter writer = null;
        // The flag is set only here, so a cancelaExportacao call made during record building has
        // no effect.
        this.isRunning = true;
        try {
            writer = new BufferedWriter(new FileWriter(declaracao));

            for (Registro registro : registros) {
                writer.write(serializer.getLinha(registro));
                writer.newLine();

                updateGravadosProgress();
                notifyObservers();
                // On cancellation the loop stops after the current line; the lines already written
                // are still flushed and the method returns true.
                if (!isRunning) {
                    break;
                }
            }

            writer.flush();
        } catch (IOException e) {
            log.error("Falha na gravação de declaração.", e);
            this.isRunning = false;
            return false;
        } finally {
            // Returning from this finally block makes a close failure report false even after a
            // complete write.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    log.error("Falha na gravação de declaração.", e);
                    this.isRunning = false;
                    return false;
                }
            }
        }

        this.isRunning = false;
        log.info("Finalizada gravação de declaração.");
        return true;
    }

    /**
     * Any existing target file is overwritten from offset 0 with the whole source. The analysis
     * result is then recorded against the copy. Every failure, including those from recording, is
     * only logged, so the caller gets no signal.
     */
    public void copiaDeclaracaoAnalisada(String pathArquivoAnalisado, String identificacao, String prefixo) {
        String pathArquivoGravado = getPathArquivoGravado(identificacao, prefixo);

        File arquivoAnalisado = new File(pathArquivoAnalisado);
        File arquivoGravado = new File(pathArquivoGravado);
        try {
            if (!arquivoGravado.exists()) {
                arquivoGravado.createNewFile();
            }
            FileChannel source = null;
            FileChannel destination = null;
            try {
                source = new FileInputStream(arquivoAnalisado).getChannel();
                destination = new FileOutputStream(arquivoGravado).getChannel();
                destination.transferFrom(source, 0, source.size());
            } finally {
                try {
                    if (source != null) {
                        source.close();
                    }
                    if (destination != null) {
                        destination.close();
                    }
                } catch (IOException e) {
                    log.error("Falha ao fechar arquivo de declaração analisada.", e);
                }
            }

            registrarResultadoRecepcao(pathArquivoGravado);
        } catch (Exception e) {
            log.error("Falha ao copiar declaração analisada.", e);
        }
    }

    public String getPathArquivoGravado(String identificacao, String prefixo) {
        File dirDeclaracoes = Util.getDiretorioDeclaracoes(null);

        return dirDeclaracoes.getPath() + File.separator + getNomeArquivoGravado(identificacao, prefixo);
    }

    /**
     * Joins "Rais", the base year, "_", the identification and the prefix. It left-pads the result
     * with spaces to 16 characters, then turns every space into '0', including any space inside
     * the parts; e.g. a 14-character result gains two leading zeros, and a result longer than 16
     * characters is left as is.
     */
    private String getPrefixoNomeDeclaracao(String identificacao, String prefixo) {
        String nome = "Rais" + Config.ANO_BASE + "_" + identificacao;
        nome += prefixo;
        nome = String.format("%1$16s", nome);
        nome = nome.replace(' ', '0');
        return nome;
    }

    /**
     * Checks sequence 01 only. It counts as transmitted when its control file exists and its
     * GRAVADA file does not.
     */
    public boolean possuiDeclaracaoTransmitida(String identificacao, String prefixo) {
        String prefixoNomeDeclaracao = getPrefixoNomeDeclaracao(identificacao, prefixo);
        File arquivoControleTransmissao = getArquivoDeclaracao(prefixoNomeDeclaracao, 1, null, Config.ARQUIVO_EXTENSAO_CONTROLE_TRANSMISSAO);
        File arquivoStatusGravado = getArquivoDeclaracao(prefixoNomeDeclaracao, 1, StatusTransmissao.GRAVADA, Config.ARQUIVO_EXTENSAO_DECLARACAO);
        return arquivoControleTransmissao.exists() && !arquivoStatusGravado.exists();
    }

    /**
     * The name is the prefix, the sequence padded to two digits (3 becomes "03"), the status flag
     * or nothing when status is null, and the extension.
     */
    private File getArquivoDeclaracao(String prefixo, int sequencial, StatusTransmissao status, String extensao) {
        File dirDeclaracao = Util.getDiretorioDeclaracoes(null);
        StringBuilder sb = new StringBuilder(32);
        sb.append(prefixo).append(FormatadoresComuns.padLeft(String.valueOf(sequencial), 2, "0")).append(status != null ? status.flag() : "").append(extensao);
        File arquivo = new File(dirDeclaracao, sb.toString());
        return arquivo;
    }

    /**
     * Starts at sequence 1 and moves on while that sequence counts as transmitted (control file
     * present, GRAVADA file absent), returning the GRAVADA name of the first one that does not.
     * With 01 and 02 transmitted it returns the 03 name. count is increased before the limit
     * check, so reaching sequence 99 throws and the highest name returned is 98.
     */
    public String getNomeArquivoGravado(String identificacao, String prefixo) {
        String prefixoNomeDeclaracao = getPrefixoNomeDeclaracao(identificacao, prefixo);
        Integer count = 1;
        File arquivoControleTransmissao;
        File arquivoStatusGravado;
        do {
            arquivoControleTransmissao = getArquivoDeclaracao(prefixoNomeDeclaracao, count, null, Config.ARQUIVO_EXTENSAO_CONTROLE_TRANSMISSAO);
            arquivoStatusGravado = getArquivoDeclaracao(prefixoNomeDeclaracao, count, StatusTransmissao.GRAVADA, Config.ARQUIVO_EXTENSAO_DECLARACAO);
            count++;
            if (count > 99) {
                throw new RuntimeException("Quantidade máxima de declarações transmitidas excedida");
            }
        } while (arquivoControleTransmissao.exists() && !arquivoStatusGravado.exists());
        return arquivoStatusGravado.getName();
    }

    /**
     * Builds the analysis-result protocol from the current validation result and hands it to a new
     * ControladorTransmissao; exceptions propagate to copiaDeclaracaoAnalisada.
     */
    private void registrarResultadoRecepcao(String pathArquivoGravado) throws Exception {
        ControladorTransmissao controladorTransmissao = new ControladorTransmissao();
        controladorTransmissao.gravarResultadoAnalise(pathArquivoGravado, Util.getProtocoloResultadoAnalise(pathArquivoGravado, getValidacaoResultado()));
    }

    public String getMensagem() {
        return msgErro;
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
    public void setValidacaoResultado(ValidacaoResultado vr) {
        super.setValidacaoResultado(vr);
    }

}
