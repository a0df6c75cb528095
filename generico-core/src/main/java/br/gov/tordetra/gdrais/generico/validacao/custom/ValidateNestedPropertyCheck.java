package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.ValidateNestedProperty;

import java.util.List;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.configuration.annotation.AbstractAnnotationCheck;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

/**
 * Valida o objeto guardado no campo anotado com as regras da sua própria classe, nos profiles
 * ativos do validador, e junta cada violação encontrada às do objeto que o contém. O campo em si
 * não gera violação; um campo nulo não é verificado.
 */
@SuppressWarnings("serial")
public class ValidateNestedPropertyCheck extends AbstractAnnotationCheck<ValidateNestedProperty> {

	@Override
	public boolean isSatisfied(Object validatedObject, Object valueToValidate, OValContext context,
			Validator validator) throws OValException {
		if (valueToValidate == null) {
			return true;
		}
		List<ConstraintViolation> violacoes = validator.validate(valueToValidate);
		for (ConstraintViolation violacao : violacoes) {
			validator.reportConstraintViolation(violacao);
		}
		return true;
	}
}
