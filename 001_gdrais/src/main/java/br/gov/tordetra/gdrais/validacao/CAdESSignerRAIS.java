package br.gov.tordetra.gdrais.validacao;

import org.demoiselle.signer.policy.impl.cades.pkcs7.impl.CAdESSigner;

/**
 * Assinador CAdES da declaração, entregue por {@link PKCS7FactoryRAIS} quando a propriedade
 * "pkcs7.implementation" não indica outra implementação. A assinatura anexada
 * ({@code doAttachedSign}) e a validação do certificado do assinante são as do CAdESSigner do
 * signer.
 */
public class CAdESSignerRAIS extends CAdESSigner {

	public CAdESSignerRAIS() {
		super();
	}
}
