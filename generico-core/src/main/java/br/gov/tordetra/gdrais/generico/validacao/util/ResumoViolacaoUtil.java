/*
 * Logs violation lists as one line per entry and builds a deduplicated list of summary messages
 * from them. Both list overloads first log the size of the whole list, then pass entries to the
 * private formatter.
 */
package br.gov.tordetra.gdrais.generico.validacao.util;

import br.gov.tordetra.gdrais.generico.validacao.DadosViolacao;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Classe de suporte para resumo das violacoes com os logs
 */
public class ResumoViolacaoUtil {

	private static Logger log = Logger.getLogger(ResumoViolacaoUtil.class);
	
	/**
	 * The logged count covers every entry, not only the ones matching the given severity.
	 */
	public static void list(List<DadosViolacao> violacao,int severity ){
		log.info("violações: " + violacao.size());
			
		for(DadosViolacao c : violacao){
			if (c.getSeverity() == severity){
				list(c);
				
			}
		}
		
	}
	
	public static void list(List<DadosViolacao> violacao ){
		log.info("violações: " + violacao.size());
			
		for(DadosViolacao c : violacao){
				list(c);
		}
		
	}

	
	private static void list(DadosViolacao c ){
		String msg = "registro: " + c.getNumeroRegistro() + 
				" severity: " + c.getSeverity() + 
				" errorCode: " + c.getErrorCode() + 
				" mensagem: " + c.getMensagem() +
				" valor: " + c.getValor();
	
		log.info(msg);
	}
	
	public static List<String> getViolations(List<DadosViolacao> violacao ){
				
		List<String> ret = new ArrayList<String>();	
		String msg="";
		
		for(DadosViolacao c : violacao){
			// Severity 2 is labeled AVISO and any other value ERRO. The contains check keeps the
			// first-seen order and drops repeated messages.
			msg = c.getErrorCode() + ": " + (c.getSeverity() == 2 ? "AVISO" : "ERRO") + ": " + c.getMensagem();
			
			if (!ret.contains(msg)){
				ret.add(msg);
			}
		}
		
		return ret;
	}
	
	
}
