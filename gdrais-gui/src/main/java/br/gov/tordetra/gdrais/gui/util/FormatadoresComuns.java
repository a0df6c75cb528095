/*
 * Formats raw digit strings into Brazilian display masks (CNPJ, CPF, CEI, CEP, dates, phones,
 * money) and derives declaration file names from a path. Most formatters delegate to transformar,
 * which rewrites the input only when the whole string matches its pattern and otherwise returns it
 * unchanged. somenteNumeros and padLeft normalize input before masking in monetario,
 * numeroDuasCasas, numeroTelefone and identificacao. The compiled patterns and the currency format
 * are static and shared by every call.
 */
package br.gov.tordetra.gdrais.gui.util;

import br.gov.tordetra.gdrais.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.text.MessageFormat;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class FormatadoresComuns {

    private static final Logger log = Logger.getLogger(FormatadoresComuns.class);

    /* padrões utilizados nas máscaras */
    private static Pattern patternCaepf = Pattern.compile("^([0-9]{3})([0-9]{3})([0-9]{3})([0-9]{3})([0-9]{2})$");
    private static Pattern patternCbo = Pattern.compile("^([0-9]{4})([0-9]{2})$");
    private static Pattern patternCei = Pattern.compile("^([0-9]{5})([0-9]{5})([0-9]{2})$");
    private static Pattern patternCep = Pattern.compile("^([0-9]{5})([0-9]{3})$");
    /**
     * Example: "6201501" becomes "62.01-5/01" through cnae.
     */
    private static Pattern patternCnae = Pattern.compile("^([0-9]{2})([0-9]{2})([0-9]{1})([0-9]{2})$");
    private static Pattern patternCnpj = Pattern.compile("^([0-9]{2})([0-9]{3})([0-9]{3})([0-9]{4})([0-9]{2})$");
    private static Pattern patternCodigoMunicipio = Pattern.compile("^([0-9]{2})([0-9]{5})$");
    private static Pattern patternCpf = Pattern.compile("^([0-9]{3})([0-9]{3})([0-9]{3})([0-9]{2})$");
    private static Pattern patternData = Pattern.compile("^([0-9]{2})([0-9]{2})([0-9]{4})$");
    private static Pattern patternDiaMes = Pattern.compile("^([0-9]{2})([0-9]{2})$");
    /**
     * The greedy first group takes every digit but the last two, so "12345" splits into "123" and
     * "45".
     */
    private static Pattern patternNumeroDuasCasas = Pattern.compile("^([0-9]*)([0-9]{2})$");
    /**
     * The first four digits form one group and all the rest the second, so both 8 and 9 digit
     * numbers match.
     */
    private static Pattern patternNumeroTelefone = Pattern.compile("^([0-9]{4})([0-9]*)$");
    private static Pattern patternNaoNumerico = Pattern.compile("[^\\d]+");
    private static Pattern patternNaturezaJuridica = Pattern.compile("^([0-9]{3})([0-9]{1})$");
    private static Pattern patternPis = Pattern.compile("^([0-9]{3})([0-9]{5})([0-9]{2})([0-9]{1})$");
    /**
     * Only the leading digit run is kept: "12abc3" becomes "12"; input that does not start with a
     * digit is returned unchanged.
     */
    private static Pattern patternNumerosIniciais = Pattern.compile("^([0-9]+)[^0-9]*.*$");
    /**
     * Accepts digits or dots in each position, and the sixth two-character group is optional.
     */
    private static Pattern patternCnpjCeiMascara = Pattern
            .compile("^([0-9.]{2})([0-9.]{3})([0-9.]{3})([0-9.]{2})([0-9.]{2})([0-9.]{2})?$");
    /**
     * Matches names ending in "Tmp" followed by exactly four characters; $1 is everything before
     * "Tmp".
     */
    private static Pattern patternDeclaracaoTmp = Pattern.compile("^(.*)Tmp....$");
    /**
     * Groups: $1 directory, $2 file name, $3 four-digit year, $4 16 digits, then a literal 0, $5
     * and $6 one digit each, and $7 the last four characters, led by "Tmp" in a temporary
     * declaration.
     */
    private static Pattern patternDeclaracao = Pattern.compile("^(.*)(Rais([0-9]{4})_([0-9]{16})0([0-9])([0-9])((?:Tmp)?....))$");

    private static NumberFormat formatoMonetario = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
    static {
        // Forces two decimals, so 5 is shown as "R$ 5,00".
        formatoMonetario.setMinimumFractionDigits(2);
    }

    /**
     * Parses campo as a decimal whose decimal mark is separadorDecimal, with the other mark
     * treated as grouping, and formats it in pt-BR currency. With doAjuste the digits are read as
     * cents: "1.234,5" gives "12345", then "123,45", then "R$ 123,45". Null, empty or input that
     * ValidacoesComuns does not accept as a decimal falls through to zero in the requested style.
     */
    public static String monetario(String campo, String separadorDecimal, boolean hasCurrency, boolean doAjuste) {
        if (null != campo && !campo.isEmpty() && (ValidacoesComuns.isDecimalVirgula(campo) || ValidacoesComuns.isDecimalPonto(campo))) {
            if (doAjuste) {
                // Padding to three digits keeps at least one integer digit: "5" becomes "005",
                // then "0,05".
                campo = padLeft(somenteNumeros(campo), 3, "0");
                campo = campo.substring(0, campo.length() - 2).concat(",").concat(campo.substring(campo.length() - 2));
                separadorDecimal = ",";
            }
            // Builds the form Double.valueOf accepts: "1.234,56" becomes "1234.56", and with a
            // point separator "1,234.56" becomes "1234.56".
            if (separadorDecimal.equals(",")) {
                campo = campo.replace(".", "").replace(',', '.');
            } else {
                campo = campo.replace(",", "");
            }
            // Java 17 puts a no-break space after "R$"; it becomes a plain space first.
            // When hasCurrency is true the replace of "" changes nothing and the symbol stays.
            return formatoMonetario.format(Double.valueOf(campo)).replace('\u00A0', ' ').replace(!hasCurrency ? "R$ " : "", "");
        }
        if (hasCurrency) {
            return "R$ 0,00";
        }
        return "0,00";
    }

    public static String caepf(String campo) {
        return transformar(campo, patternCaepf, "$1.$2.$3/$4-$5");
    }

    public static String cbo(String campo) {
        return transformar(campo, patternCbo, "$1-$2");
    }

    public static String cei(String campo) {
        return transformar(campo, patternCei, "$1.$2-$3");
    }

    public static String cep(String campo) {
        return transformar(campo, patternCep, "$1-$2");
    }

    public static String cnae(String campo) {
        return transformar(campo, patternCnae, "$1.$2-$3/$4");
    }

    public static String cnpj(String campo) {
        return transformar(campo, patternCnpj, "$1.$2.$3/$4-$5");
    }

    /**
     * A 14-digit value that passes the CNPJ check digits gets the CNPJ mask; anything else goes to
     * cei, which masks only exactly 12 digits and returns other input unchanged.
     */
    public static String cnpjCei(String campo) {
        if (ValidacoesComuns.isCnpjValido(campo)) {
            return cnpj(campo);
        }
        return cei(campo);
    }

    public static String codigoMunicipio(String campo) {
        return transformar(campo, patternCodigoMunicipio, "$1-$2");
    }

    public static String cpf(String campo) {
        return transformar(campo, patternCpf, "$1.$2.$3-$4");
    }

    public static String data(String campo) {
        return transformar(campo, patternData, "$1/$2/$3");
    }

    public static String diaMes(String campo) {
        return transformar(campo, patternDiaMes, "$1/$2");
    }

    public static String naturezaJuridica(String campo) {
        return transformar(campo, patternNaturezaJuridica, "$1-$2");
    }

    public static String pis(String campo) {
        return transformar(campo, patternPis, "$1.$2.$3.$4");
    }

    public static String somenteNumeros(String campo) {
        if (null == campo) {
            campo = "";
        }
        return patternNaoNumerico.matcher(campo).replaceAll("");
    }

    public static String numerosIniciais(String campo) {
        return transformar(campo, patternNumerosIniciais, "$1");
    }

    /**
     * Pads to at least three digits and inserts a point before the last two: "5" gives "0.05",
     * "12345" gives "123.45". Longer input is not truncated. Non-numeric input gives "0.00".
     */
    public static String numeroDuasCasas(String campo) {
        if (!ValidacoesComuns.isNumerico(campo)) {
            return "0.00";
        }
        campo = padLeft(campo, 3, "0");
        return transformar(campo, patternNumeroDuasCasas, "$1.$2");
    }

    public static String numeroTelefone(String campo) {
        if (!ValidacoesComuns.isNumerico(campo)) {
            return campo;
        }
        // Leading zeros are dropped before padding to 8, so "012345678" becomes "1234.5678" and
        // "912345678" becomes "9123.45678".
        campo = padLeft(campo.replaceAll("^0+", ""), 8, "0");
        return transformar(campo, patternNumeroTelefone, "$1.$2");
    }

    public static String telefone(String ddd, String telefone) {
        if (ValidacoesComuns.isNumerico(ddd)) {
            return ddd.concat(" - ").concat(numeroTelefone(telefone));
        }
        return numeroTelefone(telefone);
    }

    public static String removerAcentuacao(String campo) {
        if (null == campo) {
            campo = "";
        }
        // NFD splits an accented letter into its base letter and a combining mark; the next step
        // drops the marks, so "Não" becomes "Nao". Any other non-ASCII character is dropped too.
        campo = Normalizer.normalize(campo, Normalizer.Form.NFD);
        campo = campo.replaceAll("[^\\p{ASCII}]", "");
        return campo;
    }

    /**
     * Input already at or beyond the length is returned as is, and a quantidade of 0 returns campo
     * even when it is null. Padding is done with spaces, then every space, including spaces
     * already inside campo, is replaced by caracter.
     */
    public static String padLeft(String campo, int quantidade, String caracter) {
        if ((null != campo && campo.length() == quantidade) || quantidade == 0) {
            return campo;
        }
        if (null == campo) {
            campo = "";
        }
        return String.format("%1$" + quantidade + "s", campo).replaceAll(" ", caracter);
    }

    /**
     * Right-pads the same way as padLeft, so spaces inside campo are also replaced by caracter.
     */
    public static String padRight(String campo, int quantidade, String caracter) {
        if (null != campo && campo.length() == quantidade) {
            return campo;
        }
        return String.format("%1$-" + quantidade + "s", campo).replaceAll(" ", caracter);
    }

    public static String cnpjCeiMascara(String campo) {
        // Produces text in regular-expression syntax with optional separators: "12345678000195"
        // gives "12[.]?345[.]?678[/]?00[-]?01[-]?(95)?".
        return transformar(campo, patternCnpjCeiMascara, "$1[.]?$2[.]?$3[/]?$4[-]?$5[-]?($6)?");
    }

    private static final String SIM = "Sim";
    private static final String NAO = "Não";

    /**
     * Only the exact string "1" maps to "Sim"; null and every other value map to "Não".
     */
    public static String indicadorSimNao(String campo) {
        if (null != campo && "1".equals(campo)) {
            return SIM;
        }
        return NAO;
    }

    public static String percentual(String campo) {
        // Integer.valueOf drops leading zeros, so "050" gives "50%".
        if (ValidacoesComuns.isNumerico(campo) && ValidacoesComuns.isTamanhoValido(campo, 1, 3)) {
            return Integer.valueOf(campo) + "%";
        }
        return "0%";
    }

    /**
     * Pads the digits to 14, then keeps the last 14 for type 1 (CNPJ), the last 12 for type 3
     * (CEI) and the last 11 for type 4 (CPF). Other types return the padded digits without a mask,
     * and input with more than 14 digits fails the masks and comes back unmasked.
     */
    public static String identificacao(String campo, String tipoIdentificacao) {
        campo = padLeft(somenteNumeros(campo), 14, "0");
        if ("1".equals(tipoIdentificacao)) {
            campo = cnpj(campo);
        } else if ("3".equals(tipoIdentificacao)) {
            campo = cei(campo.substring(2));
        } else if ("4".equals(tipoIdentificacao)) {
            campo = cpf(campo.substring(3));
        }
        return campo;
    }

    /**
     * Returns null when the path does not match the declaration name pattern; otherwise the map
     * holds the directory (with its trailing separator, since $1 runs up to "Rais"), the current
     * file name, the next declaration name and the receipt name.
     */
    public static Map<String, String> nomeArquivoDeclaracao(String caminhoDeclaracao) {
        Map<String, String> retorno = new HashMap<>();
        if (!patternDeclaracao.matcher(caminhoDeclaracao).matches()) {
            return null;
        }
        final boolean isTmp = patternDeclaracaoTmp.matcher(caminhoDeclaracao).matches();
        final String diretorio = transformar(caminhoDeclaracao, patternDeclaracao, "$1");
        String declaracao = transformar(caminhoDeclaracao, patternDeclaracao, "$2");
        final String sequencial = transformar(caminhoDeclaracao, patternDeclaracao, "$5");
        String declaracaoNova = "";
        // declarações temporárias passam a ter a extensão .dec
        if (isTmp) {
            // Example: "Rais2018_1234567890123456037Tmp.xyz" becomes
            // "Rais2018_1234567890123456037.dec".
            declaracao = transformar(declaracao, patternDeclaracaoTmp, "$1.dec");
        }
        // The whole match is replaced, so the result is only the file name, without the directory.
        // The year comes from Config.ANO_BASE and not from $3. "$40" is group 4 followed by a
        // literal 0, since there is no group 40. Example: "Rais2018_1234567890123456037.dec" gives
        // "Rais<ano>_1234567890123456047.dec". A sequencial of 9 becomes 10, which makes the name
        // one character longer.
        declaracaoNova = transformar(caminhoDeclaracao, patternDeclaracao,
                "Rais" + Config.ANO_BASE + "_$40" + (Integer.parseInt(sequencial) + 1) + "$6.dec");
        // The receipt keeps the current sequencial: "..._1234567890123456037.rec" in the example
        // above.
        final String recibo = transformar(caminhoDeclaracao, patternDeclaracao,
                "Rais" + Config.ANO_BASE + "_$40" + Integer.parseInt(sequencial) + "$6.rec");
        retorno.put("diretorio", diretorio);
        retorno.put("declaracao", declaracao);
        retorno.put("nova", declaracaoNova);
        retorno.put("recibo", recibo);
        return retorno;
    }

    /**
     * Returns null or non-matching input unchanged. On a full match the whole string is replaced,
     * so the result is the mask with its groups filled in. The debug message is built only when
     * debug logging is enabled.
     */
    public static String transformar(String campo, Pattern padrao, String mascara) {
        if (null == campo || !padrao.matcher(campo).matches()) {
            if (log.isDebugEnabled()) {
                log.debug(MessageFormat.format("Falha ao transformar: campo:{0} padrão:{1} máscara:{2}", new Object[] { campo, padrao.pattern(), mascara }));
            }
            return campo;
        }
        return padrao.matcher(campo).replaceAll(mascara);
    }

}
