package br.gov.tordetra.gdrais.validacao.util;

import java.util.List;

import org.demoiselle.signer.core.extension.DefaultExtension;
import org.demoiselle.signer.core.extension.DefaultExtensionType;
import org.demoiselle.signer.core.extension.ICPBrasilExtension;
import org.demoiselle.signer.core.extension.ICPBrasilExtensionType;

/**
 * Dados de um certificado ICP-Brasil. Os campos são preenchidos pelo CertificateManager do signer
 * a partir das extensões do certificado ({@code cm.load(ICPBrasilCertificate.class)}).
 */
public class ICPBrasilCertificate {

	/** "PF", "PJ" ou "EA" (equipamento). */
	@ICPBrasilExtension(type = ICPBrasilExtensionType.CERTIFICATE_TYPE)
	private String tipoCertificado;

	/** CPF do titular de certificado de pessoa física; vazio nos demais. */
	@ICPBrasilExtension(type = ICPBrasilExtensionType.CPF)
	private String cpf;

	/** CNPJ do titular de certificado de pessoa jurídica ou de equipamento; vazio nos demais. */
	@ICPBrasilExtension(type = ICPBrasilExtensionType.CNPJ)
	private String cnpj;

	/** Endereços das listas de certificados revogados informados no certificado. */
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
