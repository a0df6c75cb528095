/*
 * Logs OVal constraint violations and turns their error codes into Erro values. The public list
 * overloads log the total count, optionally keep only one exact severity, and pass each violation
 * to the private list, which resolves a display name and formats the Erro message. getCodigos
 * builds each Erro by prefixing the code with "e" and, when distinct is true, keeps only the first
 * occurrence, preserving order.
 */
package br.gov.tordetra.gdrais.validacao.util;

import br.gov.tordetra.gdrais.validacao.Erro;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.context.ClassContext;
import net.sf.oval.context.FieldContext;

import org.apache.log4j.Logger;

public class ViolationUtil {

	private static Logger log = Logger.getLogger(ViolationUtil.class);
	
	public static void list(List<ConstraintViolation> violations, int severity) {
		// The logged count is the total size, even though the loop below may skip violations of
		// other severities.
		log.info("violações: " + violations.size());
		for (ConstraintViolation c : violations) {
			if (c.getSeverity() == severity)
				list(c);
		}
	}

	public static void list (List<ConstraintViolation> violations) {
		log.info("violações: " + violations.size());
		for (ConstraintViolation c : violations) {
			list(c);
		}
	}
	
	public static ArrayList<Erro> getCodigos (List<ConstraintViolation> violations, boolean distinct) {
		ArrayList<Erro> l = new ArrayList<Erro>();
		for (ConstraintViolation c : violations) {
			if (distinct && l.contains(Erro.valueOf("e".concat(c.getErrorCode()))))
				continue;
			l.add(Erro.valueOf("e".concat(c.getErrorCode())));
		}
		return l;
	}

	private static void list(ConstraintViolation cv) {
				
		// These stay "?" when the context is neither a field nor a class.
		String nomeCampo = "?";
		String aliasCampo = "?";
		
		if (cv.getContext() instanceof FieldContext) {
			Field campo = ((FieldContext)cv.getContext()).getField();
			nomeCampo = campo.getName();
			
			// An Alias annotation's value replaces the raw field name in the formatted message.
			Alias alias = campo.getAnnotation(Alias.class);
			if (null == alias) aliasCampo = nomeCampo;
			else aliasCampo = alias.value();
			
		} else {
			if (cv.getContext() instanceof ClassContext) {
				nomeCampo = ((ClassContext) cv.getContext()).getClazz().getName();
				aliasCampo = nomeCampo;
			}
			
		}

		// The message's {0} receives the alias and {1} receives the invalid value as text, which
		// is "null" for a null value.
		String msg = "registro: " + cv.getMessage() + " "
				+ "severity: " + cv.getSeverity() + " "
				+ "errorCode: " + cv.getErrorCode() + " "
				+ "mensagem: " + MessageFormat.format(Erro.getMessage(cv.getErrorCode()), aliasCampo, String.valueOf(cv.getInvalidValue()))
				+ " "
				+ "valor: " + cv.getInvalidValue();
		
		log.info(msg);
	}

}
