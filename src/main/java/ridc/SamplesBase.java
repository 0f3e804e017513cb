package ridc;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import oracle.stellent.ridc.IdcClient;
import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.IdcClientManager;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.DataObject;
import oracle.stellent.ridc.model.DataResultSet;
import oracle.stellent.ridc.model.TransferFile;
import oracle.stellent.ridc.protocol.ServiceResponse;

/**
 * Base class for the RIDC Samples. Handles initialization from command line and
 * common functionality such as getting a file and doing a search.
 */
public abstract class SamplesBase {
	private IdcClientManager m_clientManager = null;
	private IdcClient m_client = null;
	private IdcContext m_userContext = null;

	/**
	 * Initialize the RIDC client and user context setup from command line
	 * arguments.
	 * 
	 * @param args
	 * @throws IdcClientException
	 */
	public void initFromArgs(String[] args) throws IdcClientException {
		if (args.length == 0) {
			printUsageHelp();
			System.exit(1);
		}

		// Parse args
		String username, password, idcConnectionURL;
		// Positional arguments: URL first, then an optional username, then an optional password;
		// anything after the third is ignored.
		idcConnectionURL = args[0];

		// Initialize the RIDC client manager
		setClientManager(new IdcClientManager());

		// Create the IDC client
		setClient(getClientManager().createClient(idcConnectionURL));
	    
		// Create the user context
		if (args.length > 2) {
			username = args[1];
			password = args[2];
			setUserContext(new IdcContext(username, password));
		} else if (args.length > 1) {
			username = args[1];
			setUserContext(new IdcContext(username));
		} else {
			setUserContext(new IdcContext());
		}
	}

	/**
	 * Print the usage help text.
	 */
	public void printUsageHelp() {
		System.out.println("Usage:");
		System.out.println(String.format("  %s idcConnectionURL <username> <password>",getClass().getName()));
	}

	// /////////////////////////// Accessor Methods ///////////////////////////

	public IdcClientManager getClientManager() {
		return m_clientManager;
	}

	public void setClientManager(IdcClientManager clientManager) {
		m_clientManager = clientManager;
	}

	public void setClient(IdcClient client) {
		m_client = client;
	}

	public IdcClient getClient() {
		return m_client;
	}

	public IdcContext getUserContext() {
		return m_userContext;
	}

	public void setUserContext(IdcContext userContext) {
		m_userContext = userContext;
	}

	// //////////////////////////// Helper Methods ////////////////////////////

	public static String toHexString(byte[] b) {
		String result = "";
		for (int i = 0; i < b.length; i++) {
			// Adding 0x100 forces three hex digits and substring(1) drops the leading 1, keeping a
			// zero pad: 0x0A gives 266, "10a", then "0a"; -1 gives 511, "1ff", then "ff".
			result += Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1);
		}
		return result;
	}

	// /////////////////////////// Test Methods ///////////////////////////

	/**
	 * This sample does a PING_SERVER service request to determine if the
	 * connection to the content server is valid.
	 * 
	 * @throws IdcClientException
	 * @throws IOException 
	 */
	public void pingServer() throws IdcClientException,IOException {
		// Client is ready, now query the server
		IdcClient client = getClient();
		DataBinder dataBinder = client.createBinder();
		dataBinder.putLocal("IdcService", "PING_SERVER");
		ServiceResponse response = client
				.sendRequest(getUserContext(), dataBinder);
		
		DataBinder responseData = response.getResponseAsBinder();
		System.out.println(String.format("Ping Server response: %s",
				responseData.getLocal("StatusMessage")));
	}

	/**
	 * This sample does a CHECKIN_UNIVERSAL service request. A TransferFile is
	 * created from a random input stream to emulate reading from a resource
	 * such as a file.
	 * @return responseData 
	 * 
	 * @throws IdcClientException
	 */
	public DataBinder checkinRandomByteStream() throws IdcClientException {
		// Create a binder for CHECKIN_UNIVERSAL, the request data for this
		// service
		IdcClient client = getClient();
		DataBinder dataBinder = client.createBinder();
		dataBinder.putLocal("IdcService", "CHECKIN_UNIVERSAL");
		dataBinder.putLocal("dDocTitle", "Test File");
		// nextInt can be negative, giving names such as test-checkin--42.
		dataBinder.putLocal("dDocName", 
				"test-checkin-" + new Random().nextInt());
		dataBinder.putLocal("dDocType", "ADACCT");
		dataBinder.putLocal("dSecurityGroup", "Public");
		dataBinder.getLocalData().setDate("dInDate", new Date());

		// Create a random content stream to emulate the contents of a file
		byte[] bytes = new byte[1024];
		new Random().nextBytes(bytes);

		// Add the file to the binder
		dataBinder.addFile("primaryFile", new TransferFile(
				new ByteArrayInputStream(bytes), "testfile.bin", bytes.length,
				"application/octet-stream"));

		// For testing, print first 10 bytes in hex
		String contentsInHex = toHexString(bytes);
		// The substring needs at least 10 hex characters; the 1024 random bytes always provide
		// them.
		System.out.println(String.format("First 10 bytes of random content in hex: %s",
				contentsInHex.substring(0, 10).toUpperCase()));

		// Perform the request and get the response
		ServiceResponse response = client
				.sendRequest(getUserContext(), dataBinder);
		DataBinder responseData = response.getResponseAsBinder();
		
		System.out.println(String.format("Checking response: %s",
				responseData.getLocal("StatusMessage")));
		return(responseData);
	}

	/**
	 * Wait for the document to reach a RELEASED status.
	 * 
	 * @param dID
	 * @throws IdcClientException 
	 */
	public boolean waitForRelease(String dID,String dDocName) throws IdcClientException {
		IdcClient client = getClient();

		DataBinder docBinder = client.createBinder();
		docBinder.putLocal("IdcService", "DOC_INFO");
		docBinder.putLocal("dID", dID);

		// released is tested at the top of the loop, so a RELEASED reply makes the method return
		// true on the next pass, before any further request.
		boolean released = false;
		int count = 0;
		do {
			if (released)
				return(true);
			// The same docBinder is sent on every poll, so each request is identical.
			ServiceResponse infoResponse = client.sendRequest(getUserContext(),
					docBinder);
			released = "RELEASED".equals(infoResponse.getResponseAsBinder()
					.getLocal("dStatus"));
			if (!released)
				try {
					// An interrupted sleep is swallowed and polling continues.
					Thread.sleep(1000);
				} catch (Exception ignore) {
				}
		} while (++count < 60 || released);

		// By this point count is 60, the number of polls made.
		System.out.println(String.format("Document %s (%s) not released after %s seconds",
						dDocName, dID, count));
	return(false);
	}

	/**
	 * Download the file and calculate the byte count and print hex string for
	 * the first 10 bytes.
	 * 
	 * @param dID
	 * @throws IdcClientException
	 * @throws IOException 
	 */
	public void getFile(String dID) throws IdcClientException,IOException{

		// Create a binder for GET_FILE, the request data for this service
		IdcClient client = getClient();
		DataBinder dataBinder = client.createBinder();
		dataBinder.putLocal("IdcService", "GET_FILE");
		dataBinder.putLocal("dID", dID);

		// Perform the request and get the response
		ServiceResponse response = client
				.sendRequest(getUserContext(), dataBinder);
		// A non-numeric Content-Length makes parseInt throw NumberFormatException, which neither
		// this method nor main catches.
		int reportedSize = Integer.parseInt(response.getHeader("Content-Length"));

		// Read the file contents and calculate the retrieved size and a hex
		// representation of the first 10 bytes of the file
		int retrievedSize = 0;
		String contentsInHex = "";
		
		InputStream stream = response.getResponseStream();
		try {
			int read = 0;
			byte[] buf = new byte[256];

			// read may be less than 256 on a short chunk, but toHexString still encodes the whole
			// buffer.
			while ((read = stream.read(buf)) != -1) {
				retrievedSize += read;
				contentsInHex += toHexString(buf);
			}
		} finally {
			// Closing in finally releases the response stream even when a read throws.
			stream.close();
		}

		// Excerpt of the output:
		// First 10 bytes in hex: DCE257A787B752F3313A
		// Total bytes retrieved: 1024 of reported: 1024
		System.out.println(String.format("First 10 bytes in hex: %s",
				contentsInHex.substring(0, 10).toUpperCase()));
		System.out.println(String.format("Total bytes retrieved: %d of reported: %d",
				retrievedSize, reportedSize));
	}

	/**
	 * Delete a file.
	 * @param dDocName 
	 * 
	 * @param dID
	 * @throws IdcClientException
	 */
	public void deleteFile(String dID, String dDocName) throws IdcClientException {
		// Create a binder for DELETE_DOC, the request data for this
		// service
		IdcClient client = getClient();
		DataBinder dataBinder = client.createBinder();
		dataBinder.putLocal("IdcService", "DELETE_DOC");
		dataBinder.putLocal("dID", dID);
		// Both dID and dDocName identify the revision to remove.
		dataBinder.putLocal("dDocName", dDocName);

		// Perform the request and get the response
		ServiceResponse response = client
				.sendRequest(getUserContext(), dataBinder);
		DataBinder responseData = response.getResponseAsBinder();
		
		System.out.println(String.format("Content Server response: %s",
				responseData.getLocal("StatusMessage")));
	}

	/**
	 * Perform a quick search from a service response and then iterate over the result set, printing the results.
	 * @throws IdcClientException
	 */
	public void quickSearch() throws IdcClientException {
		IdcClient client = getClient();

		DataBinder dataBinder = client.createBinder();
		dataBinder.putLocal("IdcService", "GET_SEARCH_RESULTS");
		dataBinder.putLocal("SortField", "dInDate");
		dataBinder.putLocal("SortOrder", "Desc");
		// Asks for at most 20 results, newest dInDate first.
		dataBinder.putLocal("ResultCount", "20");
		dataBinder.putLocal("QueryText", "");
		dataBinder.putLocal("SearchQueryFormat", "Universal");

		// Perform the request and get the response
		ServiceResponse response = client
				.sendRequest(getUserContext(), dataBinder);
		DataBinder responseData = response.getResponseAsBinder();
		DataResultSet searchResults = responseData
				.getResultSet("SearchResults");
		
		// Field names are collected once, so the header and every row print in the same column
		// order.
		List<String> fieldnames = new ArrayList<String>();
		for (DataResultSet.Field field : searchResults.getFields()) {
			fieldnames.add(field.getName());
		}
		for (String field : fieldnames) {
			System.out.print(field + " | ");
		}
		for (DataObject row : searchResults.getRows()) {
			System.out.println();
			for (String field : fieldnames) {
				System.out.print(row.get(field) + " | ");
			}
		}
		System.out.println();		
	}
}
