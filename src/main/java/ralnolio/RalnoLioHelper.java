package ralnolio;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.servlet.ServletException;

import oracle.stellent.ridc.IdcClient;
import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.IdcClientManager;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.model.DataBinder;

/**
 * Renders WCM placeholders: asks the content server at the connection URL, over the RIDC client,
 * for a placeholder definition filled with a contributor data file.
 */
public class RalnoLioHelper {
	private final String idcConnectionUrl;

	public RalnoLioHelper(String idcConnectionUrl) {
		this.idcConnectionUrl = idcConnectionUrl;
	}

	/**
	 * @return the rendered placeholder
	 * @throws ServletException when the content server can't be reached or refuses the request
	 */
	public String callWcmPlaceholder(String dataFileDocName, String placeholderDefinitionDocName,
			String username) throws ServletException {
		try {
			IdcClient client = new IdcClientManager().createClient(idcConnectionUrl);
			DataBinder binder = client.createBinder();
			binder.putLocal("IdcService", "WCM_PLACEHOLDER");
			binder.putLocal("dataFileDocName", dataFileDocName);
			binder.putLocal("placeholderDefinitionDocName", placeholderDefinitionDocName);
			byte[] page = client.sendRequest(new IdcContext(username), binder).getResponseStream().readAllBytes();
			return new String(page, StandardCharsets.UTF_8);
		} catch (IdcClientException | IOException e) {
			throw new ServletException(e.getMessage(), e);
		}
	}
}
