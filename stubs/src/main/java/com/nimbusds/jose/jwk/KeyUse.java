// Stand-in for the maker's JOSE library class of this name (see README.md): only what this project calls.
package com.nimbusds.jose.jwk;

/**
 * The intended use of a JSON Web Key, its "use" member.
 */
public final class KeyUse {


	/**
	 * Signature use ("sig").
	 */
	public static final KeyUse SIGNATURE = new KeyUse("sig");


	private final String value;


	private KeyUse(final String value) {
		this.value = value;
	}


	/**
	 * Returns the key use of a "use" value, {@code null} for none.
	 */
	static KeyUse parse(final String value) {
		if (value == null) {
			return null;
		}
		return SIGNATURE.value.equals(value) ? SIGNATURE : new KeyUse(value);
	}


	@Override
	public String toString() {
		return value;
	}
}
