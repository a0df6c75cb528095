/*
 * Conversion helpers for the GUI: month names, amounts held as digit strings with two implied
 * decimals, hex strings of bytes, the declarations directory, and the mapping from a validation
 * result to a ProtocoloResultadoAnalise. converteNumero and converteString convert between those
 * digit strings and numbers. getResponsavel rebuilds a Responsavel from only the responsible-party
 * fields that getProtocoloResultadoAnalise copies into the protocol.
 */
package br.gov.tordetra.gdrais.gui.util;

import br.gov.tordetra.gdrais.domain.Endereco;
import br.gov.tordetra.gdrais.domain.Responsavel;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.gui.transmissao.ProtocoloResultadoAnalise;
import br.gov.tordetra.gdrais.validacao.ValidacaoResultado;
import br.gov.tordetra.gdrais.validacao.util.HashUtil;

import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;

public class Util {

    /**
     * Index 0 is January, so getDescricaoMes subtracts one from the 1-based month and returns null
     * outside 1 to 12.
     */
    public static String[] meses = { "Janeiro", "Fevereiro", "Mar\u00E7o", "Abril", "Maio", "Junho", "Julho", "Agosto", "Setembro", "Outubro", "Novembro", "Dezembro" };

    public static String getDescricaoMes(Integer mes) {
        if (mes == null || mes < 1 || mes > 12) {
            return null;
        }
        return meses[mes - 1];
    }

    /**
     * Reads the digits as a value with two implied decimals: "12345" becomes "000123,45". Null or
     * empty becomes "0,00". Returns null when parsing fails.
     */
    public static Number converteNumero(String numero) {
        if (numero == null) {
            numero = "";
        }
        numero = "000" + numero;
        int tam = numero.length();
        numero = numero.substring(0, tam - 2) + "," + numero.substring(tam - 2);
        try {
            // Parsing uses the default locale, so the comma is read as the decimal mark only where
            // that locale uses it.
            NumberFormat format = NumberFormat.getInstance();
            format.setMinimumFractionDigits(2);
            return format.parse(numero);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Formats with exactly the digits and at least two decimals, without grouping, then strips the
     * separators, so 123.45 gives "12345". Zero gives "000" and is turned into the empty string.
     */
    public static String converteString(Number numero) {
        NumberFormat format = NumberFormat.getInstance();
        format.setGroupingUsed(false);
        format.setMinimumFractionDigits(2);
        String campo = format.format(numero);
        campo = FormatadoresComuns.somenteNumeros(campo);
        if (campo.equals("000")) {
            campo = "";
        }
        return campo;
    }

    /**
     * Returns null for null or empty input; each byte becomes two uppercase hex characters, high
     * half first.
     */
    public static String toHexString(byte[] bytes) {

        if (bytes != null && bytes.length > 0) {
            final char[] digitoHexa = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

            char[] digitos = new char[bytes.length * 2];

            for (int i = 0; i < bytes.length; i++) {
                // The mask keeps only the low four bits after the shift, so a negative byte's sign
                // extension does not index past the table.
                digitos[i * 2] = digitoHexa[(byte) (bytes[i] >> 4) & 0x000f];
                digitos[(i * 2) + 1] = digitoHexa[bytes[i] & 0x000f];
            }

            return new String(digitos);
        }
        return null;
    }

    /**
     * Each pair of hex characters becomes one byte; an odd trailing character is ignored.
     */
    public static byte[] getKey(String seed) {
        byte[] key = new byte[seed.length() / 2];
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) Integer.parseInt(seed.substring(i * 2, i * 2 + 2), 16);
        }
        return key;
    }

    /**
     * Prefers the parent directory of a previously used file path if that directory still exists.
     * Otherwise it uses "declaracoes" under the working directory, creating it if needed, and
     * falls back to "./" if creation fails.
     */
    public static File getDiretorioDeclaracoes(String caminhoExistente) {

        String startDir = "declaracoes";
        File dir = null;

        // verifica se existe o caminho utilizado anteriormente
            if (caminhoExistente != null && caminhoExistente.length() != 0 && caminhoExistente.indexOf(File.separator) > -1) {
            dir = new File(caminhoExistente.substring(0,caminhoExistente.lastIndexOf(File.separator)));
            if (!dir.exists()) {
                // caso o caminho anteriormente utilizado não exista
                dir = null;
            }
        }

        // caso não exista o caminho utilizado anteriormente
        // tenta criar a pasta declarações dentro do diretório atual
        if (dir == null) {
            dir = new File(startDir);
            if (!dir.exists()) {
                if (!dir.mkdir()) {
                    // se não for possível criar a pasta
                    // assume o diretório atual
                    dir = new File("./");
                }
            }
        }
        return dir;
    }

    /**
     * The MD5 hash is taken from the file at pathArquivoGravado, so the file must already be
     * written. The result needs a first establishment, a responsible party and that party's
     * address.
     */
    public static ProtocoloResultadoAnalise getProtocoloResultadoAnalise(String pathArquivoGravado, ValidacaoResultado validacaoResultado) {
        ProtocoloResultadoAnalise p = new ProtocoloResultadoAnalise();
        p.setHashArquivoAnalisado(new String(HashUtil.getHashMD5(new File(pathArquivoGravado))));
        p.setVersaoAplicacao(Config.VERSAO_APLICACAO);
        p.setIdentificacaoPrimeiroEstabelecimento(validacaoResultado.getPrimeiroEstabelecimento().getIdentificacao());
        p.setIdentificacao(validacaoResultado.getResponsavel().getIdentificacao());
        p.setCpfResponsavel(validacaoResultado.getResponsavel().getCpf());
        p.setNomeResponsavel(validacaoResultado.getResponsavel().getNome());
        p.setEmailResponsavel(validacaoResultado.getResponsavel().getEndereco().getEmail());
        p.setNecessarioCertificado(validacaoResultado.isNecessarioCertificado());
        return p;
    }

    public static Responsavel getResponsavel(ProtocoloResultadoAnalise p) {
        Responsavel r = new Responsavel();
        r.setIdentificacao(p.getIdentificacao());
        r.setCpf(p.getCpfResponsavel());
        r.setNome(p.getNomeResponsavel());
        r.setEndereco(new Endereco());
        r.getEndereco().setEmail(p.getEmailResponsavel());
        return r;
    }

}
