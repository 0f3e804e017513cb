/*
 * Checks RalnoLioHelper.callWcmPlaceholder against the shared test content server: a known data
 * file and placeholder definition give the data file's text, and an unknown definition throws
 * ServletException.
 */
package ralnolio;

import static org.junit.Assert.assertEquals;

import javax.servlet.ServletException;

import org.junit.Test;

import contentserver.TestServer;

public class RalnoLioHelperTests {
	@Test
	public void rendersTheDataFileIntoThePlaceholder() throws Exception {
		assertEquals("<p>Welcome to the sandbox portal.</p>", new RalnoLioHelper(TestServer.url())
				.callWcmPlaceholder("FT3_CONTRIB_DATA_FILE_2", "FT3_PLCHLDRDEF_2", "sysadmin"));
	}

	@Test(expected = ServletException.class)
	public void anUnknownPlaceholderDefinitionIsAServletException() throws Exception {
		new RalnoLioHelper(TestServer.url()).callWcmPlaceholder("FT3_CONTRIB_DATA_FILE_2", "NO_SUCH_PLCHLDRDEF", "sysadmin");
	}
}
