package br.gov.tordetra.gdrais.generico.gui.util;

import br.gov.tordetra.gdrais.generico.arquivo.Campo;
import br.gov.tordetra.gdrais.generico.arquivo.Layout;
import br.gov.tordetra.gdrais.generico.validacao.DadosValidacao;

import java.io.File;
import java.util.Map;

/**
 * Classe utilitária para facilitar o tratamento das declarações.
 */
public class DeclaracaoUtil {

    /**
     * Devolve o número de registros existentes na declaração.
     * 
     * @param dv Dados para validação.
     * @param anoBase ano base da declaração
     * 
     * @return int Número de registros do arquivo.
     */
    public static int getQuantidadeRegistros(DadosValidacao dv, int anoBase) {
        File arquivoDeclaracao = new File(dv.getCaminhoDeclaracao());
        Map layout = Layout.getLayout(anoBase, dv.getTipoDeclaracao());
        long tamanhoArquivo = arquivoDeclaracao.length();
        // The record length comes from the layout and must parse as an int. Zero makes the modulo
        // throw ArithmeticException.
        int t = Integer.parseInt(((Campo) layout.get("tamanhoRegistro")).getValor());
        // Tries t, t+1 and t+2 as the record length. For example, with t = 100 a 1020-byte file is
        // divisible only by 102, which gives 10 records.
        for (int i = 0; i <= 2; i++) {
            if (tamanhoArquivo % t == 0) {
                return (int) (tamanhoArquivo / t);
            } else {
                t = t + 1;
            }
        }
        // Reached only when none of the three lengths divides the file size. Integer division
        // truncates the result.
        return (int) (tamanhoArquivo / (t - 2));
    }
}
