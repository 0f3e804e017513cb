// Stand-in for the portal framework: the window mode a portlet is shown in.
package com.bea.netuix.servlets.controls.portlet.backing;

public enum WindowMode {
	NORMAL, MINIMIZED, MAXIMIZED
}
