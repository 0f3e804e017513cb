// Stand-in for the RIDC client library: the content server's reply, a binder and a byte stream.
package oracle.stellent.ridc.protocol;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;

import oracle.stellent.ridc.model.DataBinder;

public class ServiceResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private final DataBinder m_binder;
	private final byte[] m_stream;

	public ServiceResponse(DataBinder binder, byte[] stream) {
		m_binder = binder;
		m_stream = stream;
	}

	public DataBinder getResponseAsBinder() {
		return m_binder;
	}

	/**
	 * Answers only Content-Length, unlike RIDC's real headers.
	 */
	public String getHeader(String name) {
		return "Content-Length".equalsIgnoreCase(name) ? String.valueOf(m_stream.length) : null;
	}

	/**
	 * Drops fileName, size, contentType, unlike RIDC.
	 */
	public InputStream getResponseStream() {
		return new ByteArrayInputStream(m_stream);
	}
}
