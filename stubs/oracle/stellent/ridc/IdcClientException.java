// Stand-in for the RIDC client library: a failed request or a status code below 0.
package oracle.stellent.ridc;

public class IdcClientException extends Exception {
	private static final long serialVersionUID = 1L;

	public IdcClientException(String message, Throwable cause) {
		super(message, cause);
	}
}
