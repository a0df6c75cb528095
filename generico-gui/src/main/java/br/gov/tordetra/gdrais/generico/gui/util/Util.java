/*
 * Static helpers for the GUI. They give month names, convert between cent-digit strings and
 * Number, hex-encode and decode bytes, and locate the declarations directory. They also copy
 * responsible-person data from a validation result into an analysis protocol, and from a protocol
 * back into a Responsavel. No state is kept between calls.
 */
package br.gov.tordetra.gdrais.generico.gui.util;

import br.gov.tordetra.gdrais.generico.constantes.Constantes;
import br.gov.tordetra.gdrais.generico.domain.Endereco;
import br.gov.tordetra.gdrais.generico.domain.Responsavel;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.generico.gui.transmissao.ProtocoloResultadoAnalise;
import br.gov.tordetra.gdrais.generico.validacao.ValidacaoResultado;
import br.gov.tordetra.gdrais.generico.validacao.util.HashUtil;

import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;

/**
 * Metodos utilitarios
 * 
 */
public class Util {

    /**
     * Months 1 to 12 map to indexes 0 to 11 of Constantes.meses; null or an out-of-range month
     * gives null.
     */
    public static String getDescricaoMes(Integer mes) {
        String descricao = null;
        if (mes != null && mes >= 1 && mes <= 12) {
            descricao = Constantes.meses.get(mes - 1);
        }
        return descricao;
    }

    /**
     * Reads the digits as cents. The "000" prefix guarantees enough digits to split: "12345"
     * becomes "000123,45", and null becomes "0,00". Parsing uses the default locale's
     * NumberFormat, so the comma is read as a decimal mark only where that locale uses it. A
     * ParseException gives null.
     */
    public static Number converteNumero(String valor) {

        if (valor == null) {
            valor = "";
        }
        valor = "000" + valor;
        int posicao = valor.length();
        valor = (valor.substring(0, posicao - 2)) + "," + (valor.substring(posicao - 2));

        Number retorno;
        try {
            NumberFormat format = NumberFormat.getInstance();
            format.setMinimumFractionDigits(2);
            retorno = format.parse(valor);

        } catch (ParseException ex) {
            retorno = null;
        }
        return retorno;

    }

    /**
     * Does the reverse, formatting with two fraction digits and no grouping and then keeping only
     * digits: 123.45 gives "12345". Zero formats to digits "000", which is turned into an empty
     * string.
     */
    public static String converteString(Number valor) {
        NumberFormat format = NumberFormat.getInstance();
        format.setGroupingUsed(false);
        format.setMinimumFractionDigits(2);
        String formatado = FormatadoresComuns.somenteNumeros(format.format(valor));
        if (formatado.equals("000")) {
            formatado = "";
        }
        return formatado;
    }

    /**
     * Each byte becomes two uppercase hex characters, high nibble first. The & 0xf mask keeps a
     * negative byte's shifted value within 0 to 15. Null or empty input gives null.
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }

        char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        char[] resultCharArray = new char[bytes.length * 2];

        for (int i = 0; i < bytes.length; i++) {
            resultCharArray[i * 2] = hexDigits[(byte) (bytes[i] >> 4) & 0xf];
            resultCharArray[i * 2 + 1] = hexDigits[bytes[i] & 0xf];
        }

        return new String(resultCharArray);
    }

    /**
     * Reads two characters per byte as hex: "0AFF" gives 0x0A and 0xFF. Because the length is
     * halved, an odd final character is ignored.
     */
    public static byte[] getKey(String s) {
        byte[] key = new byte[s.length() / 2];
        int i = 0;
        for (int j = 0; j < key.length;) {
            String s2 = s.substring(i, i + 2);
            key[j] = (byte) Integer.parseInt(s2, 16);
            i += 2;
            j++;
        }
        return key;
    }

    /**
     * Prefers the parent directory of the configured path, used only when the path contains a
     * separator and that directory exists. Otherwise it falls back to a "declaracoes" folder
     * relative to the working directory, creating it if needed. If that folder can be neither
     * found nor created, it uses "./".
     */
    public static File getDiretorioDeclaracoes(String caminhoCompletoConfiguracao) {
        String nomePastaDefault = "declaracoes";
        File diretorio = null;

        // verifica se o caminho das declarações configurado existe
        if (caminhoCompletoConfiguracao != null && caminhoCompletoConfiguracao.length() != 0) {
            if (caminhoCompletoConfiguracao.indexOf(File.separator) > -1) {
                diretorio = new File(caminhoCompletoConfiguracao.substring(0, caminhoCompletoConfiguracao.lastIndexOf(File.separator)));
                if (!diretorio.exists()) {
                    diretorio = null;
                }
            }
        }

        // verifica se existe a pasta de declarações na raiz, senão existe, cria ela
        if (diretorio == null) {
            diretorio = new File(nomePastaDefault);
            if (!(diretorio.exists() || diretorio.mkdir())) {
                diretorio = new File("./");
            }
        }

        return diretorio;
    }

    /**
     * Combines the MD5 hash of the analysed file, the application version, the first
     * establishment's identification and the responsible person's fields taken from val.
     */
    public static ProtocoloResultadoAnalise getProtocoloResultadoAnalise(String file, ValidacaoResultado val) {
        ProtocoloResultadoAnalise protocolo = new ProtocoloResultadoAnalise();
        protocolo.setHashArquivoAnalisado(new String(HashUtil.getHashMD5(new File(file))));
        protocolo.setVersaoAplicacao(Config.VERSAO_APLICACAO);
        protocolo.setIdentificacaoPrimeiroEstabelecimento(val.getPrimeiroEstabelecimento().getIdentificacao());
        protocolo.setIdentificacao(val.getResponsavel().getIdentificacao());
        protocolo.setCpfResponsavel(val.getResponsavel().getCpf());
        protocolo.setNomeResponsavel(val.getResponsavel().getNome());
        protocolo.setEmailResponsavel(val.getResponsavel().getEmail());
        protocolo.setNecessarioCertificado(val.isNecessarioCertificado());
        return protocolo;
    }

    /**
     * Copies the identification and responsible-person fields back from the protocol, attaching a
     * new, empty Endereco.
     */
    public static Responsavel getResponsavel(ProtocoloResultadoAnalise r) {
        Responsavel resp = new Responsavel();
        resp.setIdentificacao(r.getIdentificacao());
        resp.setCpf(r.getCpfResponsavel());
        resp.setNome(r.getNomeResponsavel());
        resp.setEndereco(new Endereco());
        resp.setEmail(r.getEmailResponsavel());
        return resp;
    }
}
