package br.gov.tordetra.gdrais.generico.validacao;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.ess.ESSCertIDv2;
import org.bouncycastle.asn1.ess.SigningCertificateV2;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.IssuerSerial;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.DefaultSignedAttributeTableGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.demoiselle.signer.core.validator.PeriodValidator;
import org.demoiselle.signer.policy.impl.cades.SignerException;
import org.demoiselle.signer.policy.impl.cades.pkcs7.impl.CAdESSigner;

/**
 * Assinador CAdES da declaração, entregue por {@link PKCS7FactoryRAIS} quando a propriedade
 * "pkcs7.implementation" não indica outra implementação. A assinatura anexada
 * ({@code doAttachedSign}) é feita só com o que o repositório do usuário entrega (chave e cadeia
 * do certificado), sem acesso à rede: não busca a cadeia da ICP-Brasil, a política de assinatura
 * nem listas de certificados revogados (a revogação não é verificada na assinatura).
 */
public class CAdESSignerRAIS extends CAdESSigner {

	private Certificate[] cadeia;

	public CAdESSignerRAIS() {
		super();
	}

	@Override
	public void setCertificates(Certificate[] certificates) {
		super.setCertificates(certificates);
		this.cadeia = certificates;
	}

	/**
	 * Pacote PKCS#7 (CAdES-BES) com o conteúdo anexado: atributos assinados contentType,
	 * messageDigest, signingTime e signingCertificateV2, e os certificados da cadeia informada.
	 * O certificado do assinante (o primeiro da cadeia) deve estar no período de validade; o
	 * algoritmo é o informado em setAlgorithm.
	 */
	@Override
	public byte[] doAttachedSign(byte[] content) {
		if (getPrivateKey() == null) {
			throw new SignerException("Private Key is null");
		}
		if (cadeia == null || cadeia.length == 0) {
			throw new SignerException("Certificado do assinante não informado.");
		}
		X509Certificate certificado = (X509Certificate) cadeia[0];
		new PeriodValidator().validate(certificado);
		try {
			ESSCertIDv2 idCertificado = new ESSCertIDv2(MessageDigest.getInstance("SHA-256").digest(certificado.getEncoded()),
					new IssuerSerial(new GeneralNames(new GeneralName(X500Name.getInstance(certificado.getIssuerX500Principal().getEncoded()))),
							certificado.getSerialNumber()));
			ASN1EncodableVector atributos = new ASN1EncodableVector();
			atributos.add(new Attribute(PKCSObjectIdentifiers.id_aa_signingCertificateV2,
					new DERSet(new SigningCertificateV2(new ESSCertIDv2[] { idCertificado }))));
			CMSSignedDataGenerator gerador = new CMSSignedDataGenerator();
			gerador.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build())
					.setSignedAttributeGenerator(new DefaultSignedAttributeTableGenerator(new AttributeTable(atributos)))
					.build(new JcaContentSignerBuilder(getAlgorithm()).build(getPrivateKey()), certificado));
			gerador.addCertificates(new JcaCertStore(Arrays.asList(cadeia)));
			return gerador.generate(new CMSProcessableByteArray(content), true).getEncoded();
		} catch (OperatorCreationException | CMSException | CertificateEncodingException | NoSuchAlgorithmException | IOException e) {
			throw new SignerException(e);
		}
	}
}
