package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.validacao.custom.annotation.ValidateNestedProperty;

import java.util.List;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.configuration.annotation.AbstractAnnotationCheck;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

/**
 * Validates the object held by the annotated field with the same validator, so the enabled
 * profiles apply to it too. Each violation found inside it is reported as a violation of the
 * outer validation, keeping its own field, error code and severity. The field itself never fails.
 */
public class ValidateNestedPropertyCheck extends AbstractAnnotationCheck<ValidateNestedProperty> {

	@Override
	public boolean isSatisfied(Object validatedObject, Object valueToValidate, OValContext context, Validator validator)
			throws OValException {
		// Um campo nulo não tem o que validar.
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
