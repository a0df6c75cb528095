/*
 * Wraps demoiselle-signer and Bouncy Castle for two jobs. The first reads a CMS signed byte array,
 * takes the certificate of its first signer, and loads it into an ICPBrasilCertificate through a
 * CertificateManager that runs the period and/or CRL validators chosen by the flags. The second
 * produces an attached CAdES signature over a file's hash, using a key and chain taken from a
 * KeyStore. Both paths send certificate validation failures through
 * tratarCertificateValidatorException, which turns known library messages into user-facing ones
 * and always throws. The parsed signed data and the certificate are kept in static fields shared
 * by all callers and read back through the getters.
 */
package br.gov.tordetra.gdrais.generico.validacao.util;

import br.gov.tordetra.gdrais.generico.validacao.Erro;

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

import org.apache.commons.lang.StringUtils;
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
import br.gov.tordetra.gdrais.generico.validacao.PKCS7FactoryRAIS;
import org.demoiselle.signer.policy.impl.cades.pkcs7.PKCS7Signer;
import org.demoiselle.signer.policy.impl.cades.pkcs7.impl.CAdESChecker;
import org.demoiselle.signer.policy.impl.cades.pkcs7.impl.CAdESSigner;

/**
 *	Utilização dos serviços da lib demoiselle-signer
 */
public class AssinaturaUtil {

	/**
	 * Only static members exist, so the class is never instantiated.
	 */
	private AssinaturaUtil() {
	}

	private static final Logger LOG = Logger.getLogger(AssinaturaUtil.class);

	/**
	 * Every signer built by assinar uses this same algorithm name.
	 */
	private static String algorithm = SignerAlgorithmEnum.SHA256withRSA.getAlgorithm();

	/**
	 * Holds the certificate from the latest getICPBrasilCertificate call that found one. A later
	 * call that finds no matching certificate leaves the previous value in place.
	 */
	private static X509Certificate certi;
	/**
	 * Replaced each time getICPBrasilCertificate parses its input successfully, before any
	 * certificate lookup is done.
	 */
	private static CMSSignedData cmsSignedData;

	public static ICPBrasilCertificate getICPBrasilCertificate(byte[] arquivoAssinado, boolean verificarRevogacao)
			throws CertificateException {
		// Delegates with the validity period check turned on.
		return getICPBrasilCertificate(arquivoAssinado, verificarRevogacao, true);
	}

	/**
	 * Returns null when the certificate store has nothing that matches the signer's SID. A parse
	 * failure is rethrown as SignerException, and a validation failure surfaces as the exception
	 * thrown by tratarCertificateValidatorException.
	 */
	public static ICPBrasilCertificate getICPBrasilCertificate(byte[] arquivoAssinado, boolean verificarRevogacao,
			boolean verificarPeriodo) throws CertificateException {
		ICPBrasilCertificate cert = null;
		try {

			CMSSignedData dadosAssinados = new CMSSignedData(arquivoAssinado);
			setCmsSignedData(dadosAssinados);
			SignerInformationStore signerInformationStore = dadosAssinados.getSignerInfos();
			@SuppressWarnings("unchecked")
			SignerInformation signerInformation = signerInformationStore.getSigners().iterator().next();
			// Adding a provider that is already installed has no effect in JCA, so calling this
			// repeatedly does not stack copies.
			Security.addProvider(new BouncyCastleProvider());
			Store<?> certStore = dadosAssinados.getCertificates();
			Collection<?> collCertificados = certStore.getMatches(signerInformation.getSID());

			if (!collCertificados.isEmpty()) {

				@SuppressWarnings({ "rawtypes", "unchecked" })
				Iterator<?> certIt = collCertificados.iterator();
				X509CertificateHolder certificateHolder = (X509CertificateHolder) certIt.next();
				X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(certificateHolder);

				setCerti(certificate);

				CertificateManager cm;
				try {
					// Validator choice: with neither flag none run; with verificarRevogacao set,
					// CRL runs, plus Period when verificarPeriodo is also set; with only
					// verificarPeriodo, Period alone runs. For example, (true, false) gives just
					// CRLValidator.
					if (!verificarRevogacao && !verificarPeriodo)
						cm = new CertificateManager(certificate, false, new IValidator[] {});
					else if (verificarRevogacao)
						cm = new CertificateManager(certificate, false, verificarPeriodo ? new IValidator[] {new PeriodValidator(), new CRLValidator() } : new IValidator[] {new CRLValidator() });
					else
						cm = new CertificateManager(certificate, false, new IValidator[] {new PeriodValidator() });
					// The manager runs the chosen validators, then fills the annotated fields of a
					// new ICPBrasilCertificate.
					cert = cm.load(ICPBrasilCertificate.class);
				} catch (CertificateValidatorException e) {
					LOG.error("Falha ao carregar certificado.", e);
					// This call throws on every path, so after a validation failure the method
					// never reaches its return.
					tratarCertificateValidatorException(e, certificate);
				}
			}
			return cert;

		} catch (CMSException exception) {

			throw new SignerException(exception);
		}
	}

	/**
	 * Matches two library messages by exact text and rethrows each as a new
	 * CertificateValidatorException, keeping the original as the cause. Any other message is
	 * rethrown unchanged. The revocation case appends the certificate's CRL addresses, one per
	 * line, when getCRL finds any.
	 */
	private static void tratarCertificateValidatorException(CertificateValidatorException e,
			X509Certificate certificate) {
		String mensagemDataValidade = "O certifidado está fora da data de validade";
		String mensagemLista = "Não foi possível verificar se o certificado está Revogado. Nenhuma lista válida foi encontrada.";

		String msg = "";
		// The comparison is exact equality, so any difference in the library's wording sends the
		// exception to the final else branch, where it is rethrown as is.
		if (e.getMessage().equals(mensagemDataValidade)) {
			msg = Erro.e2705.getMessage();
		} else if (e.getMessage().equals(mensagemLista)) {
			List<String> crls = getCRL(certificate);
			msg = mensagemLista;
			if (!crls.isEmpty()) {
				msg = msg.concat("\nVerifique seu acesso às seguintes listas de certificados revogados (CRL):\n"
						+ StringUtils.join(crls, "\n"));
			}
		} else {
			throw e;
		}

		// This branch only applies when the mapped Erro message is empty; the original exception
		// is then thrown instead of one with a blank message.
		if (msg.isEmpty()) {
			throw e;
		}

		throw new CertificateValidatorException(msg, e);
	}

	/**
	 * Creates a new CAdESChecker on every call and returns its verdict directly.
	 */
	public static boolean verificarAssinatura(byte[] bytesHashDeclaracao, byte[] bytesCertificado) {
		CAdESChecker checker = new CAdESChecker();
		return checker.check(bytesHashDeclaracao, bytesCertificado);
	}

	/**
	 * Loads the certificate with no validators, so the CRL addresses can still be read from an
	 * expired or revoked certificate. It never throws. A cast failure, a load error or a missing
	 * list is logged and gives back whatever was collected so far, often an empty list.
	 */
	public static List<String> getCRL(Certificate c) {
		ArrayList<String> ret = new ArrayList<>();
		try {
			X509Certificate certificate = (X509Certificate) c;
			CertificateManager cm = new CertificateManager(certificate, false, new IValidator[] {});
			ICPBrasilCertificate cp = cm.load(ICPBrasilCertificate.class);
			for (String crl : cp.getCrlURL()) {
				ret.add(crl);
			}
		} catch (Exception e) {
			LOG.error("Falha ao recuperar CRL's.", e);
		}
		return ret;
	}

	public static byte[] assinar(String arquivo, KeyStore keyStore, String alias, boolean verificarRevogacao) throws Exception {
		// Delegates with verificarPeriodo set to true.
		return assinar(arquivo, keyStore, alias, verificarRevogacao, true);
	}

  public static byte[] assinar(String arquivo, KeyStore keyStore, String alias, boolean verificarRevogacao,
      boolean verificarPeriodo) throws Exception {
				byte[] assinatura = null;
				File fDec = new File(arquivo);
				// What gets signed is the hash that HashUtil.getHashMD5 returns for the file, not
				// the file's bytes.
				byte[] content = HashUtil.getHashMD5(fDec);

				PKCS7Signer signer7 = PKCS7FactoryRAIS.getInstance().factoryDefault();
				signer7.setCertificates(keyStore.getCertificateChain(alias));
				// The key is requested with a null password.
				signer7.setPrivateKey((PrivateKey) keyStore.getKey(alias, null));
				signer7.setAlgorithm(algorithm);

				try {
				  ((CAdESSigner) signer7).setDefaultCertificateValidators(verificarRevogacao);
					assinatura = ((CAdESSigner) signer7).doAttachedSign(content);
				} catch (CertificateValidatorException e) {
					// Revalidation of the alias's certificate ends in an exception on every path.
					tratarCertificateValidatorException(e, (X509Certificate) keyStore.getCertificate(alias));
				} catch (SignerException e) {
					// The first message is matched exactly and the other two as substrings. Each
					// one is rewrapped with a Portuguese message, and any other SignerException
					// propagates unchanged.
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

				// Every catch branch throws, so at this point the value is whatever doAttachedSign
				// returned.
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
