// Stand-in for the page-flow runtime: the named result of an action.
package org.apache.beehive.netui.pageflow;

public class Forward {
	private final String m_name;

	public Forward(String name) {
		m_name = name;
	}

	public String getName() {
		return m_name;
	}
}
