/*
 * Revocation check for an X.509 certificate, plugged in as a Demoiselle signer IValidator.
 * validate fetches the certificate's CRLs from the repository built in the constructor and throws
 * CertificateRevocationException when any CRL lists the certificate. A null certificate, or any
 * failure while fetching, ends in CertificateValidatorCRLException. When no CRL is found, the
 * method returns normally and the certificate passes.
 */
package br.gov.tordetra.gdrais.validacao;

import java.io.IOException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;

import org.demoiselle.signer.core.IValidator;
import org.demoiselle.signer.core.exception.CertificateRevocationException;
import org.demoiselle.signer.core.exception.CertificateValidatorCRLException;
import org.demoiselle.signer.core.extension.BasicCertificate;
import org.demoiselle.signer.core.extension.ICPBR_CRL;
import org.demoiselle.signer.core.repository.CRLRepository;
import org.demoiselle.signer.core.repository.CRLRepositoryFactory;
import org.demoiselle.signer.core.util.MessagesBundle;

public class CRLValidatorRAIS implements IValidator {
    
    private final CRLRepository crlRepository;
    
    /**
     * Static bundle shared by all instances; it supplies the messages of the exceptions thrown
     * here.
     */
    private static MessagesBundle coreMessagesBundle = new MessagesBundle();
    
    public CRLValidatorRAIS() {
        this.crlRepository = CRLRepositoryFactory.factoryCRLRepository();
    }
    
    @Override
    public void validate(X509Certificate x509) throws CertificateValidatorCRLException, CertificateRevocationException {
        if (x509 != null) {
            Collection<ICPBR_CRL> crls = null;
            try {
                crls = this.crlRepository.getX509CRL(x509);
            } catch (Exception e) {
                // A CRL that cannot be downloaded or validated from its distribution point leaves the
                // revocation unknown, so the certificate is refused as on any other failure.
                BasicCertificate cert = new BasicCertificate(x509);
                try {
                    List<String> ListaURLCRL = cert.getCRLDistributionPoint();
                    // Both branches after this test throw with e's message, so the
                    // distribution-point lookup changes the outcome only when reading the points
                    // raises IOException. In that case, that exception's message is used instead.
                    if (e.getMessage().contains(coreMessagesBundle.getString("error.validate.on.crl", ListaURLCRL))) {
                        throw new CertificateValidatorCRLException(e.getMessage());
                    }
                } catch (IOException e1) {
                    throw new CertificateValidatorCRLException(e1.getMessage());
                }
                throw new CertificateValidatorCRLException(e.getMessage());
            }
            // A null or empty collection goes to the else branch and returns without error.
            // Otherwise each CRL is checked in turn, and the first one that lists the certificate
            // stops the loop with an exception.
            if (crls != null && !crls.isEmpty()) {
                for (ICPBR_CRL icpbr_crl : crls) {
                    if (icpbr_crl.getCRL().isRevoked(x509)) {
                        throw new CertificateRevocationException(coreMessagesBundle.getString("error.certificate.repelead"));
                    }
                }
            } else {
                return;
            }
        } else {
            throw new CertificateValidatorCRLException(coreMessagesBundle.getString("error.invalid.certificate"));
        }
    }

}
