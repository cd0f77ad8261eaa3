// Stand-in for the maker's JOSE library class of this name (see README.md): only what this project calls.
package com.nimbusds.jose.jwk;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nimbusds.jose.util.Base64;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A JSON Web Key set, {@code {"keys": [...]}}.
 */
public class JWKSet {


	private final List<JWK> keys;


	public JWKSet() {
		this(Collections.emptyList());
	}


	public JWKSet(final List<JWK> keys) {
		this.keys = Collections.unmodifiableList(new ArrayList<>(keys));
	}


	public List<JWK> getKeys() {
		return keys;
	}


	/**
	 * Parses a JWK set document: an {@link RSAKey} for "kty" RSA, an {@link ECKey} for EC and a
	 * plain {@link JWK} for any other type.
	 *
	 * @throws IOException If the text is not a JWK set document.
	 */
	public static JWKSet parse(final String json) throws IOException {
		JsonNode keys = new ObjectMapper().readTree(json).path("keys");
		if (!keys.isArray()) {
			throw new IOException("Not a JWK set: no \"keys\" array");
		}
		List<JWK> list = new ArrayList<>();
		for (JsonNode key: keys) {
			String kty = key.path("kty").textValue();
			if (kty == null) {
				throw new IOException("Not a JWK: no \"kty\" member");
			}
			KeyUse use = KeyUse.parse(key.path("use").textValue());
			String kid = key.path("kid").textValue();
			List<Base64> x5c = null;
			if (key.has("x5c")) {
				x5c = new ArrayList<>();
				for (JsonNode cert: key.get("x5c")) {
					x5c.add(new Base64(cert.asText()));
				}
			}
			list.add("RSA".equals(kty) ? new RSAKey(use, kid, x5c) : "EC".equals(kty) ? new ECKey(use, kid, x5c) : new JWK(use, kid, x5c));
		}
		return new JWKSet(list);
	}


	/**
	 * Loads the public RSA and EC keys of a key store's key entries, after their certificates:
	 * the alias as key ID, the certificate chain as x5c, and as key use signature or encryption
	 * where the certificate's key usage names digital signature or key encipherment, else none.
	 *
	 * @param keyPassword Not used: only the public certificates are read.
	 */
	public static JWKSet load(final KeyStore keyStore, final char[] keyPassword) throws KeyStoreException {
		List<JWK> list = new ArrayList<>();
		for (String alias: Collections.list(keyStore.aliases())) {
			Certificate[] chain = keyStore.getCertificateChain(alias);
			if (!keyStore.isKeyEntry(alias) || chain == null || chain.length == 0) {
				continue;
			}
			List<Base64> x5c = new ArrayList<>();
			try {
				for (Certificate cert: chain) {
					x5c.add(new Base64(java.util.Base64.getEncoder().encodeToString(cert.getEncoded())));
				}
			} catch (CertificateEncodingException e) {
				throw new KeyStoreException(e);
			}
			boolean[] usage = chain[0] instanceof X509Certificate ? ((X509Certificate) chain[0]).getKeyUsage() : null;
			KeyUse use = usage == null ? null : usage[0] ? KeyUse.SIGNATURE : usage[2] ? KeyUse.parse("enc") : null;
			PublicKey publicKey = chain[0].getPublicKey();
			if (publicKey instanceof RSAPublicKey) {
				list.add(new RSAKey(use, alias, x5c));
			} else if (publicKey instanceof ECPublicKey) {
				list.add(new ECKey(use, alias, x5c));
			}
		}
		return new JWKSet(list);
	}
}
