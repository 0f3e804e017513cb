// Stand-in for the portal framework: the portlet's window mode and preferences, which the portal
// puts into the request under this class's name before it runs a page flow.
package com.bea.netuix.servlets.controls.portlet.backing;

import javax.portlet.PortletPreferences;
import javax.servlet.http.HttpServletRequest;

public class PortletBackingContext {
	private final WindowMode m_windowMode;
	private final PortletPreferences m_preferences;

	public PortletBackingContext(WindowMode windowMode, PortletPreferences preferences) {
		m_windowMode = windowMode;
		m_preferences = preferences;
	}

	public static PortletBackingContext getPortletBackingContext(HttpServletRequest request) {
		return (PortletBackingContext) request.getAttribute(PortletBackingContext.class.getName());
	}

	public WindowMode getWindowMode() {
		return m_windowMode;
	}

	public PortletPreferences getPortletPreferences(HttpServletRequest request) {
		return m_preferences;
	}
}
