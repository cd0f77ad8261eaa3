// Stand-in for the maker's JOSE library class of this name (see README.md): only what this project calls.
package com.nimbusds.jose.jwk;

import com.nimbusds.jose.util.Base64;

import java.util.List;

/**
 * A JSON Web Key of type RSA.
 */
public final class RSAKey extends JWK {


	RSAKey(final KeyUse use, final String kid, final List<Base64> x5c) {
		super(use, kid, x5c);
	}


	/**
	 * Builds a copy of a key with another key use.
	 */
	public static class Builder {


		private final RSAKey key;


		private KeyUse use;


		public Builder(final RSAKey key) {
			this.key = key;
			this.use = key.getKeyUse();
		}


		public Builder keyUse(final KeyUse use) {
			this.use = use;
			return this;
		}


		public RSAKey build() {
			return new RSAKey(use, key.getKeyID(), key.getX509CertChain());
		}
	}
}
