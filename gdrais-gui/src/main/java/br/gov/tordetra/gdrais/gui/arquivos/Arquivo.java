package br.gov.tordetra.gdrais.gui.arquivos;

import br.gov.tordetra.gdrais.validacao.util.ICPBrasilCertificate;
import br.gov.frameworkdemoiselle.certificate.applet.view.JKeyStoreDialog;
import org.demoiselle.signer.core.keystore.loader.configuration.Configuration;
import br.gov.tordetra.gdrais.arquivo.Campo;
import br.gov.tordetra.gdrais.arquivo.Layout;
import br.gov.tordetra.gdrais.arquivo.Registro;
import br.gov.tordetra.gdrais.arquivo.RegistroEstabelecimento;
import br.gov.tordetra.gdrais.arquivo.RegistroFactory;
import br.gov.tordetra.gdrais.arquivo.RegistroVinculo;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.EstabelecimentoDadosBasicos;
import br.gov.tordetra.gdrais.domain.ISelecionavel;
import br.gov.tordetra.gdrais.domain.Responsavel;
import br.gov.tordetra.gdrais.gui.controladores.TipoRelatorio;
import br.gov.tordetra.gdrais.gui.gui.acoes.CancelCertificateActionListener;
import br.gov.tordetra.gdrais.gui.gui.acoes.GuiTransmissaoAcoes;
import br.gov.tordetra.gdrais.gui.gui.acoes.RunCertificateActionListener;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.gui.infraestrutura.DriversTokens;
import br.gov.tordetra.gdrais.validacao.ValidacaoResultado;
import br.gov.tordetra.gdrais.validacao.util.AssinaturaUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.KeyStore;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * Base class for the declaration files. It owns an Analise for the same path and year, and its
 * progress counters notify observers on every change.
 */
public abstract class Arquivo extends Observable {

	protected Analise analise;
	private int progressoProcessamento = 0;
	private int progressoAssinatura = 0;
	protected int progressoCompact  = 0;
	private boolean isRunning = true;
	private BufferedReader reader = null;
	private BufferedWriter writer = null;
	private RegistroFactory factory;
	private boolean isDeclaracao = true;
	private boolean isSigning = false;
	protected boolean isCompact = false;
	private String arquivoDeclaracao = "";
	private ValidacaoResultado validacaoResultado;

	private static final Logger log = Logger.getLogger(Arquivo.class);
	
	/**
	 * Construtor da classe
	 * 
	 * @param arquivoDeclaracao
	 *            O caminho para o arquivo a ser descarregado
	 */
	protected Arquivo(String arquivoDeclaracao) {
	   // Uses Config.ANO_BASE as the year, treats the file as a declaration and registers no
	   // observer.
	   iniciar(arquivoDeclaracao, Config.ANO_BASE, true,null);
	}
	
	/**
	 * Construtor da classe
	 * 
	 * @param arquivoDeclaracao
	 *            O caminho para o arquivo a ser descarregado
	 */
	protected Arquivo(String arquivoDeclaracao,boolean isDeclaracao, Observer observador) {
	    iniciar(arquivoDeclaracao, Config.ANO_BASE, isDeclaracao,observador);
	}
	
	
    /**
     * Construtor da classe
     * 
     * @param arquivoDeclaracao
     *            O caminho para o arquivo a ser descarregado
     */
    protected Arquivo(String arquivoDeclaracao,Integer anoBase, boolean isDeclaracao, Observer observador) {
        iniciar(arquivoDeclaracao, anoBase, isDeclaracao,observador);
    }

    
    /**
     * Retorna o número de registros que o arquivo possui
     * 
     * @return Número de registros
     */
    public int getQuantidadeRegistros() {

        File arquivo = new File(this.arquivoDeclaracao);
        // The year comes from the Analise built in iniciar, so the layout matches the year given
        // to the constructor.
        Map<String, Campo> layout = Layout.getLayout(analise.getAnoBase());
        long tamanhoArquivo = arquivo.length();

        // The layout must hold an integer here. The loop tries the record size plus 0, 1 and 2
        // bytes to allow for line terminators. Example: size 100 and a 1020-byte file gives 1020 %
        // 102 == 0, so 10 records. An empty or absent file has length 0 and returns 0.
        int tamanhoRegistro = Integer.parseInt(layout.get("tamanhoRegistro").getValor());

        
        // Testa o tamanho do registro acrescido de 0 até no máximo 2 bytes, e retorna o total/tamanho
        
        for (int i = 0; i <= 2; i++) {
            
            // Se o resto for zero, significa que encontramos o tamanho correto para o registro
            if (tamanhoArquivo % tamanhoRegistro == 0) {
                return (int) (tamanhoArquivo / tamanhoRegistro);
            } 
            
            // Não encontramos, então vamos acrescentar um byte e tentar novamente
            tamanhoRegistro++;
        }
        
        // Se não encontramos, retorna uma estimativa com um tamanho de registro maior
        return (int) (tamanhoArquivo / (tamanhoRegistro + 1));
    }
	
	private void iniciar(String arquivoDeclaracao, Integer anoBase, boolean isDeclaracao, Observer observador){
	    this.analise = new Analise(observador, arquivoDeclaracao, anoBase);
        this.factory = new RegistroFactory(anoBase, RegistroFactory.Nivel.CAMPOS);
        this.isDeclaracao = isDeclaracao;
        this.arquivoDeclaracao = arquivoDeclaracao;
        
        // Observable.addObserver(null) throws NullPointerException, so null is skipped.
        if (observador != null)
                addObserver(observador);
	}

	public Analise getAnalise() {
		return analise;
	}

	/**
	 * Retorna o nome do arquivo a ser descarregado
	 * 
	 * @return Nome do arquivo a ser descarregado
	 */
	public String getArquivoDeclaracao() {
		return arquivoDeclaracao;
	}

	/**
	 * Indica se o processamento está em andamento
	 */
	protected boolean isRunning() {
		return isRunning;
	}

	/**
	 * Indica se o processamento está em andamento; com false o processamento é interrompido
	 * 
	 * @param isRunning
	 */
	public void setIsRunning(boolean isRunning) {
		this.isRunning = isRunning;
	}

	/**
	 * Retorna o progresso no processamento do arquivo
	 * 
	 * @return O progresso de leitura
	 */
	public int getProgressoLeitura() {
		return progressoProcessamento;
	}

	public int getProgressoAssinatura(){
		return progressoAssinatura;
	}
	
	public int getProgressoCompact(){
        return progressoCompact;
    }
	/**
	 * Incrementa o progresso no processamento
	 */
	protected void incProgresso() {
		// The counter goes up before getReader runs. On the first read of a newly opened file
		// getReader resets it to 0, so after N lines and the final null read it ends at N.
		progressoProcessamento++;

		// Avisa aos observadores que houve progresso
		setChanged();
		notifyObservers();
	}
	
	/**
	 * Incrementa o progresso na assinatura
	 */
	protected void incAssinatura(int q) {
		progressoAssinatura += q;

		// Avisa aos observadores que houve progresso
		setChanged();
		notifyObservers();
	}
	
	/**
	 * Incrementa o progresso na compactação
	 */
	protected void incCompact(int q) {
        progressoCompact += q;

        // Avisa aos observadores que houve progresso
        setChanged();
        notifyObservers();
    }

	/**
	 * Cria/abre um arquivo para leitura
	 * 
	 * @throws FileNotFoundException
	 *             Exccessão gerada se o arquivo não for encontrado
	 */
	protected BufferedReader getReader() throws FileNotFoundException {
		if (reader == null) {

			// Abre o arquivo para leitura
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(getArquivoDeclaracao())));
			progressoProcessamento = 0;
		}
		return reader;
	}

	/**
	 * Cria/abre um arquivo para gravação no diretorio passado por parametro
	 * Gera um nome baseado na data
	 * 
	 * @throws FileNotFoundException
	 *             Exccessão gerada se o arquivo não for encontrado
	 */
	protected BufferedWriter getWriter() throws FileNotFoundException {
		if (writer == null) {
			// The name always uses Config.ANO_BASE, whatever year was given to the constructor. It
			// has one-second resolution, so two writers opened in the same second get the same
			// name.
			String arquivo = "Rais" + Config.ANO_BASE + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
					+ (isDeclaracao ? ".dec" : ".bkp");
			String caminhoDeclaracao = "";

			// A path ending in "bkp" is used as the output file itself; any other path is treated
			// as a directory.
			if (getArquivoDeclaracao().endsWith("bkp")) {
				caminhoDeclaracao = getArquivoDeclaracao();
			} else {
				caminhoDeclaracao = getArquivoDeclaracao() + File.separator + arquivo;
			}
			// FileOutputStream truncates an existing file of the same name.
			FileOutputStream fos = new FileOutputStream(caminhoDeclaracao);
			writer = new BufferedWriter(new OutputStreamWriter(fos));
		}
		return writer;
	}

	/**
	 * Retorna a linha que está sendo lida
	 * 
	 * @return A linha que está sendo lida
	 * @throws IOException
	 *             Exccessão gerada se for feito um acesso a uma classe após o seu fechamento
	 */
	protected String getLinha() throws IOException {
		incProgresso();
		return getReader().readLine();
	}

	/**
	 * Fecha o arquivo lido
	 */
	protected void fecharArquivoLeitura() {
		try {
			if (reader != null) {
				reader.close();
				reader = null;
			}
		} catch (IOException e) {

		}
	}

	/**
	 * Fecha o arquivo de gravação
	 */
	protected boolean fechaArquivoGravacao(String estInscricao) {
		try {
			getWriter().close();
			writer = null;
		}
		catch (Exception e) {
			// Returns false only when closing fails; every other path returns true.
			return false;
		}

		if (estInscricao.isEmpty()) {
			return true;
		}

		return true;
	}


	/**
	 * Retorna o registro com base na linha que está sendo lida
	 * 
	 * @return O registro da linha
	 * @throws IOException
	 */
	protected Registro getRegistro() throws IOException {
		String linha = getLinha();
		// Null marks the end of the file.
		return linha == null ? null : factory.getRegistro(linha);
	}

	/**
	 * Le um arquivo retornando os dados basicos dos estabelecimentos
	 * 
	 * @return Map
	 */
	public Map<String, ISelecionavel> getDadosEstabelecimentos() {
		Map<String, ISelecionavel> estabelecimentos = new TreeMap<String, ISelecionavel>();
		// Closing first makes the loop start at the first line with progress reset.
		fecharArquivoLeitura();
		try {
			Registro reg = null;
			String chave = "";
			Estabelecimento estabelecimento = null;
			RegistroVinculo registroVinculo = null;
			// The loop stops at end of file or once setIsRunning(false) is called. The next line
			// is read before the flag is checked.
			while ((reg = getRegistro()) != null && this.isRunning()) {
				if (reg instanceof RegistroEstabelecimento) {
					estabelecimento = ((RegistroEstabelecimento) reg).getEstabelecimento();
					// The key is identificacao followed by prefixo. The TreeMap keeps keys sorted,
					// and a repeated key keeps the first record's data.
					chave = estabelecimento.getIdentificacao().concat(estabelecimento.getPrefixo());
					if (!estabelecimentos.containsKey(chave)) {
						EstabelecimentoDadosBasicos tmp = new EstabelecimentoDadosBasicos();
						tmp.setIdentificacao(estabelecimento.getIdentificacao());
						tmp.setPrefixo(estabelecimento.getPrefixo());
						tmp.setRazaoSocial(estabelecimento.getRazaoSocial());
						tmp.setQuantidadeVinculos(0);
						tmp.setTipoIdentificacao(estabelecimento.getTipoIdentificacao());
						estabelecimentos.put(chave, tmp);
					}
				} else if (reg instanceof RegistroVinculo) {
					registroVinculo = (RegistroVinculo) reg;
					chave = registroVinculo.getInscricao().concat(registroVinculo.getPrefixo());
					// A vinculo is counted only if its establishment record came earlier in the
					// file.
					if (estabelecimentos.containsKey(chave)) {
						((EstabelecimentoDadosBasicos) estabelecimentos.get(chave)).incrementarQuantidadeVinculos();

					}
				}
			}
		} catch (Exception e) {
			log.error("Falha na leitura dos estabelecimentos do arquivo.", e);
		} finally {
			fecharArquivoLeitura();
		}
		// Avisa que esta finalizado o processamento
		setChanged();
		notifyObservers();
		return estabelecimentos;

	}

	/**
	 * Valida a estrutura do arquivo
	 * 
	 * @return O resultado da validação
	 */
	public ValidacaoResultado validarEstrutura() {
	    // Unlike Analise, a failed validation stores null here.
	    validacaoResultado = analise.validarEstrutura();
	    return validacaoResultado;
	}

	/**
	 * Valida os dados do arquivo
	 * 
	 * @return O resultado da validação
	 */
	public ValidacaoResultado validarDados() {
	    validacaoResultado = analise.validarDados();
	    return validacaoResultado;
	}

	/**
	 * Valida os dados do objeto
	 * 
	 * @return O resultado da validação
	 */
	public ValidacaoResultado validarObjetos(List<Estabelecimento> estabelecimentos) {
	    validacaoResultado = analise.validarObjetos(estabelecimentos);
	    return validacaoResultado;
	}

	/**
	 * Valida a consistência entre o certificado do responsável informado pelo
	 * usuário e o responsável informado na RAIS
	 * 
	 * @return O resultado da validação
	 */
	public boolean validarCertificado(Responsavel responsavel, ICPBrasilCertificate certificado) {
		return analise.validarCertificado(responsavel, certificado);
	}

	public ValidacaoResultado getValidacaoResultado(){
		return validacaoResultado;
	}

	/**
	 * Atribui o resultado da validação
	 *
	 * @param vr
	 */
	protected void setValidacaoResultado(ValidacaoResultado vr) {
		validacaoResultado = vr;
	}

	/*
	 * Métodos que lidam com a geração dos relatórios
	 */

	/**
	 * Gera o relatório escolhido
	 *
	 * @param isImpressao
	 *            Se true, imprime o relatório, senão visualiza
	 * @param tipoRelatorio
	 *            O tipo de relatório a ser gerado
	 */
	private void gerarRelatorio(TipoRelatorio tipoRelatorio, boolean isImpressao) {
        // Other report types are ignored.
        switch (tipoRelatorio) {
	        case ANALISE_ERRO_ESTRUTURA:
	        case ANALISE_ERRO_DADOS:
	        case ANALISE_AVISO_DADOS:
	            if (isImpressao)
	                this.analise.imprimirRelatorio(tipoRelatorio);
	            else
	                this.analise.visualizarRelatorio(tipoRelatorio);
	            break;
	        }
	}
	
	/**
	 * Gera um relatório de análise e o imprime
	 *
	 * @param tipo
	 *            Tipo de relatório a ser impresso
	 */
	public void imprimirRelatorioAnalise(TipoRelatorio tipo) {
		gerarRelatorio(tipo, true);
	}

	/**
	 * Gera um relatório de análise e o visualiza
	 *
	 * @param tipo
	 *            Tipo de relatório a ser visualizado
	 */
	public void visualizarRelatorioAnalise(TipoRelatorio tipo) {
		gerarRelatorio(tipo, false);
	}

	/**
	 * Atribui o nome do arquivo de declaração
	 */
	public void setArquivoDeclaracao(String arquivo) {
		this.arquivoDeclaracao = arquivo;
	}
	
    /**
     * Realiza uma consulta para verificar se está realizando assinatura
     *
     * @return boolean true or false
     */
	public boolean IsSigning(){
		return isSigning;
	}
	
    /**
     * Realiza uma consulta para verificar se esta compactando
     *
     * @return boolean true or false
     */
	public boolean IsCompact(){
        return isCompact;
    }
	
	/**
	 * Cria a assinatura do arquivo de declaração
	 * @return assinatura
	 * @throws Exception 
	 */
	public byte[] getAssinatura() throws Exception{
		byte[] assinatura = null;
		this.isSigning = true;
		// The signing progress starts from 0 on every call.
		progressoAssinatura = 0;
		
		for (Map.Entry<String, String> driver : DriversTokens.getInstance().get().entrySet()) {
			File f = new File(driver.getValue());
			// Only drivers whose file exists are registered; missing ones are logged and skipped.
			if (f.exists() && f.isFile()) {
				// adiciona driver se ele existir
				Configuration.getInstance().addDriver(driver.getKey(), driver.getValue());
			} else
				log.info(MessageFormat.format("Erro ao carregar driver \"{0}\", arquivo \"{1}\" não encontrado.", driver.getKey(), driver.getValue()));
		}
		
        JKeyStoreDialog dialog = new JKeyStoreDialog();
        RunCertificateActionListener action = new GuiTransmissaoAcoes().getRunActionListener();
        CancelCertificateActionListener cancel = new GuiTransmissaoAcoes().getCancelActionListener();
        
        action.setDialog(dialog);
        cancel.setDialog(dialog);
        
        dialog.addButtonRunActionListener(action);
        dialog.addButtonCancelActionListener(cancel);
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
        
        // A null keystore, meaning none was obtained through the dialog, makes the method return
        // null.
        KeyStore s = action.getKeyStore();
        
        try {
            if (s != null)
            	assinatura = AssinaturaUtil.assinar(this.arquivoDeclaracao, s, dialog.getAlias(), Config.VERIFICAR_REVOGACAO);
        } finally {
            isSigning = false;
        }
		return assinatura;
	}
	
}
