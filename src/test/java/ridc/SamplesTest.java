/*
 * Runs the RIDC samples against the shared test content server and checks what they print or
 * throw. output swaps System.out for a buffer around a job and returns the captured text, which
 * most tests match; it is public so other test classes can reuse it. The usage test starts a
 * separate JVM instead, because the sample ends the process with status 1.
 */
package ridc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;

import org.junit.Test;

import contentserver.TestServer;
import oracle.stellent.ridc.IdcClientException;

public class SamplesTest {
	public interface Job {
		void run() throws Exception;
	}

	/**
	 * The previous System.out is restored in finally even when the job throws, so later output
	 * never goes to a dropped buffer; the job's exception still propagates to the caller.
	 */
	public static String output(Job job) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			job.run();
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	@Test
	public void checkinFileChecksInDownloadsAndDeletes() throws Exception {
		String out = output(() -> CheckinFile.main(new String[] { TestServer.url(), "sysadmin" }));
		// Takes the hex string printed after "random content in hex: ", which the download must
		// begin with; if that line is absent, replaceAll leaves the whole output and the next
		// assertion fails.
		String sent = out.replaceAll("(?s).*random content in hex: (\\w+).*", "$1");
		assertTrue(out, out.contains("First 10 bytes in hex: " + sent));
		assertTrue(out, out.contains("Total bytes retrieved: 1024 of reported: 1024"));
		assertTrue(out, out.contains("Content Server response: Deleted test-checkin-"));
	}

	@Test
	public void searchListsTheNewestItemsWithTheCheckedInFileFirst() throws Exception {
		String out = output(() -> Search.main(new String[] { TestServer.url(), "sysadmin", "secret" }));
		// Skips to the table header row; the row right below it must be the item this run checked
		// in.
		String[] lines = out.split("\n");
		int header = 0;
		while (!lines[header].startsWith("dDocName | ")) {
			header++;
		}
		// The dDocName the sample printed after "Checked in", up to the next space.
		String name = out.replaceAll("(?s).*Checked in (\\S+) .*", "$1");
		assertTrue(out, lines[header + 1].startsWith(name + " | Test File | ADACCT | "));
		assertTrue(out, out.contains("FT3_CONTRIB_DATA_FILE_2 | "));
	}

	@Test
	public void pingServerPrintsTheStatusMessage() throws Exception {
		SamplesBase sample = new Search();
		sample.initFromArgs(new String[] { TestServer.url() });
		assertTrue(output(sample::pingServer).contains("Ping Server response: Content server is up"));
	}

	@Test
	public void noArgumentsPrintsTheUsageAndEnds() throws Exception {
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "ridc.CheckinFile").redirectErrorStream(true).start();
		String out = new String(process.getInputStream().readAllBytes());
		assertEquals(1, process.waitFor());
		assertEquals("Usage:\n  ridc.CheckinFile idcConnectionURL <username> <password>\n", out);
	}

	@Test
	public void failedRequestsThrowIdcClientException() throws Exception {
		SamplesBase sample = new CheckinFile();
		sample.initFromArgs(new String[] { TestServer.url(), "sysadmin" });
		// The server numbers items from 1, so dID 0 always gets its not-found status, which the
		// client turns into an IdcClientException.
		assertThrows("No item with dID 0", () -> sample.getFile("0"));
		assertThrows("No item with dID 0", () -> sample.waitForRelease("0", "none"));
		assertThrows("Not an idc://host:port URL", () -> sample.initFromArgs(new String[] { "http://localhost:4444" }));
		// Binding port 0 and then closing the socket yields a port with nothing listening, so the
		// later request cannot connect and is reported as a failed request.
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		sample.initFromArgs(new String[] { "idc://localhost:" + closedPort });
		assertThrows("Request to localhost:" + closedPort + " failed", sample::checkinRandomByteStream);
	}

	/**
	 * Passes only when the job throws IdcClientException whose message starts with the given text;
	 * any other exception propagates and fails the test.
	 */
	private static void assertThrows(String message, Job job) throws Exception {
		try {
			output(job);
		} catch (IdcClientException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith(message));
			return;
		}
		fail("no IdcClientException: " + message);
	}
}
