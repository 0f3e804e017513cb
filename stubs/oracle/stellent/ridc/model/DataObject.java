// Stand-in for the RIDC client library: a set of named string values (local data or a row).
package oracle.stellent.ridc.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class DataObject extends HashMap<String, String> {
	private static final long serialVersionUID = 1L;

	public void setDate(String name, Date date) {
		put(name, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(date));
	}
}
