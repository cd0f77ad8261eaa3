// Stand-in for the maker's JOSE library class of this name (see README.md): only what this project calls.
package com.nimbusds.jose.util;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * X.509 certificate helpers.
 */
public final class X509CertUtils {


	/**
	 * Parses a DER-encoded X.509 certificate.
	 *
	 * @return The certificate, {@code null} if the bytes are not one.
	 */
	public static X509Certificate parse(final byte[] der) {
		try {
			return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
		} catch (CertificateException e) {
			return null;
		}
	}


	private X509CertUtils() {
	}
}
