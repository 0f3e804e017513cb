// Stand-in for the RIDC client library: makes clients for idc://host:port URLs.
package oracle.stellent.ridc;

import java.net.URI;
import java.net.URISyntaxException;

public class IdcClientManager {
	public IdcClient createClient(String url) throws IdcClientException {
		try {
			URI uri = new URI(url);
			// Only idc URLs here; RIDC itself also accepts http URLs.
			if ("idc".equals(uri.getScheme()) && uri.getHost() != null && uri.getPort() > 0) {
				return new IdcClient(uri.getHost(), uri.getPort());
			}
		} catch (URISyntaxException e) {
			throw new IdcClientException(e.getMessage(), e);
		}
		throw new IdcClientException("Not an idc://host:port URL: " + url, null);
	}
}
