/*
 * Reads and produces CAdES/PKCS#7 signatures with the Demoiselle signer and BouncyCastle.
 * getICPBrasilCertificate parses a signed file, keeps its CMS data and signer certificate in
 * static fields read through the getters, and loads the certificate's ICP-Brasil fields after
 * optional period and revocation checks. assinar signs the MD5 hash of a file with a key taken
 * from a KeyStore. Both send certificate validation errors through
 * tratarCertificateValidatorException, which maps expiry to the e2705 message. getCRL and
 * verificarAssinatura are standalone helpers over the same library.
 */
package br.gov.tordetra.gdrais.validacao.util;

import br.gov.tordetra.gdrais.validacao.CAdESSignerRAIS;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.PKCS7FactoryRAIS;

import java.io.File;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.SignerInformationStore;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.Store;
import org.demoiselle.signer.core.CertificateManager;
import org.demoiselle.signer.core.IValidator;
import org.demoiselle.signer.core.exception.CertificateValidatorException;
import org.demoiselle.signer.core.validator.CRLValidator;
import org.demoiselle.signer.core.validator.PeriodValidator;
import org.demoiselle.signer.policy.impl.cades.SignerAlgorithmEnum;
import org.demoiselle.signer.policy.impl.cades.SignerException;
import org.demoiselle.signer.policy.impl.cades.pkcs7.PKCS7Signer;
import org.demoiselle.signer.policy.impl.cades.pkcs7.impl.CAdESChecker;

public class AssinaturaUtil {
	
	private AssinaturaUtil() {
		// Construtor privado com o intuito de esconder o default
	}

	private static final Logger LOG = Logger.getLogger(AssinaturaUtil.class);

	/**
	 * Signer certificate from the latest getICPBrasilCertificate call that found one. A later call
	 * that finds no matching certificate leaves the previous value in place.
	 */
	private static X509Certificate certi = null;

	/**
	 * CMS data of the latest parsed file, overwritten on every successful parse, even when no
	 * certificate is found afterwards.
	 */
	private static CMSSignedData cmsSignedData;

	/**
	 * Every signature made by assinar uses SHA256withRSA.
	 */
	private static String algorithm = SignerAlgorithmEnum.SHA256withRSA.getAlgorithm();

	public static ICPBrasilCertificate getICPBrasilCertificate(byte[] arquivoAssinado, boolean verificarRevogacao) throws CertificateException {
		// Period checking is on by default.
		return getICPBrasilCertificate(arquivoAssinado, verificarRevogacao, true);
	}

	
	public static ICPBrasilCertificate getICPBrasilCertificate(byte[] arquivoAssinado, boolean verificarRevogacao, boolean verificarPeriodo) throws CertificateException {
		ICPBrasilCertificate cert = null;
		CMSSignedData dadosAssinados = null;
		try {
			dadosAssinados = new CMSSignedData(arquivoAssinado);
			setCmsSignedData(dadosAssinados);
			SignerInformationStore signerInformationStore = dadosAssinados.getSignerInfos();
			// Only the first signer is examined, so any further signers are ignored. A file with
			// no signer throws NoSuchElementException here.
			SignerInformation signerInformation = (SignerInformation) signerInformationStore.getSigners().iterator().next();
			Security.addProvider(new BouncyCastleProvider());
			Store<?> certStore = dadosAssinados.getCertificates();
			Collection<?> collCertificados = certStore.getMatches(signerInformation.getSID());
			// If no certificate in the store matches the signer ID, the method returns null
			// without validating anything.
			if (!collCertificados.isEmpty()) {
				Iterator<?> certIt = collCertificados.iterator();
				X509CertificateHolder certificateHolder = (X509CertificateHolder) certIt.next();
				X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(certificateHolder);
				setCerti(certificate);
				try {
					CertificateManager cm = null; 
					// Both flags false gives no validators. Revocation on adds CRLValidator, plus
					// PeriodValidator when the period flag is also on. Period alone gives
					// PeriodValidator only.
					if(!verificarRevogacao && !verificarPeriodo){
						cm = new CertificateManager(certificate, false, new IValidator[] {});
					} else if (verificarRevogacao) {
						cm = new CertificateManager(certificate, false, verificarPeriodo ? new IValidator[] { new PeriodValidator(), new CRLValidator() } : new IValidator[] { new CRLValidator() });
					} else {
						cm = new CertificateManager(certificate, false, new IValidator[] { new PeriodValidator() });
					}
					
					cert = (ICPBrasilCertificate) cm.load(ICPBrasilCertificate.class);
				} catch (CertificateValidatorException e) {
					LOG.error("Falha ao carregar certificado.", e);
					// An expired certificate is rethrown to the caller. A missing revocation list
					// is only logged, so in that case the method returns null rather than a
					// certificate.
					tratarCertificateValidatorException(e, certificate);
				}
			}
		} catch (CMSException exception) {
			throw new SignerException(exception);
		}
		return cert;
	}

	/*
	 * Certificado fora da validade gera a mensagem do erro e2705; ausência de
	 * lista de revogação válida é apenas registrada; os demais erros são relançados.
	 */
	private static void tratarCertificateValidatorException(CertificateValidatorException e, X509Certificate certificate) {
		// These texts are compared with equals, so they must match the library's messages exactly.
		// A different wording falls through to the plain rethrow.
		String mensagemDataValidade = "O certifidado está fora da data de validade";
		String mensagemLista = "Não foi possível verificar se o certificado está Revogado. Nenhuma lista válida foi encontrada.";
		String msg = "";
		if(e.getMessage().equals(mensagemDataValidade) ){
			msg = Erro.e2705.getMessage();
			// If e2705 has an empty message, the original exception is rethrown unchanged.
			if (!msg.isEmpty()){
				throw new CertificateValidatorException(msg, e);
			} else {
				throw e;
			}

		} else if (e.getMessage().equals(mensagemLista)) {
			LOG.error("Não foi possível verificar se o certificado está Revogado. Nenhuma lista válida foi encontrada. lista ignorada");
			return;
		}
		throw e;
	}

	public static boolean verificarAssinatura(byte[] bytesHashDeclaracao, byte[] bytesCertificado) {
		CAdESChecker checker = new CAdESChecker();
		// A non-null result from the checker counts as a valid signature.
		return checker.checkDetachedSignature(bytesHashDeclaracao, bytesCertificado) != null;
	}

	public static List<String> getCRL(Certificate c) {
		List<String> ret = new ArrayList<String>();
		try {
			X509Certificate certificate = (X509Certificate) c;
			// No validators run, so an expired or revoked certificate still yields its CRL URLs.
			CertificateManager cm = new CertificateManager(certificate, false, new IValidator[] {});
			ICPBrasilCertificate cp = (ICPBrasilCertificate) cm.load(ICPBrasilCertificate.class);

			for (String crl : cp.getCrlURL()) {
				ret.add(crl);
			}
		} catch (Exception e) {
			LOG.error("Falha ao recuperar CRL's.", e);
		}

		return ret;
	}

	public static byte[] assinar(String arquivo, KeyStore keyStore, String alias, boolean verificarRevogacao) throws Exception {
		return assinar(arquivo, keyStore, alias, verificarRevogacao, true);
	}
	
	public static byte[] assinar(String arquivo, KeyStore keyStore, String alias, boolean verificarRevogacao, boolean verificarPeriodo) throws Exception {
		byte[] assinatura = null;
		File fDec = new File(arquivo);
		// What gets signed is the MD5 hash of the file, not its content, and doAttachedSign embeds
		// those hash bytes in the signature.
		byte[] content = HashUtil.getHashMD5(fDec);

		PKCS7Signer signer7 = PKCS7FactoryRAIS.getInstance().factoryDefault();
		signer7.setCertificates(keyStore.getCertificateChain(alias));
		// The key is read with a null password.
		signer7.setPrivateKey((PrivateKey) keyStore.getKey(alias, null));
		signer7.setAlgorithm(algorithm);

		try {
			// The cast requires the factory's default signer to be a CAdESSignerRAIS; otherwise a
			// ClassCastException is thrown.
			assinatura = ((CAdESSignerRAIS) signer7).doAttachedSign(content);
		} catch (CertificateValidatorException e) {
			tratarCertificateValidatorException(e, (X509Certificate) keyStore.getCertificate(alias));
			// Reached when the handler returns, as it does for a missing revocation list, so every
			// validation error still aborts signing.
			throw e;
		} catch (SignerException e) {
			// Library messages are matched by their text to produce Portuguese messages. Any
			// message not matched is rethrown as it is.
			if (e.getMessage().equals("Private Key is null")) {
				throw new SignerException("Chave privada não encontrada.", e);
			} else if (e.getMessage().contains("CMSException: error creating signature")) {
				throw new SignerException("Falha ao criar assinatura.", e);
			} else if (e.getMessage().contains("Invalid signature")) {
				throw new SignerException("Assinatura inválida.", e);
			} else {
				throw e;
			}
		}
		
		return assinatura;
	}

	public static CMSSignedData getCmsSignedData() {
		return cmsSignedData;
	}

	public static void setCmsSignedData(CMSSignedData cmsSignedData) {
		AssinaturaUtil.cmsSignedData = cmsSignedData;
	}

	public static X509Certificate getCerti() {
		return certi;
	}

	public static void setCerti(X509Certificate certi) {
		AssinaturaUtil.certi = certi;
	}
}
