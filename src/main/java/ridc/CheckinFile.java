package ridc;

import java.io.IOException;

import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.model.DataBinder;

/**
 * This sample performs the minimum requirements for checking in a file. Demonstrates
 * putting local data to a binder, adding a file, sending a request and getting a
 * response.
 */
public class CheckinFile extends SamplesBase {

	/**
	 * Check in a file.
	 */
	static public void main(String[] args) {
		try {
			CheckinFile sample = new CheckinFile();
	
			// Initialize the client and user context
			sample.initFromArgs(args);
			
			// dID and dDocName are read from the check-in response binder and passed on to every
			// later request.
			DataBinder binder = sample.checkinRandomByteStream();

			String dID = binder.getLocal("dID");
			String dDocName = binder.getLocal("dDocName");
			// The boolean result is not checked, so getFile and deleteFile run whether or not the
			// document reached RELEASED.
			sample.waitForRelease(dID,dDocName);
			sample.getFile(dID);
			sample.deleteFile(dID, dDocName);
			
		} catch (IdcClientException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
