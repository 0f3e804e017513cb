// Stand-in for the page-flow runtime: finds the request that a scoped (wrapped) request wraps.
package org.apache.beehive.netui.pageflow.scoping;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

public class ScopedServletUtils {
	public static HttpServletRequest getOuterRequest(HttpServletRequest request) {
		while (request instanceof HttpServletRequestWrapper) {
			request = (HttpServletRequest) ((HttpServletRequestWrapper) request).getRequest();
		}
		return request;
	}
}
