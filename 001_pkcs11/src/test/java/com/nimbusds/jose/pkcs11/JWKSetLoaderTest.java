/*
 * Runs JWKSetLoader during a real web app start and reads back the JWK set it leaves as a servlet
 * context attribute. makeToken runs once before all tests and creates a token holding two key
 * pairs without key usage and one marked for key encipherment. Each test gets an empty web app
 * folder, so files never carry over from one test to another.
 */
package com.nimbusds.jose.pkcs11;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nimbusds.jose.jwk.ECKey;
import com.nimbusds.jose.jwk.JWK;
import com.nimbusds.jose.jwk.JWKSet;
import com.nimbusds.jose.jwk.KeyUse;
import com.nimbusds.jose.jwk.RSAKey;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the web app in embedded Jetty on its web.xml, with WEB-INF files that each test writes.
 * The PKCS#11 tests use a SoftHSM2 token made in a temporary folder, named by the
 * SOFTHSM2_CONF file that the build sets.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class JWKSetLoaderTest {

	/**
	 * Two keys with neither use nor x5c; X509CertExpirationComparatorTest also uses them.
	 */
	static final String FILE_SET = "{\"keys\": ["
		+ "{\"kty\": \"RSA\", \"kid\": \"file-rsa\", \"n\": \"sXch\", \"e\": \"AQAB\"},"
		+ "{\"kty\": \"EC\", \"kid\": \"file-ec\", \"crv\": \"P-256\", \"x\": \"MKBC\", \"y\": \"4Etl\"}]}";

	static String pkcs11Config;

	@TempDir
	static Path token;

	/**
	 * A new folder per test, so a test that writes nothing starts with neither jwkSet.json nor
	 * jose.properties.
	 */
	@TempDir
	Path webapp;

	@BeforeAll
	static void makeToken() throws Exception {
		// The token tool reads this file, so its tokens go into this class's temporary folder.
		Files.writeString(Path.of(System.getenv("SOFTHSM2_CONF")), "directories.tokendir = " + token + "\n");
		pkcs11Config = "name = SoftHSM\nlibrary = /usr/lib/softhsm/libsofthsm2.so\nslotListIndex = 0\n";
		Files.writeString(token.resolve("pkcs11.cfg"), pkcs11Config);
		run("softhsm2-util", "--init-token", "--free", "--label", "t", "--pin", "1234", "--so-pin", "5678");
		// No -ext option, so these certificates carry no key usage and the loaded keys start
		// without a use.
		for (String alg: List.of("RSA", "EC")) {
			run("keytool", "-genkeypair", "-alias", alg.toLowerCase() + "1", "-keyalg", alg, "-dname", "CN=" + alg,
				"-keystore", "NONE", "-storetype", "PKCS11", "-addprovider", "SunPKCS11",
				"-providerarg", token.resolve("pkcs11.cfg").toString(), "-storepass", "1234");
		}
		// keyEncipherment sets key usage bit 2, so this key loads with use enc rather than none.
		run("keytool", "-genkeypair", "-alias", "enc1", "-keyalg", "RSA", "-dname", "CN=enc", "-ext", "KeyUsage=keyEncipherment",
			"-keystore", "NONE", "-storetype", "PKCS11", "-addprovider", "SunPKCS11",
			"-providerarg", token.resolve("pkcs11.cfg").toString(), "-storepass", "1234");
	}

	/**
	 * A nonzero exit fails the test, with the command line as the message.
	 */
	static void run(final String... command) throws Exception {
		Process process = new ProcessBuilder(command).inheritIO().start();
		assertEquals(0, process.waitFor(), String.join(" ", command));
	}

	private void write(final String file, final String text) throws Exception {
		Files.createDirectories(webapp.resolve("WEB-INF"));
		Files.writeString(webapp.resolve("WEB-INF").resolve(file), text);
	}

	/**
	 * Parent loader priority lets the web app load the test's own classes, so the attribute casts
	 * to the same JWKSet class. The startup exception flag makes start() throw when the loader
	 * fails. The descriptor path is relative to the working folder.
	 */
	private JWKSet start() throws Exception {
		Server server = new Server();
		WebAppContext context = new WebAppContext(webapp.toString(), "/");
		context.setDescriptor("src/main/webapp/WEB-INF/web.xml");
		context.setParentLoaderPriority(true);
		context.setThrowUnavailableOnStartupException(true);
		server.setHandler(context);
		try {
			server.start();
			return (JWKSet) context.getServletContext().getAttribute(JWKSetLoader.JWK_SET_CTX_ATTRIBUTE_NAME);
		} finally {
			server.stop();
		}
	}

	/**
	 * Jetty wraps the loader's exception, so the cause chain is walked to the first message
	 * containing the text, or else to the root cause.
	 */
	private void assertStartFails(final String message) {
		Throwable e = assertThrows(Exception.class, this::start);
		while (e.getCause() != null && !e.getMessage().contains(message)) {
			e = e.getCause();
		}
		assertTrue(e.getMessage().contains(message), e.getMessage());
	}

	/**
	 * Renders each key as kid:use in set order, with null for no use, for example file-rsa:null.
	 */
	private static List<String> ids(final JWKSet set) {
		List<String> ids = new ArrayList<>();
		set.getKeys().forEach(key -> ids.add(key.getKeyID() + ":" + key.getKeyUse()));
		return ids;
	}

	@Test
	void loadsJWKSetFile() throws Exception {
		write("jwkSet.json", FILE_SET);

		JWKSet set = start();

		assertEquals(List.of("file-rsa:null", "file-ec:null"), ids(set));
		assertTrue(set.getKeys().get(0) instanceof RSAKey);
		assertTrue(set.getKeys().get(1) instanceof ECKey);
	}

	@Test
	void missingFileGivesEmptySetAndMalformedFileFailsStart() throws Exception {
		assertEquals(List.of(), start().getKeys());

		write("jwkSet.json", "{\"keys\": ");
		assertStartFails("Couldn't load JWK set file");
	}

	// Runs before any login: the token stays logged in for the rest of the JVM's life, and then a
	// wrong PIN is not asked for.
	@Test
	@Order(1)
	void pkcs11StartFailsOnMissingConfigOrWrongPin() throws Exception {
		write("jose.properties", "pkcs11.enable=true\npkcs11.configFile=/WEB-INF/pkcs11.cfg\npkcs11.password=1234\n");
		assertStartFails("Couldn't find PKCS#11 configuration file");

		write("pkcs11.cfg", pkcs11Config);
		write("jose.properties", "pkcs11.enable=true\npkcs11.configFile=/WEB-INF/pkcs11.cfg\npkcs11.password=9999\n");
		assertStartFails("Couldn't load PKCS#11 key store");
	}

	@Test
	@Order(2)
	void pkcs11KeysWithoutUseGetSignatureUseAheadOfFileKeys() throws Exception {
		write("jwkSet.json", FILE_SET);
		write("pkcs11.cfg", pkcs11Config);
		// TRUE and the spaced password check that the flag ignores case and that the password is
		// trimmed.
		write("jose.properties", "pkcs11.enable=TRUE\npkcs11.configFile=/WEB-INF/pkcs11.cfg\npkcs11.password= 1234 \n");

		JWKSet set = start();

		List<String> ids = ids(set);
		// The three token keys fill positions 0 to 2, and the test assumes no order among them;
		// the file keys follow at 3 and 4 in file order.
		assertEquals(List.of("file-rsa:null", "file-ec:null"), ids.subList(3, 5), ids.toString());
		assertTrue(ids.subList(0, 3).containsAll(List.of("rsa1:sig", "ec1:sig", "enc1:enc")), ids.toString());
		for (JWK key: set.getKeys().subList(0, 3)) {
			if (!key.getKeyID().equals("enc1")) {
				assertEquals(KeyUse.SIGNATURE, key.getKeyUse());
			}
		}
	}
}
