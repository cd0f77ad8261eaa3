/*
 * Sorts JWKs with X509CertExpirationComparator: keys from a keytool-made store with certificates
 * valid for 30 and 10 days plus a file key with no certificate, and two keys whose x5c is not a
 * certificate.
 */
package com.nimbusds.jose.pkcs11;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.nimbusds.jose.jwk.JWK;
import com.nimbusds.jose.jwk.JWKSet;

import java.io.File;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class X509CertExpirationComparatorTest {

	@TempDir
	Path dir;

	private List<JWK> keys(final String json) throws Exception {
		return new ArrayList<>(JWKSet.parse(json).getKeys());
	}

	@Test
	void sortsUnboundKeysFirstThenByExpiry() throws Exception {
		String store = dir.resolve("keys.p12").toString();
		for (String days: List.of("30", "10")) {
			JWKSetLoaderTest.run("keytool", "-genkeypair", "-alias", "days" + days, "-keyalg", "EC",
				"-dname", "CN=" + days, "-validity", days, "-keystore", store, "-storepass", "123456");
		}
		KeyStore keyStore = KeyStore.getInstance(new File(store), "123456".toCharArray());
		List<JWK> keys = new ArrayList<>(JWKSet.load(keyStore, null).getKeys());
		// Reverse key ID order puts days30 ahead of days10, so the comparator must swap them for
		// the test to pass.
		keys.sort(Comparator.comparing(JWK::getKeyID).reversed());
		// file-rsa, which has no x5c, is added last and must move to the front.
		keys.addAll(keys(JWKSetLoaderTest.FILE_SET).subList(0, 1));

		keys.sort(new X509CertExpirationComparator());

		assertEquals("file-rsa", keys.get(0).getKeyID());
		assertEquals("days10", keys.get(1).getKeyID());
		assertEquals("days30", keys.get(2).getKeyID());
	}

	@Test
	void unparsableCertificateThrows() throws Exception {
		// Two keys, because sorting a single element never calls the comparator.
		List<JWK> keys = keys("{\"keys\": [{\"kty\": \"EC\", \"x5c\": [\"AAAA\"]}, {\"kty\": \"EC\", \"x5c\": [\"AAAA\"]}]}");

		assertThrows(IllegalArgumentException.class, () -> keys.sort(new X509CertExpirationComparator()));
	}
}
