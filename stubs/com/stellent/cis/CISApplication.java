// Stand-in for the CIS library: the application for the content server named by the context-param
// idcConnectionURL. As a ServletContextListener it puts itself into the servlet context attribute
// com.stellent.wps.cis.application, as the portal framework does.
package com.stellent.cis;

import java.net.URI;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.http.HttpServletRequest;

import com.stellent.cis.client.api.scs.context.ISCSContext;

import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.IdcClientManager;
import oracle.stellent.ridc.IdcContext;

public class CISApplication implements ICISApplication, ServletContextListener {
	private String m_idcConnectionURL;

	public void contextInitialized(ServletContextEvent event) {
		ServletContext context = event.getServletContext();
		m_idcConnectionURL = context.getInitParameter("idcConnectionURL");
		context.setAttribute("com.stellent.wps.cis.application", this);
	}

	public ISCSContext getSCSContext(String user) throws IdcClientException {
		return new ISCSContext(new IdcClientManager().createClient(m_idcConnectionURL), new IdcContext(user));
	}

	public String getSCSServerSSlURL(HttpServletRequest request) {
		return "https://" + URI.create(m_idcConnectionURL).getHost();
	}
}
