// Stand-in for the maker's JOSE library class of this name (see README.md): only what this project calls.
package com.nimbusds.jose.util;

/**
 * A Base64-encoded value, such as an "x5c" certificate.
 */
public final class Base64 {


	private final String value;


	public Base64(final String value) {
		this.value = value;
	}


	/**
	 * Returns the decoded bytes.
	 */
	public byte[] decode() {
		return java.util.Base64.getMimeDecoder().decode(value);
	}
}
