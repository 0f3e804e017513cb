// Stand-in for the page-flow runtime: the base of a controller. A host hands it the request and
// servlet context with create(), which then calls onCreate().
package org.apache.beehive.netui.pageflow;

import java.io.Serializable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public abstract class PageFlowController implements Serializable {
	private static final long serialVersionUID = 1L;
	private transient HttpServletRequest m_request;
	private transient ServletContext m_servletContext;

	public void create(HttpServletRequest request, ServletContext servletContext) {
		m_request = request;
		m_servletContext = servletContext;
		onCreate();
	}

	protected HttpServletRequest getRequest() {
		return m_request;
	}

	protected ServletContext getServletContext() {
		return m_servletContext;
	}

	protected void onCreate() {
	}

	protected void onDestroy(HttpSession session) {
	}
}
