// Stand-in for the CIS library: runs content server actions as one user through the RIDC client.
package com.stellent.cis.client.api.scs.context;

import java.util.HashMap;

import com.stellent.cis.client.api.scs.ISCSServerResponse;

import oracle.stellent.ridc.IdcClient;
import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.model.DataBinder;

public class ISCSContext {
	private final IdcClient m_client;
	private final IdcContext m_user;

	public ISCSContext(IdcClient client, IdcContext user) {
		m_client = client;
		m_user = user;
	}

	/** Runs the action for the item named docName; the two trailing arguments are not used here. */
	public ISCSServerResponse doSSAction(String action, String docName, Object unusedA, Object unusedB) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("dDocName", docName);
		return doManageAction(action, params);
	}

	public ISCSServerResponse doManageAction(String action, HashMap<String, String> params) {
		DataBinder binder = m_client.createBinder();
		binder.getLocalData().putAll(params);
		binder.putLocal("IdcService", action);
		try {
			return new ISCSServerResponse(m_client.sendRequest(m_user, binder).getResponseAsBinder());
		} catch (IdcClientException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}
}
