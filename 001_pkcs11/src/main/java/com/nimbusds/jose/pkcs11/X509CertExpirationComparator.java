package com.nimbusds.jose.pkcs11;

import com.nimbusds.jose.jwk.JWK;
import com.nimbusds.jose.util.Base64;
import com.nimbusds.jose.util.X509CertUtils;

import java.security.cert.X509Certificate;
import java.util.Comparator;
import java.util.Date;

import net.jcip.annotations.ThreadSafe;

/**
 * JSON Web Key (JWK) comparison by expiration dates of their X.509 certificate
 * chains. Keys are considered equal in age if none is bound to an X.509
 * certificate chain. Keys that are not bound to a certificate chain are
 * ordered before keys that are.
 */
@ThreadSafe
public class X509CertExpirationComparator implements Comparator<JWK> {


	@Override
	public int compare(final JWK jwk, final JWK otherJwk) {

		Base64 certDerEncoded;

		// Only the first certificate of the chain is compared. A null or empty chain counts as
		// unbound.
		if (jwk.getX509CertChain() != null && jwk.getX509CertChain().size() >= 1) {
			certDerEncoded = jwk.getX509CertChain().get(0);
		} else {
			certDerEncoded = null;
		}

		Base64 otherCertDerEncoded;

		if (otherJwk.getX509CertChain() != null && otherJwk.getX509CertChain().size() >= 1) {
			otherCertDerEncoded = otherJwk.getX509CertChain().get(0);
		} else {
			otherCertDerEncoded = null;
		}

		if (certDerEncoded == null && otherCertDerEncoded == null) {
			return 0;
		}

		// Unbound keys sort before bound ones, e.g. sorting [bound, unbound] gives [unbound,
		// bound].
		if (certDerEncoded == null && otherCertDerEncoded != null) {
			return -1;
		}

		if (certDerEncoded != null && otherCertDerEncoded == null) {
			return 1;
		}

		// A certificate that can't be parsed makes the comparison throw, so sorting a list that
		// contains such a key fails.
		X509Certificate cert = X509CertUtils.parse(certDerEncoded.decode());

		if (cert == null) {
			throw new IllegalArgumentException("Invalid X.509 certificate for JWK with ID " + jwk.getKeyID());
		}

		X509Certificate otherCert = X509CertUtils.parse(otherCertDerEncoded.decode());

		if (otherCert == null) {
			throw new IllegalArgumentException("Invalid X.509 certificate for JWK with ID " + otherJwk.getKeyID());
		}

		Date exp = cert.getNotAfter();

		if (exp == null) {
			throw new IllegalArgumentException("Missing expiration date in X.509 certificate for JWK " +
				"with ID " + jwk.getKeyID());
		}

		Date otherExp = otherCert.getNotAfter();

		if (otherExp == null) {
			throw new IllegalArgumentException("Missing expiration date in X.509 certificate for JWK " +
				"with ID " + otherJwk.getKeyID());
		}

		// The earlier expiry sorts first, so an ascending sort ends with the certificate that
		// expires last.
		return exp.compareTo(otherExp);
	}
}
