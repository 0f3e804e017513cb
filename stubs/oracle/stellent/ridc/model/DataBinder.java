// Stand-in for the RIDC client library: the local data, result sets and files of a request or reply.
package oracle.stellent.ridc.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DataBinder implements Serializable {
	private static final long serialVersionUID = 1L;
	private final DataObject m_local = new DataObject();
	private final Map<String, DataResultSet> m_resultSets = new HashMap<String, DataResultSet>();
	private final Map<String, TransferFile> m_files = new HashMap<String, TransferFile>();

	public void putLocal(String name, String value) {
		m_local.put(name, value);
	}

	public String getLocal(String name) {
		return m_local.get(name);
	}

	public DataObject getLocalData() {
		return m_local;
	}

	public void addResultSet(String name, DataResultSet resultSet) {
		m_resultSets.put(name, resultSet);
	}

	public DataResultSet getResultSet(String name) {
		return m_resultSets.get(name);
	}

	public void addFile(String name, TransferFile file) {
		m_files.put(name, file);
	}

	public TransferFile getFile(String name) {
		return m_files.get(name);
	}
}
