// Stand-in for the RIDC client library: a file sent with a request; its stream is read at once.
package oracle.stellent.ridc.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;

public class TransferFile implements Serializable {
	private static final long serialVersionUID = 1L;
	private final byte[] m_bytes;

	public TransferFile(InputStream stream, String fileName, long size, String contentType) {
		try {
			m_bytes = stream.readAllBytes();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public byte[] getBytes() {
		return m_bytes;
	}
}
