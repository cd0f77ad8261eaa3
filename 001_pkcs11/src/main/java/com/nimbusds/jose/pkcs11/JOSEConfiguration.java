package com.nimbusds.jose.pkcs11;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.servlet.ServletContext;

import net.jcip.annotations.Immutable;

import org.apache.logging.log4j.Logger;

/**
 * Configuration for JOSE.
 */
@Immutable
public class JOSEConfiguration {


	/**
	 * The JOSE configuration filename, relative to the web app root.
	 */
	public static final String FILENAME = "/WEB-INF/jose.properties";


	/**
	 * The PKCS#11 enabled.
	 */
	private final boolean pkcs11Enabled;


	/**
	 * The PKCS#11 configuration file.
	 */
	private final String pkcs11ConfigFile;


	/**
	 * The PKCS#11 key store password.
	 */
	private final char[] pkcs11KeyStorePassword;


	/**
	 * Creates a new empty JOSE configuration.
	 */
	public JOSEConfiguration() {

		// An empty property set leaves PKCS#11 disabled, with a null configuration file and an
		// empty password.
		this(new Properties());
	}


	/**
	 * Creates a new JOSE configuration from the specified properties.
	 *
	 * @param props The properties.
	 */
	public JOSEConfiguration(final Properties props) {

		// Only "true", in any letter case, enables PKCS#11. An absent or other value disables it.
		if ("true".equalsIgnoreCase(props.getProperty("pkcs11.enable"))) {

			pkcs11Enabled = true;

			pkcs11ConfigFile = props.getProperty("pkcs11.configFile");

			// A blank path is rejected here, so an enabled configuration always has a non-blank
			// file name.
			if (pkcs11ConfigFile == null || pkcs11ConfigFile.trim().isEmpty()) {
				throw new RuntimeException("PKCS#11 is enabled in " + FILENAME + ", but no " +
					"PKCS#11 configuration file is specified in pkcs11.configFile property");
			}

			final String pw = props.getProperty("pkcs11.password");

			// A missing or blank password becomes an empty array, which hasPKCS11KeyStorePassword
			// reports as no password. A set password is stored trimmed, e.g. " secret " becomes
			// "secret".
			if (pw == null || pw.trim().isEmpty()) {
				pkcs11KeyStorePassword = "".toCharArray();
			} else {
				pkcs11KeyStorePassword = pw.trim().toCharArray();
			}

		} else {

			pkcs11Enabled = false;
			pkcs11ConfigFile = null;
			pkcs11KeyStorePassword = "".toCharArray();
		}
	}


	/**
	 * Returns {@code true} of PKCS#11 is enabled in {@code jose.properties}.
	 *
	 * @return {@code true} if PKCS#11 is enabled, else {@code false}.
	 */
	public boolean isPKCS11Enabled() {

		return pkcs11Enabled;
	}


	/**
	 * Returns the PKCS#11 configuration file as specified in {@code jose.properties}.
	 * This is a file-system path relative to the web-app root folder.
	 *
	 * @return The PKCS#11 configuration file, {@code null} if PKCS#11 is not enabled.
	 */
	public String getPKCS11ConfigurationFile() {

		return pkcs11ConfigFile;
	}


	/**
	 * Returns the PKCS#11 key store password, if set in {@code jose.properties}.
	 *
	 * @return The PKCS#11 key store password, empty if none set or if
	 *         PKCS#11 is not enabled.
	 */
	public char[] getPKCS11KeyStorePassword() {

		return pkcs11KeyStorePassword;
	}


	/**
	 * Returns {@code true} if PKCS#11 key store password is explicitly set in
	 * {@code jose.properties}.
	 *
	 * @return {@code true} if PKCS#11 password is specified, else {@code false}.
	 */
	public boolean hasPKCS11KeyStorePassword() {

		// This relies on the constructor storing an empty array, never null, when no password is
		// given.
		return getPKCS11KeyStorePassword().length > 0;
	}


	/**
	 * Logs this JOSE configuration.
	 *
	 * @param logger The logger to use.
	 */
	public void log(final Logger logger) {

		if (logger == null) {
			return;
		}

		logger.info("[SE0001] JOSE configuration: PKCS#11 enabled: {}", isPKCS11Enabled());

		if (isPKCS11Enabled()) {

			logger.info("[SE0002] JOSE configuration: PKCS#11 configuration file: {}", getPKCS11ConfigurationFile());

			// Only whether a password is present is logged, never its value.
			logger.info("[SE0003] JOSE configuration: PKCS#11 password: {}", hasPKCS11KeyStorePassword());
		}
	}


	/**
	 * Loads the JOSE configuration from the {@link JOSEConfiguration#FILENAME}
	 * file, relative to the server's app root folder.
	 *
	 * @param servletContext The servlet context. Must not be {@code null}.
	 *
	 * @return The JOSE configuration, empty if the file was not found.
	 */
	public static JOSEConfiguration load(final ServletContext servletContext) {

		final InputStream is = servletContext.getResourceAsStream(FILENAME);

		// A missing file is not an error, and PKCS#11 then stays disabled.
		if (is == null) {
			return new JOSEConfiguration();
		}

		final Properties properties = new Properties();

		try (is) {
			properties.load(is);

		} catch (IOException e) {

			// A read failure aborts loading rather than falling back to an empty configuration.
			throw new RuntimeException("Couldn't load JOSE configuration properties: " + e.getMessage());
		}

		return new JOSEConfiguration(properties);
	}
}
