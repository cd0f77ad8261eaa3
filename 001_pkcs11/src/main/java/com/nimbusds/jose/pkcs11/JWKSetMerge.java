package com.nimbusds.jose.pkcs11;

import com.nimbusds.jose.jwk.JWK;
import com.nimbusds.jose.jwk.JWKSet;

import java.util.LinkedList;
import java.util.List;

/**
 * Merges JSON Web Key (JWK) sets.
 */
public class JWKSetMerge {


	/**
	 * Merges a JWK set loaded from a file with a one loaded from a HSM.
	 *
	 * @param fileJWKSet   The JWK set loaded from a file. Must not be
	 *                     {@code null}.
	 * @param pkcs11JWKSet The JWK set loaded from a PKCS#11 device /
	 *                     HSM, {@code null} if not provided.
	 *
	 * @return The merged JWK set.
	 */
	public static JWKSet merge(final JWKSet fileJWKSet, final JWKSet pkcs11JWKSet) {

		// PKCS#11 keys go first and file keys after. Keys with the same ID are not de-duplicated.
		List<JWK> keys = new LinkedList<>();

		// A null PKCS#11 set yields just the file keys.
		if (pkcs11JWKSet != null) {
			keys.addAll(pkcs11JWKSet.getKeys());
		}

		keys.addAll(fileJWKSet.getKeys());

		return new JWKSet(keys);
	}


	/**
	 * Prevents instantiation.
	 */
	private JWKSetMerge() {
		// Nothing to do
	}
}
