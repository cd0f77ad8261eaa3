// Stand-in for the maker's JOSE library class of this name (see README.md): only what this project calls.
package com.nimbusds.jose.jwk;

import com.nimbusds.jose.util.Base64;

import java.util.List;

/**
 * A JSON Web Key of type EC.
 */
public final class ECKey extends JWK {


	ECKey(final KeyUse use, final String kid, final List<Base64> x5c) {
		super(use, kid, x5c);
	}


	/**
	 * Builds a copy of a key with another key use.
	 */
	public static class Builder {


		private final ECKey key;


		private KeyUse use;


		public Builder(final ECKey key) {
			this.key = key;
			this.use = key.getKeyUse();
		}


		public Builder keyUse(final KeyUse use) {
			this.use = use;
			return this;
		}


		public ECKey build() {
			return new ECKey(use, key.getKeyID(), key.getX509CertChain());
		}
	}
}
