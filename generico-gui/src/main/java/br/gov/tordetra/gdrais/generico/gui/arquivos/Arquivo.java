/*
 * Reads a declaration file line by line, turns each line into a record through a RegistroFactory,
 * and reports progress to Observers. Subclasses read through getRegistro, which lazily opens the
 * reader and bumps the read counter on every line. They write through getWriter, which lazily
 * creates a timestamped output file. Validation and analysis reports are handed to a
 * ControladorAnalise built in iniciar, and each validar method keeps its latest result in
 * validacaoResultado for subclasses to check. Signing loads token drivers, shows a key store
 * dialog and signs the declaration file. A running flag lets callers stop the read loops between
 * records.
 */
package br.gov.tordetra.gdrais.generico.gui.arquivos;

import br.gov.tordetra.gdrais.generico.validacao.util.ICPBrasilCertificate;
import br.gov.frameworkdemoiselle.certificate.applet.view.JKeyStoreDialog;
import org.demoiselle.signer.core.keystore.loader.configuration.Configuration;
import br.gov.tordetra.gdrais.generico.arquivo.Registro;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroEstabelecimento;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroFactory;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroVinculo;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.EstabelecimentoDadosBasicos;
import br.gov.tordetra.gdrais.generico.domain.ISelecionavel;
import br.gov.tordetra.gdrais.generico.domain.Responsavel;
import br.gov.tordetra.gdrais.generico.gui.controladores.ControladorAnalise;
import br.gov.tordetra.gdrais.generico.gui.controladores.TipoRelatorio;
import br.gov.tordetra.gdrais.generico.gui.gui.acoes.CancelCertificateActionListener;
import br.gov.tordetra.gdrais.generico.gui.gui.acoes.GuiTransmissaoAcoes;
import br.gov.tordetra.gdrais.generico.gui.gui.acoes.RunCertificateActionListener;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.DriversTokens;
import br.gov.tordetra.gdrais.generico.gui.util.DeclaracaoUtil;
import br.gov.tordetra.gdrais.generico.validacao.DadosValidacao;
import br.gov.tordetra.gdrais.generico.validacao.ValidacaoResultado;
import br.gov.tordetra.gdrais.generico.validacao.util.AssinaturaUtil;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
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
import java.util.Map.Entry;
import java.util.Observable;
import java.util.Observer;
import java.util.TreeMap;

import org.apache.log4j.Logger;

public abstract class Arquivo extends Observable {

	protected ControladorAnalise analise;
	/**
	 * Counts getLinha calls since the reader was last opened; getReader resets it to 0.
	 */
	private int progressoProcessamento = 0;
	private int progressoAssinatura = 0;

	protected int progressoCompact = 0;
	/**
	 * Polled by the read loops between records, so setIsRunning(false) stops them after the
	 * current record.
	 */
	private boolean isRunning = true;

	/**
	 * Both streams are opened lazily by their getters and set back to null on close, so the next
	 * getter call opens a fresh one.
	 */
	private BufferedReader reader = null;
	private BufferedWriter writer = null;

	private RegistroFactory factory;
	/**
	 * Picks the extension of files made by getWriter: ".dec" when true, ".bkp" otherwise.
	 */
	private boolean isDeclaracao = true; 
	private boolean isSigning = false;
    protected boolean isCompact = false;
	
	private ValidacaoResultado validacaoResultado;
	protected DadosValidacao dadosValidacao = null;
	
	private static final Logger log = Logger.getLogger(Arquivo.class);
	
	/**
	 * Uses the GENERICA declaration type and Config.ANO_BASE, treats the file as a declaration and
	 * registers no observer.
	 */
	protected Arquivo(String caminhoDeclaracao) {
		iniciar(new DadosValidacao(
				caminhoDeclaracao, RegistroFactory.TipoDeclaracao.GENERICA, null, Config.ANO_BASE),	true, null);
	}
	
	protected Arquivo(String caminhoDeclaracao, boolean isDeclaracao, Observer observer) {
		iniciar(new DadosValidacao(
			caminhoDeclaracao, RegistroFactory.TipoDeclaracao.GENERICA, null, Config.ANO_BASE), isDeclaracao,
				observer);
	}
	
	protected Arquivo(DadosValidacao dadosValidacao, boolean isDeclaracao, Observer observer) {
		iniciar(dadosValidacao, isDeclaracao, observer);
	}
	
	/**
	 * Setting writer to null makes the next getWriter call create a new file with a new timestamp.
	 * Returns false only when the close, or opening the writer, throws.
	 */
	protected boolean fechaArquivoGravacao(String nomeArquivo) {
	    try {
	        getWriter().close();
	        writer = null;
        } catch(Exception e) {
            return false;
        }
        
        if(nomeArquivo.isEmpty()) {
            return true;
        } else {
            return true;                
        }
	}
	
	/**
	 * Swallows close failures; reader becomes null only after a successful close.
	 */
	protected void fecharArquivoLeitura() {
	    try {
            if(reader != null) {
                reader.close();
                reader = null;
            }
        } catch (IOException e) { }
	}
	
	/**
	 * Only the three analysis types reach the controller; any other type is ignored.
	 */
	private void gerarRelatorio(TipoRelatorio tipo, boolean imprimir) {
		switch (tipo) {
			case ANALISE_ERRO_ESTRUTURA:
			case ANALISE_ERRO_DADOS:
			case ANALISE_AVISO_DADOS:
				if ( imprimir ) {
					analise.imprimirRelatorio(tipo);
				} else {
					analise.visualizarRelatorio(tipo);
				}
				break;
				
			default:
				break;
		}
	}
	
	public ControladorAnalise getAnalise() {
		return analise;
	}

	public DadosValidacao getDadosValidacao() {
		return dadosValidacao;
	}
	
	/**
	 * Falls back to Config.ANO_BASE when the file has no establishment or its base year is not
	 * numeric.
	 */
	private int getAnoBasePrimeiroEstabelecimento() {
		EstabelecimentoDadosBasicos dados = getDadosPrimeiroEstabelecimento();
		
		String anoBase = (dados == null) ? null : dados.getAnoBase();

		return ValidacoesComuns.isNumerico(anoBase) ? Integer.valueOf(
			getDadosPrimeiroEstabelecimento().getAnoBase()) : Config.ANO_BASE;
	}
	
	/**
	 * isSigning is true for the whole call and is reset in finally, even when the dialog or
	 * signing throws.
	 */
	@SuppressWarnings("unchecked")
	public byte[] getAssinatura() throws Exception {
		byte result[] = null;
		this.isSigning = true;
		try {
		progressoAssinatura = 0;
		
		// Each configured token driver is registered only if its path names an existing regular
		// file; the others are just logged and skipped.
		for (Entry<String, String> item : DriversTokens.getInstance().get()
				.entrySet()) {
			File file = new File(item.getValue());
			
			if (file.exists() && file.isFile() ) {
				Configuration.getInstance().addDriver(item.getKey(),
					item.getValue());
			} else {
				log.info(MessageFormat.format( "Erro ao carregar driver " +
				"\"{0}\", arquivo \"{1}\" não encontrado.", item.getKey(),
				item.getValue())
				);
			}
		}

		JKeyStoreDialog dialog = new JKeyStoreDialog();
		RunCertificateActionListener runListener = new GuiTransmissaoAcoes()
				.getRunActionListener();
		CancelCertificateActionListener cancelListener = new GuiTransmissaoAcoes()
				.getCancelActionListener();
		runListener.setDialog(dialog);
		cancelListener.setDialog(dialog);
		
		dialog.addButtonRunActionListener(runListener);
		dialog.addButtonCancelActionListener(cancelListener);
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);

		// The key store is read from the run listener after setVisible returns; if it holds none,
		// nothing is signed and null is returned.
		KeyStore keyStore = runListener.getKeyStore();

		if (keyStore != null) {
			result = AssinaturaUtil.assinar(dadosValidacao
					.getCaminhoDeclaracao(), keyStore, dialog.getAlias(),
					Config.VERIFICAR_REVOGACAO );
		}

		} finally {
			this.isSigning = false;
		}
		return result;
	}
	
	/**
	 * Builds a map keyed by identification followed by prefix. With single true it stops at the
	 * first establishment, so the map holds at most one entry.
	 */
	public Map<String, ISelecionavel> getDadosEstabelecimentos(boolean single) {
		Map<String, ISelecionavel> dados = new TreeMap<String, ISelecionavel>();
		
		// Closing first makes getRegistro reopen the file and read from its start.
		fecharArquivoLeitura();
		
		try {
			String identificacao = null;
			String chaveEstabelecimento = "";
			String chaveVinculo = null;
			String identificacaoEstabelecimento  = null;
			Registro registro = null;
			
			// Vinculo records add to the count of an establishment only if that establishment's
			// key was already seen earlier in the file.
			while ( (registro = getRegistro()) != null && this.isRunning() ) {
				if ( registro instanceof RegistroEstabelecimento ) {
					Estabelecimento estabelecimento = ((RegistroEstabelecimento)
							registro).getEstabelecimento();
					
					chaveEstabelecimento = estabelecimento.getIdentificacao()
						.concat(estabelecimento.getPrefixo());
					
					if ( ! dados.containsKey(chaveEstabelecimento) ) {
						EstabelecimentoDadosBasicos dadosEstabelecimento = 
							new EstabelecimentoDadosBasicos();
						
						dadosEstabelecimento
							.setIdentificacao(estabelecimento.getIdentificacao());
						
						dadosEstabelecimento
							.setPrefixo(estabelecimento.getPrefixo());
						
						dadosEstabelecimento
							.setRazaoSocial(estabelecimento.getRazaoSocial());

						dadosEstabelecimento.setQuantidadeVinculos(0);
						
						dadosEstabelecimento.setTipoIdentificacao(
							estabelecimento.getTipoIdentificacao());

						dadosEstabelecimento.setAnoBase(
								estabelecimento.getAnoBase());
						
						dados.put(chaveEstabelecimento, dadosEstabelecimento);
						
						// The break leaves the loop before the finally block, which still closes
						// the reader.
						if ( single ) {
							break;
						}
					}
				} else if ( registro instanceof RegistroVinculo ) {
					RegistroVinculo registroVinculo = (RegistroVinculo) registro;
					
					chaveVinculo = registroVinculo.getInscricao()
							.concat(registroVinculo.getPrefixo());
					
					if ( dados.containsKey(chaveVinculo) ) {
						((EstabelecimentoDadosBasicos) dados.get(chaveVinculo))
								.incrementarQuantidadeVinculos();
					}
				}
			}
		} catch (IOException e) {
			log.error(e);
		} catch (Exception e) {
			log.error(e);
			
			if(log.isDebugEnabled()) {
				e.printStackTrace();
			}
		} finally {
			// Leaves the reader closed, so the next read by a subclass starts again from the first
			// line.
			fecharArquivoLeitura();
		}
		
		// setChanged is required, or notifyObservers would deliver nothing.
		setChanged();
		notifyObservers();
		
		return dados;
	}
	
	public EstabelecimentoDadosBasicos getDadosPrimeiroEstabelecimento() {
		Map<String, ISelecionavel> dadosEstabelecimentos = 
			getDadosEstabelecimentos(true);

		// The map comes from a scan with single set to true, so index 0 is the first establishment
		// in the file.
		return dadosEstabelecimentos == null || 
				dadosEstabelecimentos.size() == 0 ? null :
			(EstabelecimentoDadosBasicos) dadosEstabelecimentos.values()
				.toArray()[0];
	}
	
	/**
	 * Progress is counted before the read, so reading a three-line file to its end leaves the
	 * counter at 4, because the final null read also counts.
	 */
	protected String getLinha() throws IOException {
		incProgresso();
		return getReader().readLine();
	}
	
	public int getProgressoAssinatura() {
		return progressoAssinatura;
	}
	
	public int getProgressoCompact() {
		return progressoCompact;
	}
	
	public int getProgressoLeitura() {
		return progressoProcessamento;
	}
	
	public int getQuantidadeRegistros(int anoBase) {
		if(log.isDebugEnabled()) {
			log.debug("Quantidade de registros: " + DeclaracaoUtil
					.getQuantidadeRegistros(dadosValidacao, anoBase));
		}
		
		return DeclaracaoUtil.getQuantidadeRegistros(dadosValidacao, anoBase);
	}
	
	/**
	 * Opens the declaration as a stream from dadosValidacao and restarts the read progress at 0.
	 */
	protected BufferedReader getReader() throws FileNotFoundException {
		if (reader == null) {
			reader = new BufferedReader(new InputStreamReader(dadosValidacao
				.getCaminhoDeclaracaoAsStream()));
			
			progressoProcessamento = 0;
		}
		
		return reader;
	}
	
	protected Registro getRegistro() throws IOException {
		String linha = getLinha();
		
		// A null line means end of file, and that null is passed on to callers as the loop's stop
		// signal.
		return (linha == null) ? null : factory.getRegistro(linha);
	}
	
	public ValidacaoResultado getValidacaoResultado() {
		return validacaoResultado;
	}

	/**
	 * When the declaration path ends in "bkp", that file is overwritten. Otherwise the path is
	 * taken as a folder and a file named Rais, the base year, "_", a yyyyMMddHHmmss timestamp and
	 * the extension is created in it.
	 */
	protected BufferedWriter getWriter() throws FileNotFoundException {
		if (writer == null) {
		    String nomeArquivo;
		    String caminhoDeclaracao = "";
		    
		    nomeArquivo = "Rais" + Config.ANO_BASE + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
	                + (isDeclaracao ? ".dec" : ".bkp");
	        
			if(dadosValidacao.getCaminhoDeclaracao().endsWith("bkp")){
			    caminhoDeclaracao = dadosValidacao.getCaminhoDeclaracao();
			} else {
			    caminhoDeclaracao = dadosValidacao.getCaminhoDeclaracao() + File.separator + nomeArquivo;
			}
			
			FileOutputStream out = new FileOutputStream(caminhoDeclaracao);	
			writer = new BufferedWriter(new OutputStreamWriter(out));
		}
		
		return writer;
	}

	public void imprimirRelatorioAnalise(TipoRelatorio tipo) {
		gerarRelatorio(tipo, true);
	}
	
	protected void incAssinatura(int val) {
		progressoAssinatura += val;
		setChanged();
		notifyObservers();
	}

	protected void incCompact(int val) {
		progressoCompact += val;
		setChanged();
		notifyObservers();
	}

	/**
	 * Each read line notifies every observer, so progress bars update once per line.
	 */
	protected void incProgresso() {
		progressoProcessamento++;
		setChanged();
		notifyObservers();
	}

	/**
	 * When the first establishment's base year is unknown, a temporary factory at Config.ANO_BASE
	 * parses the file to find it. The observer is added only after that scan, so the scan's
	 * notifications do not reach it. The factory is then replaced by the one from dadosValidacao.
	 */
	private void iniciar(DadosValidacao dadosValidacao,
			boolean isDeclaracao, Observer observer) {
		
		this.dadosValidacao = dadosValidacao;
		this.isDeclaracao = isDeclaracao;
		
		if ( dadosValidacao.getAnoBasePrimeiroEstabelecimento() == null ){
			this.factory = new RegistroFactory(Config.ANO_BASE, dadosValidacao.getTipoDeclaracao(), RegistroFactory.Nivel.CAMPOS);
			dadosValidacao.setAnoBasePrimeiroEstabelecimento(
					getAnoBasePrimeiroEstabelecimento());
		}
		
		// The controller must exist before validarEstrutura, validarDados or validarObjetos are
		// called, since they delegate to it.
		analise = new ControladorAnalise(dadosValidacao, observer);
		
		if (observer != null) {
			addObserver(observer);
		}
		
		this.factory = dadosValidacao.getFactory(RegistroFactory.Nivel.CAMPOS);
	}
	
	public boolean IsCompact() {
        return isCompact;
    }
	
	protected boolean isRunning() {
		return isRunning;
	}

	public boolean IsSigning() {
		return isSigning;
	}

	public void setIsRunning(boolean isRunning) {
		this.isRunning = isRunning;
	}

	protected void setValidacaoResultado(ValidacaoResultado validacaoResultado) {
		this.validacaoResultado = validacaoResultado;
	}

	public boolean validarCertificado(Responsavel responsavel,
			ICPBrasilCertificate certificado) {
		return analise.validarCertificado(responsavel, certificado);
	}
	
	/**
	 * Each validar method overwrites validacaoResultado, which importarDeclaracao checks before
	 * importing.
	 */
	public ValidacaoResultado validarDados() {
		validacaoResultado = analise.validarDados();
		return validacaoResultado;
	}
	
	public ValidacaoResultado validarEstrutura() {
		validacaoResultado = analise.validarEstrutura();
		return validacaoResultado;
	}

	public ValidacaoResultado validarObjetos(List<Estabelecimento> estabelecimentos) {
		validacaoResultado = analise.validarObjetos(estabelecimentos);
		return validacaoResultado;
	}
	
	public void visualizarRelatorioAnalise(TipoRelatorio tipo) {
		gerarRelatorio(tipo, false);
	}
}
