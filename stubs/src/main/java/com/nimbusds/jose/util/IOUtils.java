// Stand-in for the maker's JOSE library class of this name (see README.md): only what this project calls.
package com.nimbusds.jose.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Stream helpers.
 */
public final class IOUtils {


	/**
	 * Reads a stream to its end as text.
	 */
	public static String readInputStreamToString(final InputStream stream, final Charset charset) throws IOException {
		try (InputStream in = stream) {
			return new String(in.readAllBytes(), charset);
		}
	}


	private IOUtils() {
	}
}
