/*
 * Checks the static check-digit helpers for CNPJ, CPF and PIS, and the Java version test, each
 * with one accepted and one or more rejected inputs.
 */
package br.gov.tordetra.gdrais.validacao.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidacoesComunsTest {

	@Test
	public void cnpjCheckDigits() {
		assertTrue(ValidacoesComuns.isCnpjValido("11222333000181"));
		assertFalse(ValidacoesComuns.isCnpjValido("11222333000182"));
	}

	@Test
	public void cpfCheckDigitsAndRepeatedDigits() {
		assertTrue(CalculoDV.isCpfValido("52998224725"));
		assertFalse(CalculoDV.isCpfValido("52998224726"));
		assertFalse(CalculoDV.isCpfValido("11111111111"));
	}

	@Test
	public void pisCheckDigitSeparatorsAndLength() {
		// Dots and a dash are accepted around the eleven digits, while ten digits fail.
		assertTrue(ValidacoesComuns.isPisValido("123.45678.90-0"));
		assertFalse(ValidacoesComuns.isPisValido("12345678901"));
		assertFalse(ValidacoesComuns.isPisValido("1234567890"));
	}

	@Test
	public void javaUpdateComparedAsWholeNumber() {
		// Against minimum 0.45, update 5 fails and update 100 passes, so updates compare as
		// numbers, not text.
		assertFalse(ValidacoesComuns.isVersaoJavaOk(1.7, 0.45, "1.7.0_5"));
		assertTrue(ValidacoesComuns.isVersaoJavaOk(1.7, 0.45, "1.7.0_100"));
		assertTrue(ValidacoesComuns.isVersaoJavaOk(1.7, 0.45, "17.0.2"));
	}
}
