package br.gov.tordetra.gdrais.generico.validacao.util;

import java.util.List;

import org.demoiselle.signer.core.extension.DefaultExtension;
import org.demoiselle.signer.core.extension.DefaultExtensionType;
import org.demoiselle.signer.core.extension.ICPBrasilExtension;
import org.demoiselle.signer.core.extension.ICPBrasilExtensionType;

/**
 * Dados ICP-Brasil de um certificado, preenchidos pelo CertificateManager da demoiselle-signer
 * (cm.load(ICPBrasilCertificate.class)) a partir das anotações dos campos.
 */
public class ICPBrasilCertificate {

	/**
	 * "PF", "PJ" ou "EA" (equipamento); vazio quando não é um certificado ICP-Brasil.
	 */
	@ICPBrasilExtension(type = ICPBrasilExtensionType.CERTIFICATE_TYPE)
	private String tipoCertificado;

	/**
	 * CPF do titular; vazio quando o certificado não é de pessoa física.
	 */
	@ICPBrasilExtension(type = ICPBrasilExtensionType.CPF)
	private String cpf;

	/**
	 * CNPJ do titular (pessoa jurídica ou equipamento); vazio nos demais casos.
	 */
	@ICPBrasilExtension(type = ICPBrasilExtensionType.CNPJ)
	private String cnpj;

	/**
	 * Endereços das listas de certificados revogados (CRL).
	 */
	@DefaultExtension(type = DefaultExtensionType.CRL_URL)
	private List<String> crlURL;

	public String getTipoCertificado() {
		return tipoCertificado;
	}

	public String getCpf() {
		return cpf;
	}

	public String getCnpj() {
		return cnpj;
	}

	public List<String> getCrlURL() {
		return crlURL;
	}

}
