// Stand-in for the CIS library: the application that hands out content server contexts.
package com.stellent.cis;

import javax.servlet.http.HttpServletRequest;

import com.stellent.cis.client.api.scs.context.ISCSContext;

import oracle.stellent.ridc.IdcClientException;

public interface ICISApplication {
	ISCSContext getSCSContext(String user) throws IdcClientException;

	String getSCSServerSSlURL(HttpServletRequest request);
}
