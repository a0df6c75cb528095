package br.gov.tordetra.gdrais.generico.arquivo;

import java.util.Map;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Recebe uma String de dados e separa em campos. Ele sabe separar mas nao necessariamente o que cada campo eh. Apenas o layout sabe dizer isso. Ou seja, podemos definir que
 * no campo numSequencial sera interpretado que na parte 1 do registro, de 4 a 8, iremos encontrar um identificador sequencial para aquele registro mas nada garante que de
 * fato os dados obtidos neste intervalo sejam o identificador da seqencia.
 * 
 *
 */
public class CampoAssembler {

	private final static Logger log = Logger.getLogger(CampoAssembler.class);
	
	private Map<String, Campo> layout;

	private String linha;
	/**
	 * Matches a value made only of zeros, which getNumero reports as empty.
	 */
	private static Pattern zeros = Pattern.compile("0+");
	/**
	 * The lookahead keeps the last character: "000" becomes "0" and "00120" becomes "120".
	 */
	private static Pattern leadingZeros = Pattern.compile("^0+(?!$)");

	public CampoAssembler(int anoBase, RegistroFactory.TipoDeclaracao tipoDeclaracao) {
		layout = Layout.getLayout(anoBase, tipoDeclaracao);
    }

	/**
	 * Define a linha da qual os campos serao extraidos.
	 * 
	 * @param linha
	 */
	public void setLinha(String linha) {
		// Must be set before any getter. Every getter cuts its field from this line using the
		// layout's position and size.
		this.linha = linha;
   }

	/**
	 * An unknown name yields "" and an error log entry. Found values are trimmed and upper-cased.
	 */
	public String getString(String nomeCampo) {
		Campo campo = layout.get(nomeCampo);
		if (campo == null) {
			log.error("Campo [" + nomeCampo + "] não encontrado.");
			return "";
		}
		return new String(linha.substring(campo.getPosicao(), campo.getPosicao() + campo.getTamanho()).trim()).toUpperCase();
	}

	/**
	 * Trimmed; an all-zero field such as "0000" yields "".
	 */
	public String getNumero(String nomeCampo) {
		Campo campo = layout.get(nomeCampo);
		String valor =  linha.substring(campo.getPosicao(), campo.getPosicao() + campo.getTamanho()).trim();
		if (zeros.matcher(valor).matches()) {
			return "";
		} else {
			return new String(valor);
		}
	}
	
	public String getDadoSemNormalizacao(String nomeCampo) {
		Campo campo = layout.get(nomeCampo);
		return linha.substring(campo.getPosicao(), campo.getPosicao() + campo.getTamanho());
	}
	
	/**
	 * Not trimmed. Only leading zeros are dropped, so "000150" gives "150" and "0000" gives "0".
	 */
	public String getValor(String nomeCampo) {
		Campo campo = layout.get(nomeCampo);
		String valor =  new String(linha.substring(campo.getPosicao(), campo.getPosicao() + campo.getTamanho()));
        return leadingZeros.matcher(valor).replaceFirst("");
	}

	/**
	 * Only the first character at the field's position is read, whatever the field size.
	 */
	public char getIndicador(String nomeCampo) {
		Campo campo = layout.get(nomeCampo);
		return new Character(linha.charAt(campo.getPosicao()));
	}
}
