// Stand-in for the RIDC client library: sends a binder to the content server over a socket
// (Java serialization) and turns a status code below 0 into an IdcClientException.
package oracle.stellent.ridc;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.protocol.ServiceResponse;

public class IdcClient {
	private final String m_host;
	private final int m_port;

	IdcClient(String host, int port) {
		m_host = host;
		m_port = port;
	}

	public DataBinder createBinder() {
		return new DataBinder();
	}

	public ServiceResponse sendRequest(IdcContext context, DataBinder binder) throws IdcClientException {
		ServiceResponse response;
		try (Socket socket = new Socket(m_host, m_port)) {
			ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
			out.writeObject(context);
			out.writeObject(binder);
			out.flush();
			response = (ServiceResponse) new ObjectInputStream(socket.getInputStream()).readObject();
		} catch (IOException | ClassNotFoundException e) {
			throw new IdcClientException("Request to " + m_host + ":" + m_port + " failed: " + e, e);
		}
		DataBinder responseData = response.getResponseAsBinder();
		if (Integer.parseInt(responseData.getLocal("StatusCode")) < 0) {
			throw new IdcClientException(responseData.getLocal("StatusMessage"), null);
		}
		return response;
	}
}
