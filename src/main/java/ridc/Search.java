package ridc;

import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.model.DataBinder;

/**
 * This sample does a Quick Search after uploading a file.
 */
public class Search extends CheckinFile {

	/**
	 * Check in a file and then do a search to list all the files in the
	 * repository.
	 */
	static public void main(String[] args) {
		// Only IdcClientException is caught, because this flow never calls getFile, the only step
		// that declares IOException.
		try {
			Search sample = new Search();

			// Initialize the client and user context
			sample.initFromArgs(args);

			DataBinder binder = sample.checkinRandomByteStream();

			String dID = binder.getLocal("dID");
			String dDocName = binder.getLocal("dDocName");
			// The release result is ignored; the search and delete run either way.
			sample.waitForRelease(dID,dDocName);
			sample.quickSearch();
			sample.deleteFile(dID, dDocName);
		} catch (IdcClientException ice) {
			ice.printStackTrace();
		}
	}
}
