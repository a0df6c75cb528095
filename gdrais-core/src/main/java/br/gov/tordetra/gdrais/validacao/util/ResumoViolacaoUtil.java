package br.gov.tordetra.gdrais.validacao.util;

import br.gov.tordetra.gdrais.validacao.DadosViolacao;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Classe que lista os erros e warnings de uma validação.
 * 
 *
 */
public class ResumoViolacaoUtil {

	private static Logger log = Logger.getLogger(ResumoViolacaoUtil.class);

	/**
	 * Faz a listagem no log das violações conforme o level (ERROR ou WARN).
	 * 
	 * @param violacao Objeto de DadosViolacao com informações coletadas durante a validação.
	 */
	public static void list(List<DadosViolacao> violacao, int severity) {
		// The logged size counts the whole list, not only the entries matching severity.
		log.info("violações: " + violacao.size());
		for (DadosViolacao c : violacao) {
			if (c.getSeverity() == severity) {
				list(c);
			}
		}
	}

	/**
	 * Faz a listagem no log das violações (erros e warnings)
	 * 
	 * @param violacao Objeto de DadosViolacao com informações coletadas durante a validação
	 */
	public static void list(List<DadosViolacao> violacao) {
		log.info("violações: " + violacao.size());
		for (DadosViolacao c : violacao) {
			list(c);
		}
	}

	private static void list(DadosViolacao c) {
		String msg = "registro: " + c.getNumeroRegistro() + " severity: " + c.getSeverity() + " errorCode: " + c.getErrorCode() + " mensagem: "
				+ c.getMensagem() + " valor: " + c.getValor();
		log.info(msg);
	}

	/**
	 * Retorna uma lista de strings objetos de DadosViolacao (erros e warnings), sem repetições
	 * 
	 * @param violacao Objeto de DadosViolacao com informações coletadas durante a validação
	 */
	public static List<String> getViolations(List<DadosViolacao> violacao) {
		List<String> ret = new ArrayList<String>();
		String msg = "";
		for (DadosViolacao c : violacao) {
			// Severity 2 is labelled AVISO and any other value ERRO. Record number and valor are
			// left out, so the same code and message from many records collapse to one entry.
			msg = c.getErrorCode() + ": " + ((c.getSeverity() == 2) ? "AVISO" : "ERRO") + ": "  + c.getMensagem();
			// Keeps first-seen order; contains scans the list for each violation.
			if (!ret.contains(msg)) {
				ret.add(msg);
			}
		}
		return ret;
	}

}
