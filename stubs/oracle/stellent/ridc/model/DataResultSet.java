// Stand-in for the RIDC client library: a named table of rows in a binder.
package oracle.stellent.ridc.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DataResultSet implements Serializable {
	private static final long serialVersionUID = 1L;
	private final List<Field> m_fields = new ArrayList<Field>();
	private final List<DataObject> m_rows;

	public DataResultSet(Collection<String> fieldNames, List<DataObject> rows) {
		for (String name : fieldNames) {
			m_fields.add(new Field(name));
		}
		m_rows = rows;
	}

	public List<Field> getFields() {
		return m_fields;
	}

	public List<DataObject> getRows() {
		return m_rows;
	}

	public static class Field implements Serializable {
		private static final long serialVersionUID = 1L;
		private final String m_name;

		Field(String name) {
			m_name = name;
		}

		public String getName() {
			return m_name;
		}
	}
}
