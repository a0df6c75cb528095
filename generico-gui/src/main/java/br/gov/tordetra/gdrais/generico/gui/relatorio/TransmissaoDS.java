/*
 * Builds the data source for a one-record reception receipt report. The constructor copies the
 * counts, identifiers, checksum and hash from a ProtocoloFinal and its temporary protocol. Getters
 * hand these to the report, and the reception time is split into a date string and a time string.
 * posicionaProximo reports exactly one record, and objetoAssociado hands back the source itself,
 * so every field is read through the getters.
 */
package br.gov.tordetra.gdrais.generico.gui.relatorio;

import br.gov.tordetra.gdrais.generico.protocolo.ProtocoloFinal;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Fonte de dados do recibo de recepção para transmissão.
 */
public class TransmissaoDS extends RelatorioDS {

	private String anoBase;
	private long crea;
	private String identificacaoEstabelecimento;

	private long quantidadeEstabelecimentos;
	private long quantidadeVinculos;
	
	private Date dataRecepcao;
	private long crcArquivo;
	private String hashArquivo;

	/**
	 * Each instance has its own formatters, and both format in the JVM's default time zone.
	 * SimpleDateFormat is not thread-safe, so one data source should not be formatted from several
	 * threads at once.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

	/**
	 * Starts true and is cleared by the first posicionaProximo call. Nothing sets it back, so an
	 * instance can supply its single record only once.
	 */
	private boolean proximo = true;

	/**
	 * Contrói a fonte de dados.
	 * 
	 * @param pf Dados do protocolo.
	 * @param anoBase Ano base.
	 */
	public TransmissaoDS(ProtocoloFinal pf, String anoBase) {
		crea = pf.getCrea();
		identificacaoEstabelecimento = pf.getIdentificacaoPrimeiroEstabelecimento();
		quantidadeEstabelecimentos = pf.getQuantidadeEstabelecimento();
		quantidadeVinculos = pf.getQuantidadeVinculo();
		// The timestamp is taken as milliseconds since the epoch, which is how the Date(long)
		// constructor reads it.
		dataRecepcao = new Date(pf.getProtocoloTemporario().getTimestampRecepcao());
		crcArquivo = pf.getProtocoloTemporario().getCrcArquivo();
		hashArquivo = pf.getHashFinal();
		this.anoBase = anoBase;
	}

	/* (sem Javadoc)
	 * @see br.gov.tordetra.gdrais.generico.gui.relatorio.RelatorioDS#objetoAssociado(java.lang.String)
	 */
	@Override
	public Object objetoAssociado(String chave) {
		// The key is ignored, so any field name resolves against this same object.
		return this;
	}
	
	public long getQuantidadeEstabelecimentos() {
		return quantidadeEstabelecimentos;
	}

	public long getQuantidadeVinculos() {
		return quantidadeVinculos;
	}

	public String getAnoBase() {
		return anoBase;
	}

	public long getCrea() {
		return crea;
	}

	public String getIdentificacaoEstabelecimento() {
		return identificacaoEstabelecimento;
	}

	public long getCrcArquivo() {
		return crcArquivo;
	}

	public String getHashArquivo() {
		return hashArquivo;
	}

	public String getDataRecepcao() {
		return dateFormat.format(dataRecepcao);
	}

	public String getHoraRecepcao() {
		return timeFormat.format(dataRecepcao);
	}

	/* (sem Javadoc)
	 * @see br.gov.tordetra.gdrais.generico.gui.relatorio.RelatorioDS#posicionaProximo()
	 */
	@Override
	public boolean posicionaProximo() {
		// First call: proximo is true, it becomes false and true is returned. Every later call
		// returns false, ending the data after one record.
		if (proximo) {
			proximo = false;
			return true;
		}
		return false;
	}
}
