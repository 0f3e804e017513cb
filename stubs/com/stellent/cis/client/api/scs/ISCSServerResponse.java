// Stand-in for the CIS library: a content server reply, read as state info and action redirect.
package com.stellent.cis.client.api.scs;

import java.util.HashMap;

import oracle.stellent.ridc.model.DataBinder;

public class ISCSServerResponse {
	private final DataBinder m_binder;

	public ISCSServerResponse(DataBinder binder) {
		m_binder = binder;
	}

	public StateInfo getStateInfoBean() {
		return new StateInfo();
	}

	public ActionRedirect getActionRedirect() {
		return new ActionRedirect();
	}

	public class StateInfo {
		public String getStateValue(String key) {
			return m_binder.getLocal(key);
		}

		public HashMap<String, String> getStateInfoHashMap() {
			return new HashMap<String, String>(m_binder.getLocalData());
		}
	}

	public class ActionRedirect {
		public String getURLBase() {
			return m_binder.getLocal("HttpWebRoot");
		}

		public String getCGIBase() {
			return m_binder.getLocal("HttpCgiPath");
		}
	}
}
