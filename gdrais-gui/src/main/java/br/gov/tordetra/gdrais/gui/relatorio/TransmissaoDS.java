/*
 * Exposes the values of a ProtocoloFinal, plus a base year, as a single report record. The values
 * are copied once in the constructor and read back through getters, with the reception instant
 * formatted as separate date and time text. posicionaProximo yields exactly one row, and
 * objetoAssociado returns this instance for every prefix.
 */
package br.gov.tordetra.gdrais.gui.relatorio;

import br.gov.tordetra.gdrais.protocolo.ProtocoloFinal;

import java.text.SimpleDateFormat;
import java.util.Date;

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
	 * Per-instance formatters that both format the same dataRecepcao in the default time zone: one
	 * gives the date as dd/MM/yyyy and the other gives the time as HH:mm:ss.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

	public TransmissaoDS(ProtocoloFinal protocolo, String anoBase) {
		this.crea = protocolo.getCrea();
		this.identificacaoEstabelecimento = protocolo
				.getIdentificacaoPrimeiroEstabelecimento();
		this.quantidadeEstabelecimentos = protocolo
				.getQuantidadeEstabelecimento();
		this.quantidadeVinculos = protocolo.getQuantidadeVinculo();
		// The reception timestamp is read as milliseconds since the epoch, as Date(long) expects.
		this.dataRecepcao = new Date(protocolo.getProtocoloTemporario()
				.getTimestampRecepcao());
		this.crcArquivo = protocolo.getProtocoloTemporario().getCrcArquivo();
		this.hashArquivo = protocolo.getHashFinal();
		this.anoBase = anoBase;
	}

	/**
	 * The prefix is ignored, because every value comes from this one object.
	 */
	@Override
	public Object objetoAssociado(String prefixo) {
		return this;
	}

	public long getQuantidadeEstabelecimentos() {
		return this.quantidadeEstabelecimentos;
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
		return dateFormat.format(this.dataRecepcao);
	}

	public String getHoraRecepcao() {
		return timeFormat.format(this.dataRecepcao);
	}

	/**
	 * Starts true so that only the first posicionaProximo call reports a row. It is never reset,
	 * so iterating the same instance a second time yields no rows.
	 */
	private boolean proximo = true;

	@Override
	public boolean posicionaProximo() {
		if (proximo) {
			proximo = false;
			return true;
		}
		return false;
	}
}
