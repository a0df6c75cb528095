/*
 * Formats raw digit strings into display masks for Brazilian identifiers, dates, money and phone
 * numbers, and reads declaration file names. Most formatters delegate to transformar, which
 * rewrites the input with a regex replacement only when the whole string matches the pattern;
 * otherwise it returns the input unchanged, so malformed values pass through as they are. The
 * compiled patterns and the currency format are static and shared by every call.
 * nomeArquivoDeclaracao and anoBaseDeclaracao take a declaration file name apart, and the former
 * uses Config.ANO_BASE to build the names of the next declaration and of the receipt.
 */
package br.gov.tordetra.gdrais.generico.gui.util;

import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import java.text.MessageFormat;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Metodos para formatacao de campos
 * 
 */
public class FormatadoresComuns {
    private final static Logger log = Logger.getLogger(FormatadoresComuns.class);
    /**
     * Each mask pattern is anchored with ^ and $, so only digit strings of exactly the expected
     * length match; for example, "123456" splits into 1234 and 56 and is shown as "1234-56".
     */
    private static Pattern patternCbo = Pattern.compile("^([0-9]{4})([0-9]{2})$");
    private static Pattern patternCei = Pattern.compile("^([0-9]{5})([0-9]{5})([0-9]{2})$");
    private static Pattern patternCep = Pattern.compile("^([0-9]{5})([0-9]{3})$");
    private static Pattern patternCnae = Pattern.compile("^([0-9]{2})([0-9]{2})([0-9]{1})([0-9]{2})$");
    private static Pattern patternCnpj = Pattern.compile("^([0-9]{2})([0-9]{3})([0-9]{3})([0-9]{4})([0-9]{2})$");
    
    private static Pattern patternCodigoMunicipio = Pattern.compile("^([0-9]{2})([0-9]{5})$");
    private static Pattern patternCpf = Pattern.compile("^([0-9]{3})([0-9]{3})([0-9]{3})([0-9]{2})$");
    private static Pattern patternData = Pattern.compile("^([0-9]{2})([0-9]{2})([0-9]{4})$");
    private static Pattern patternDiaMes = Pattern.compile("^([0-9]{2})([0-9]{2})$");
    /**
     * Group 1 is greedy over any number of digits, so group 2 always takes the last two: "12345"
     * gives "123" and "45".
     */
    private static Pattern patternNumeroDuasCasas = Pattern.compile("^([0-9]*)([0-9]{2})$");
    /**
     * Four leading digits, then the rest: "12345678" gives "1234.5678", and a nine-digit number
     * gives "1234.56789".
     */
    private static Pattern patternNumeroTelefone = Pattern.compile("^([0-9]{4})([0-9]*)$");
    /**
     * Matches each run of non-digits, which somenteNumeros deletes.
     */
    private static Pattern patternNaoNumerico = Pattern.compile("[^\\d]+");
    private static Pattern patternNaturezaJuridica = Pattern.compile("^([0-9]{3})([0-9]{1})$");
    private static Pattern patternPis = Pattern.compile("^([0-9]{3})([0-9]{5})([0-9]{2})([0-9]{1})$");
    
    /**
     * Keeps only the leading digits: "123abc" gives "123".
     */
    private static Pattern patternNumerosIniciais = Pattern.compile("^([0-9]+)[^0-9]*.*$");
    
    /**
     * Accepts digits or dots in each position; the last group is optional, so both 12- and
     * 14-character values match.
     */
    private static Pattern patternCnpjCeiMascara = Pattern.compile("^([0-9.]{2})([0-9.]{3})([0-9.]{3})([0-9.]{2})([0-9.]{2})([0-9.]{2})?$");
    
    /**
     * Matches names ending in "Tmp" plus any four characters, and group 1 captures everything
     * before "Tmp".
     */
    private static Pattern patternDeclaracaoTmp = Pattern.compile("^(.*)Tmp....$");
    /**
     * Groups: 1 is the directory, 2 the file name, 3 the four digits after Rais and 4 the sixteen
     * digits. A literal 0 follows, then 5 and 6 are single digits and 7 is the four-character
     * ending, led by "Tmp" in a temporary declaration.
     */
    private static Pattern patternDeclaracao = Pattern.compile("^(.*)(Rais([0-9]{4})_([0-9]{16})0([0-9])([0-9])((?:Tmp)?....))$");
    
    /**
     * Group 3, the four digits after "Rais", is what anoBaseDeclaracao returns.
     */
    private static Pattern patternDeclaracaoSalva = Pattern.compile("^(.*)(Rais([0-9]{4})_([0-9]{14})([0-9]{4})([A-Z])(....))$");
    
    /**
     * Uses the pt-BR currency format, which puts "R$" before the amount and a comma before the
     * cents.
     */
    private static NumberFormat formatoMonetario = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));

    static {
        formatoMonetario.setMinimumFractionDigits(2);
    }

    private static final String SIM = "Sim";
    private static final String NAO = "Não";

    /**
     * Returns zero, with or without the symbol, for null, empty or non-decimal input. With
     * colocarCentavos, all digits are read as cents: "5" is padded to "005" and becomes "0,05",
     * and "12345" becomes "123,45".
     */
    public static String monetario(String s, String separador, boolean simbolo, boolean colocarCentavos) {
        if (null == s || s.isEmpty() || !(ValidacoesComuns.isDecimalVirgula(s) || ValidacoesComuns.isDecimalPonto(s))) {
            return simbolo ? "R$ 0,00" : "0,00";
        }
        if (colocarCentavos) {
            s = padLeft(somenteNumeros(s), 3, "0");
            s = s.substring(0, s.length() - 2).concat(",").concat(s.substring(s.length() - 2));
            separador = ",";
        }

        String numero;
        // With a comma separator, dots are thousands marks and the comma becomes the decimal
        // point: "1.234,56" becomes "1234.56". Otherwise commas are dropped: "1,234.56" becomes
        // "1234.56".
        if (separador.equals(",")) {
            numero = s.replace(".", "").replace(',', '.');
        } else {
            numero = s.replace(",", "");
        }
        // Java 17 puts a no-break space after "R$"; it becomes a plain space first.
        // When simbolo is true the target is empty, and replace leaves the text unchanged.
        return formatoMonetario.format(Double.valueOf(numero)).replace('\u00A0', ' ').replace(!simbolo ? "R$ " : "", "");
    }

    public static String cbo(String s) {
        return transformar(s, patternCbo, "$1-$2");
    }

    public static String cei(String s) {
        return transformar(s, patternCei, "$1.$2-$3");
    }

    public static String cep(String s) {
        return transformar(s, patternCep, "$1-$2");
    }

    public static String cnae(String s) {
        return transformar(s, patternCnae, "$1.$2-$3/$4");
    }

    public static String cnpj(String s) {
        return transformar(s, patternCnpj, "$1.$2.$3/$4-$5");
    }

    /**
     * Uses the CNPJ mask when the value passes the CNPJ check. Otherwise it uses the CEI mask,
     * which changes only inputs of exactly 12 digits.
     */
    public static String cnpjCei(String s) {
        if (ValidacoesComuns.isCnpjValido(s)) {
            return cnpj(s);
        } else {
            return cei(s);
        }
    }

    public static String codigoMunicipio(String s) {
        return transformar(s, patternCodigoMunicipio, "$1-$2");
    }

    public static String cpf(String s) {
        return transformar(s, patternCpf, "$1.$2.$3-$4");
    }

    public static String data(String s) {
        return transformar(s, patternData, "$1/$2/$3");
    }

    public static String diaMes(String s) {
        return transformar(s, patternDiaMes, "$1/$2");
    }

    public static String naturezaJuridica(String s) {
        return transformar(s, patternNaturezaJuridica, "$1-$2");
    }

    public static String pis(String s) {
        return transformar(s, patternPis, "$1.$2.$3.$4");
    }

    /**
     * Null is treated as empty, so the result is never null.
     */
    public static String somenteNumeros(String s) {
        if (null == s) {
            s = "";
        }
        return patternNaoNumerico.matcher(s).replaceAll("");
    }

    public static String numerosIniciais(String s) {
        return transformar(s, patternNumerosIniciais, "$1");
    }

    /**
     * Non-numeric input gives "0.00". Otherwise "5" becomes "005" and then "0.05", and "12345"
     * becomes "123.45".
     */
    public static String numeroDuasCasas(String s) {
        if (!ValidacoesComuns.isNumerico(s)) {
            return "0.00";
        }
        // 3 pq no minimo digita-se 1, e o padrao eh 2 casas decimais
        return transformar(padLeft(s, 3, "0"), patternNumeroDuasCasas, "$1.$2");
    }

    public static String numeroTelefone(String s) {
        if (!ValidacoesComuns.isNumerico(s)) {
            return s;
        }
        // Leading zeros are removed first, then the number is padded back to eight digits: "00123"
        // becomes "00000123" and then "0000.0123". Non-numeric input is returned unchanged.
        return transformar(padLeft(s.replaceAll("^0+", ""), 8, "0"), patternNumeroTelefone, "$1.$2");
    }

    /**
     * The area code is prefixed only when it is numeric: "61" and "12345678" give "61 -
     * 1234.5678".
     */
    public static String telefone(String ddd, String numeroTelefone) {
        if (ValidacoesComuns.isNumerico(ddd)) {
            return ddd.concat(" - ").concat(numeroTelefone(numeroTelefone));
        }
        return numeroTelefone(numeroTelefone);
    }

    public static String removerAcentuacao(String s) {
        if (null == s) {
            s = "";
        }
        // NFD splits an accented letter into its base letter plus a combining mark, and every
        // non-ASCII character is then removed, so "São" becomes "Sao".
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
    }

    /**
     * Returns s as it is when it already has the target length or when tamanho is 0, even if s is
     * null. String.format pads with spaces and never truncates, so a longer string comes back
     * whole. Every space is then replaced, including spaces already inside s.
     */
    public static String padLeft(String s, int tamanho, String separador) {
        if (s != null && s.length() == tamanho || tamanho == 0) {
            return s;
        }
        if (s == null) {
            s = "";
        }
        return String.format("%1$" + tamanho + "s", s).replaceAll(" ", separador);
    }

    /**
     * Pads on the right in the same way: padRight("ab", 4, "0") gives "ab00".
     */
    public static String padRight(String s, int tamanho, String separador) {
        if (s != null && s.length() == tamanho) {
            return s;
        }
        return String.format("%1$-" + tamanho + "s", s).replaceAll(" ", separador);
    }

    /**
     * Builds regex text with optional punctuation: "12345678000195" gives
     * "12[.]?345[.]?678[/]?00[-]?01[-]?(95)?".
     */
    public static String cnpjCeiMascara(String cnpjCei) {
        return transformar(cnpjCei, patternCnpjCeiMascara, "$1[.]?$2[.]?$3[/]?$4[-]?$5[-]?($6)?");
    }

    /**
     * Only the exact string "1" gives "Sim"; null and any other value give "Não".
     */
    public static String indicadorSimNao(String valor) {
        return valor != null && "1".equals(valor) ? SIM : NAO;
    }

    /**
     * Integer.valueOf drops leading zeros, so "050" gives "50%". Anything rejected gives "0%".
     */
    public static String percentual(String valor) {
        if (ValidacoesComuns.isNumerico(valor) && ValidacoesComuns.isTamanhoValido(valor, 1, 3)) {
            return Integer.valueOf(valor) + "%";
        } else {
            return "0%";
        }
    }

    /**
     * The digits are left-padded to 14. Type 1 masks all 14 as a CNPJ, type 3 drops two leading
     * characters to leave 12 for the CEI mask, and type 4 drops three to leave 11 for the CPF
     * mask. Any other type returns the padded digits with no mask.
     */
    public static String identificacao(String identificacao, String tipoIdentificacao) {
        String valor = padLeft(somenteNumeros(identificacao), 14, "0");
        if ("1".equals(tipoIdentificacao)) {
            valor = cnpj(valor);
        } else if ("3".equals(tipoIdentificacao)) {
            valor = cei(valor.substring(2));
        } else if ("4".equals(tipoIdentificacao)) {
            valor = cpf(valor.substring(3));
        }
        return valor;
    }

    /**
     * Returns null when the name does not match. Otherwise it fills the keys diretorio,
     * declaracao, nova and recibo.
     */
    public static Map<String, String> nomeArquivoDeclaracao(String nomeArquivoDec) {
        Map<String, String> resultado = new HashMap<String, String>();
        if (!patternDeclaracao.matcher(nomeArquivoDec).matches()) {
            return null;
        }
        boolean tmp = patternDeclaracaoTmp.matcher(nomeArquivoDec).matches();

        String diretorio = transformar(nomeArquivoDec, patternDeclaracao, "$1");

        String declaracao = transformar(nomeArquivoDec, patternDeclaracao, "$2");
        String sequencial = transformar(nomeArquivoDec, patternDeclaracao, "$5");
        String nova = "";

        if (tmp) {
            // "…012Tmp.dec" becomes "…012.dec", because the "Tmp" plus its four trailing
            // characters are replaced.
            declaracao = transformar(declaracao, patternDeclaracaoTmp, "$1.dec");
        }

        // In the replacement, "$40" means group 4 followed by a literal 0, because there is no
        // group 40. For a name ending "_1234567890123456012.dec", sequencial is 1, nova ends
        // "_1234567890123456022.dec" and recibo ends "_1234567890123456012.rec".
        nova = transformar(nomeArquivoDec, patternDeclaracao, "Rais" + Config.ANO_BASE + "_$40" + (Integer.parseInt(sequencial) + 1) + "$6.dec");
        // The replacement does not include group 1, so nova and recibo carry no directory. The
        // four-character ending is also replaced, so ".dec" and ".rec" are always the extensions.
        String recibo = transformar(nomeArquivoDec, patternDeclaracao, "Rais" + Config.ANO_BASE + "_$40" + (Integer.parseInt(sequencial)) + "$6.rec");

        resultado.put("diretorio", diretorio);
        resultado.put("declaracao", declaracao);
        resultado.put("nova", nova);
        resultado.put("recibo", recibo);

        return resultado;

    }

    /**
     * Returns the four digits after "Rais", or null when the name does not match the
     * saved-declaration form.
     */
    public static String anoBaseDeclaracao(String nomeDec) {
        if (!patternDeclaracaoSalva.matcher(nomeDec).matches()) {
            return null;
        }
        return transformar(nomeDec, patternDeclaracaoSalva, "$3");
    }

    /**
     * Because the match must span the whole input, replaceAll applies the mask once to the entire
     * string. Null or non-matching input is returned unchanged, so null stays null, and the
     * mismatch is logged at debug level.
     */
    public static String transformar(String fonte, Pattern padrao, String mascara) {
        if (fonte != null && padrao.matcher(fonte).matches()) {
            return padrao.matcher(fonte).replaceAll(mascara);
        } else {
            if (log.isDebugEnabled()) {
                log.debug(MessageFormat.format("Falha ao transformar: campo:{0} padrão:{1} máscara:{2}", fonte, padrao.pattern(), mascara));
            }
            return fonte;
        }
    }

}
