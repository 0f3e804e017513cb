// Stand-in for the RIDC client library: the user that a request is made as.
package oracle.stellent.ridc;

import java.io.Serializable;

public class IdcContext implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String m_user;

	public IdcContext() {
		this("anonymous");
	}

	public IdcContext(String user) {
		m_user = user;
	}

	// The stand-in server checks no password.
	public IdcContext(String user, String password) {
		this(user);
	}

	public String getUser() {
		return m_user;
	}
}
