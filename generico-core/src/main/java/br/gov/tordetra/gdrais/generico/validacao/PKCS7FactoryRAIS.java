/*
 * Provides one shared factory for PKCS7Signer objects, whose default implementation is
 * CAdESSignerRAIS.
 */
package br.gov.tordetra.gdrais.generico.validacao;

import org.demoiselle.signer.policy.impl.cades.factory.GenericFactory;
import org.demoiselle.signer.policy.impl.cades.pkcs7.PKCS7Signer;

public class PKCS7FactoryRAIS extends GenericFactory<PKCS7Signer> {

    public static final PKCS7FactoryRAIS instance = new PKCS7FactoryRAIS();

    public static final PKCS7FactoryRAIS getInstance() {
        return instance;
    }

    @Override
    public PKCS7Signer factoryDefault() {
        // Builds a new signer on each call, so callers get separate instances.
        return new CAdESSignerRAIS();
    }

    @Override
    protected String getVariableName() {
        // Variable name handed to GenericFactory for choosing the signer implementation.
        return "pkcs7.implementation";
    }

}
