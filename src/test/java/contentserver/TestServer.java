package contentserver;

import java.io.IOException;

/**
 * Starts one content server stand-in with stubs/items.properties, on a free port, for all tests.
 */
public class TestServer {
	private static String url;

	/**
	 * Only the first call starts a server; later calls share its URL, and the daemon thread keeps
	 * the endless accept loop from holding the JVM open.
	 */
	public static synchronized String url() throws IOException {
		if (url == null) {
			ContentServer server = new ContentServer(0, "stubs/items.properties");
			Thread thread = new Thread(server);
			thread.setDaemon(true);
			thread.start();
			url = "idc://localhost:" + server.getPort();
		}
		return url;
	}
}
