package com.nimbusds.jose.pkcs11;

import com.nimbusds.jose.jwk.ECKey;
import com.nimbusds.jose.jwk.JWK;
import com.nimbusds.jose.jwk.JWKSet;
import com.nimbusds.jose.jwk.KeyUse;
import com.nimbusds.jose.jwk.RSAKey;
import com.nimbusds.jose.util.IOUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import net.jcip.annotations.ThreadSafe;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * JSON Web Key (JWK) set loading during servlet context initialisation.
 *
 * <p>Identifies ECDSA and RSA keys stored on a PKCS#11 device or HSM that
 * don't have their key usage specified as signing keys and fixes this
 * problem.</p>
 */
@ThreadSafe
public class JWKSetLoader implements ServletContextListener {


	/**
	 * The base file name of the JWK set, relative to the app root.
	 */
	public static final String JWK_SET_FILENAME = "/WEB-INF/jwkSet.json";


	/**
	 * JWK set context attribute name.
	 */
	public static final String JWK_SET_CTX_ATTRIBUTE_NAME = "com.nimbusds.jose.jwk.JWKSet";


	/**
	 * The log to use in servlet initialisation.
	 */
	private static final Logger MAIN_LOG = LogManager.getLogger("MAIN");


	/**
	 * Loads a JWK set from a PKCS#11 key store.
	 *
	 * @param pkcs11Config The PKCS#11 configuration stream. Must not be
	 *                     {@code null}.
	 * @param keyStorePin  The key store PIN. Must not be {@code null}.
	 *
	 * @return The JWK set.
	 */
	public static JWKSet loadPKCS11Keys(final InputStream pkcs11Config, final char[] keyStorePin) {

		// The provider is built from the given configuration stream, so each call creates a
		// separate provider instance.
		final Provider pkcs11Provider = Security.getProvider("SunPKCS11").configure("--" +
			new BufferedReader(new InputStreamReader(pkcs11Config, StandardCharsets.UTF_8)).lines().collect(Collectors.joining("\n")));

		MAIN_LOG.info("[SE1006] Loaded PKCS#11 provider {}", pkcs11Provider.getName());

		KeyStore keyStore;

		try {
			keyStore = KeyStore.getInstance("PKCS11", pkcs11Provider);
			// A PKCS#11 key store has no backing stream, so only the PIN is passed. A wrong PIN or
			// a device failure ends up in the catch below.
			keyStore.load(null, keyStorePin);
			MAIN_LOG.info("[SE1007] Loaded PKCS#11 key store with {} keys", keyStore.size());
		} catch (Exception e) {

			String msg = "Couldn't load PKCS#11 key store: " + e.getMessage();
			MAIN_LOG.fatal("[SE1002] {}", msg, e);
			throw new RuntimeException(msg, e);
		}

		JWKSet pkcsKeys;

		try {
			pkcsKeys = JWKSet.load(keyStore, null);

		} catch (KeyStoreException e) {

			String msg = "Couldn't load JWK set from PKCS#11 key store: " + e.getMessage();
			MAIN_LOG.fatal("[SE1003] {}", msg, e);
			throw new RuntimeException(msg, e);
		}

		// Fix PKCS#11 issue with private keys not having their usage defined,
		// for now only RSA and EC keys are considered for signatures only
		List<JWK> pkcsKeyList = new ArrayList<>();
		// Keys without a key use are rebuilt with signature use, since RSA and EC keys from the
		// device are treated as signing keys. All other keys are kept as they are.
		for (JWK jwk: pkcsKeys.getKeys()) {

			if (jwk instanceof RSAKey && jwk.getKeyUse() == null) {
				pkcsKeyList.add(new RSAKey.Builder((RSAKey) jwk).keyUse(KeyUse.SIGNATURE).build());
			} else if (jwk instanceof ECKey && jwk.getKeyUse() == null) {
				pkcsKeyList.add(new ECKey.Builder((ECKey)jwk).keyUse(KeyUse.SIGNATURE).build());
			} else {
				pkcsKeyList.add(jwk);
			}
		}

		pkcsKeys = new JWKSet(pkcsKeyList);

		MAIN_LOG.info("[SE1004] Imported {} JWK instances from PKCS#11 store {}",
			pkcsKeys.getKeys().size(), keyStore.getProvider().getName());

		return pkcsKeys;
	}


	@Override
	public void contextInitialized(final ServletContextEvent servletContextEvent) {

		final ServletContext servletContext = servletContextEvent.getServletContext();
		assert servletContext != null;

		// Parse JOSE configuration
		final JOSEConfiguration config = JOSEConfiguration.load(servletContext);
		// This is logged before any keys are loaded, so the settings show up even if a later step
		// fails.
		config.log(MAIN_LOG);

		// Load static JWK set from file
		JWKSet jwkSet;

		try {
			InputStream is = servletContext.getResourceAsStream(JWK_SET_FILENAME);

			// A missing JWK set file is allowed and yields an empty set. A present but unreadable
			// or malformed file aborts startup.
			if (is != null) {
				String json = IOUtils.readInputStreamToString(is, StandardCharsets.UTF_8);
				jwkSet = JWKSet.parse(json);

				MAIN_LOG.info("[SE1001] Loaded JWK set file with {} keys: {}",
					jwkSet.getKeys().size(), JWK_SET_FILENAME);
			} else {
				MAIN_LOG.warn("Didn't find JWK set file: {}", JWK_SET_FILENAME);
				jwkSet = new JWKSet();
			}
		} catch (Exception e) {

			String msg = "Couldn't load JWK set file : " + JWK_SET_FILENAME + ": " + e.getMessage();
			MAIN_LOG.fatal("[SE1000] {}", msg, e);
			throw new RuntimeException(msg, e);
		}

		// This runs after the file set is loaded so both sets can be merged. The PKCS#11 keys end
		// up ahead of the file keys.
		if (config.isPKCS11Enabled()) {

			// Load JWK set from PKCS#11 configuration
			InputStream is = servletContext.getResourceAsStream(config.getPKCS11ConfigurationFile());

			// Unlike the JWK set file, a missing PKCS#11 configuration file is fatal once PKCS#11
			// is enabled.
			if (is == null) {
				String msg = "Couldn't find PKCS#11 configuration file: " + config.getPKCS11ConfigurationFile();
				MAIN_LOG.fatal("[SE1005] {}", msg);
				throw new RuntimeException(msg);
			}

			JWKSet pkcsKeys;

			try (is) {
				pkcsKeys = loadPKCS11Keys(is, config.getPKCS11KeyStorePassword());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}

			jwkSet = JWKSetMerge.merge(jwkSet, pkcsKeys);
		}

		// Make JWK set part of servlet context
		servletContext.setAttribute(JWK_SET_CTX_ATTRIBUTE_NAME, jwkSet);
	}


	@Override
	public void contextDestroyed(final ServletContextEvent servletContextEvent) {

		// NOP
	}
}
