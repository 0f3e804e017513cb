package ralnolio;

import javax.servlet.ServletException;

import org.junit.After;
import org.junit.Before;

public class RalnoLioHelperTest {
final private String DATAFILE_CONTENT_ID = "FT3_CONTRIB_DATA_FILE_2";
final private String PLACEHOLDER_CONTENT_ID = "FT3_PLCHLDRDEF_2";
private static final String USERNAME = "sysadmin";
private static final String IDC_CONNECTION_URL = "idc://db:4444";
	/**
	 * @throws java.lang.Exception
	 */
	@Before
	public void setUp() throws Exception {
	}

	/**
	 * @throws java.lang.Exception
	 */
	@After
	public void tearDown() throws Exception {
	}

	/**
	 * Returns the placeholder rendered by the content server at IDC_CONNECTION_URL; the Before and
	 * After hooks are empty and prepare nothing for it.
	 */
	public String callWcmPlaceholderTest() throws ServletException {
		return new RalnoLioHelper(IDC_CONNECTION_URL).callWcmPlaceholder(DATAFILE_CONTENT_ID, PLACEHOLDER_CONTENT_ID, USERNAME);
	}
}
