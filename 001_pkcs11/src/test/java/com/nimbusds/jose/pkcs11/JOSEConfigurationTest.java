/*
 * Feeds properties text through JOSEConfiguration and checks the PKCS#11 enable flag, the refusal
 * of a blank configuration file and the trimming of the key store password.
 */
package com.nimbusds.jose.pkcs11;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class JOSEConfigurationTest {

	/**
	 * Properties.load drops whitespace before a value but keeps it after, so "pkcs11.password=
	 * 1234 " arrives as "1234 " and "pkcs11.configFile= " arrives as an empty string.
	 */
	private static JOSEConfiguration config(final String text) throws Exception {
		Properties props = new Properties();
		props.load(new StringReader(text));
		return new JOSEConfiguration(props);
	}

	@Test
	void onlyTrueInAnyCaseEnables() throws Exception {
		assertTrue(config("pkcs11.enable=True\npkcs11.configFile=/c").isPKCS11Enabled());
		// Any other word, such as yes, leaves PKCS#11 off.
		assertFalse(config("pkcs11.enable=yes\npkcs11.configFile=/c").isPKCS11Enabled());
	}

	@Test
	void blankConfigFileIsRefused() {
		assertThrows(RuntimeException.class, () -> config("pkcs11.enable=true\npkcs11.configFile= "));
	}

	@Test
	void passwordIsTrimmedAndBlankCountsAsNone() throws Exception {
		assertArrayEquals("1234".toCharArray(), config("pkcs11.enable=true\npkcs11.configFile=/c\npkcs11.password= 1234 ").getPKCS11KeyStorePassword());
		assertFalse(config("pkcs11.enable=true\npkcs11.configFile=/c\npkcs11.password= ").hasPKCS11KeyStorePassword());
	}
}
