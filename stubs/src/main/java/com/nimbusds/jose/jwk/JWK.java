// Stand-in for the maker's JOSE library class of this name (see README.md): only what this project calls.
package com.nimbusds.jose.jwk;

import com.nimbusds.jose.util.Base64;

import java.util.List;

/**
 * A JSON Web Key: its use, key ID and X.509 certificate chain.
 */
public class JWK {


	private final KeyUse use;


	private final String kid;


	private final List<Base64> x5c;


	JWK(final KeyUse use, final String kid, final List<Base64> x5c) {
		this.use = use;
		this.kid = kid;
		this.x5c = x5c;
	}


	public KeyUse getKeyUse() {
		return use;
	}


	public String getKeyID() {
		return kid;
	}


	public List<Base64> getX509CertChain() {
		return x5c;
	}
}
