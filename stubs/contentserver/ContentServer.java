// Stand-in for the content server that the RIDC samples, the servlet and the page flow talk to:
// keeps checked-in items in memory and answers the RIDC stand-in over a socket at idc://host:port.
// Usage: contentserver.ContentServer [port [items]], where items is a properties file of items
// checked in at start, each key dDocName.field (the field content is the primary file's text).
package contentserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Reader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.DataObject;
import oracle.stellent.ridc.model.DataResultSet;
import oracle.stellent.ridc.model.TransferFile;
import oracle.stellent.ridc.protocol.ServiceResponse;

public class ContentServer implements Runnable {
	private final ServerSocket m_socket;
	private final Map<String, DataObject> m_items = new LinkedHashMap<String, DataObject>();
	private final Map<String, byte[]> m_files = new HashMap<String, byte[]>();
	private int m_lastID = 0;

	public ContentServer(int port, String itemsFile) throws IOException {
		m_socket = new ServerSocket(port);
		if (itemsFile != null) {
			Properties items = new Properties();
			try (Reader in = new FileReader(itemsFile)) {
				items.load(in);
			}
			Map<String, DataObject> byName = new TreeMap<String, DataObject>();
			for (String key : items.stringPropertyNames()) {
				String name = key.substring(0, key.indexOf('.'));
				DataObject fields = byName.computeIfAbsent(name, n -> new DataObject());
				fields.put("dDocName", name);
				fields.put(key.substring(name.length() + 1), items.getProperty(key));
			}
			for (DataObject fields : byName.values()) {
				String content = fields.remove("content");
				checkin(fields, content == null ? new byte[0] : content.getBytes(UTF_8));
			}
		}
	}

	public static void main(String[] args) throws IOException {
		ContentServer server = new ContentServer(args.length > 0 ? Integer.parseInt(args[0]) : 4444,
				args.length > 1 ? args[1] : null);
		System.out.println("Content server listening on idc://localhost:" + server.getPort());
		server.run();
	}

	public int getPort() {
		return m_socket.getLocalPort();
	}

	public void run() {
		while (true) {
			try (Socket socket = m_socket.accept()) {
				ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
				IdcContext context = (IdcContext) in.readObject();
				DataBinder request = (DataBinder) in.readObject();
				// Any user is served here and only printed, whereas the content server checks the
				// user's security rights.
				System.out.println(request.getLocal("IdcService") + " as " + context.getUser());
				ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
				out.writeObject(serve(request));
				out.flush();
			} catch (IOException | ClassNotFoundException e) {
				System.out.println("Request failed: " + e);
			}
		}
	}

	private ServiceResponse serve(DataBinder request) {
		DataBinder reply = new DataBinder();
		DataObject local = reply.getLocalData();
		String service = request.getLocal("IdcService");
		byte[] stream = new byte[0];
		try {
			DataObject item;
			switch (String.valueOf(service)) {
			case "PING_SERVER":
				local.put("StatusMessage", "Content server is up, holding " + m_items.size() + " items");
				break;
			case "CHECKIN_UNIVERSAL":
				DataObject fields = new DataObject();
				fields.putAll(request.getLocalData());
				fields.remove("IdcService");
				TransferFile file = request.getFile("primaryFile");
				item = checkin(fields, file == null ? new byte[0] : file.getBytes());
				local.put("dID", item.get("dID"));
				local.put("dDocName", item.get("dDocName"));
				local.put("StatusMessage", "Checked in " + item.get("dDocName") + " as dID " + item.get("dID"));
				break;
			case "DOC_INFO":
				local.putAll(item(request.getLocal("dID"), null));
				break;
			case "GET_FILE":
				item = item(request.getLocal("dID"), null);
				local.putAll(item);
				stream = m_files.get(item.get("dID"));
				break;
			case "DELETE_DOC":
				item = item(request.getLocal("dID"), request.getLocal("dDocName"));
				m_items.remove(item.get("dID"));
				m_files.remove(item.get("dID"));
				local.put("StatusMessage", "Deleted " + item.get("dDocName") + " (dID " + item.get("dID") + ")");
				break;
			case "GET_SEARCH_RESULTS":
				reply.addResultSet("SearchResults", search(request.getLocalData()));
				break;
			case "wcm_retrieveContentDetails":
			case "wcm_advanceTemplateRetrieveDetails":
				item = item(request.getLocal("dID"), request.getLocal("dDocName"));
				local.putAll(item);
				local.put("content", new String(m_files.get(item.get("dID")), UTF_8));
				String webRoot = "http://localhost:" + getPort() + "/cs/";
				local.put("HttpWebRoot", webRoot);
				local.put("HttpCgiPath", webRoot + "idcplg");
				break;
			case "WCM_PLACEHOLDER":
				// A plain renderer: the data file's text, once both items are known.
				item(null, request.getLocal("placeholderDefinitionDocName"));
				stream = m_files.get(item(null, request.getLocal("dataFileDocName")).get("dID"));
				break;
			default:
				throw new IllegalArgumentException("Unknown service " + service);
			}
			local.put("StatusCode", "0");
			local.putIfAbsent("StatusMessage", service + " done");
		} catch (IllegalArgumentException e) {
			local.put("StatusCode", "-1");
			local.put("StatusMessage", e.getMessage());
		}
		return new ServiceResponse(reply, stream);
	}

	private DataObject checkin(DataObject fields, byte[] file) {
		String dID = String.valueOf(++m_lastID);
		fields.put("dID", dID);
		// Items are released at once here, whereas the content server releases a revision only
		// after conversion and indexing.
		fields.put("dStatus", "RELEASED");
		if (!fields.containsKey("dInDate")) {
			fields.setDate("dInDate", new Date());
		}
		m_items.put(dID, fields);
		m_files.put(dID, file);
		return fields;
	}

	/** The item with this dID, else the newest with this dDocName. */
	private DataObject item(String dID, String dDocName) {
		DataObject found = dID == null ? null : m_items.get(dID);
		if (dID == null) {
			for (DataObject item : m_items.values()) {
				if (item.get("dDocName").equals(dDocName)) {
					found = item;
				}
			}
		}
		if (found == null) {
			throw new IllegalArgumentException("No item with dID " + dID + " or dDocName " + dDocName);
		}
		return found;
	}

	/**
	 * No query text is read, so every item is a hit; the content server filters search results by
	 * the query.
	 */
	private DataResultSet search(DataObject query) {
		String field = query.get("SortField");
		List<DataObject> rows = new ArrayList<DataObject>(m_items.values());
		// Newest first among items that sort the same.
		Collections.reverse(rows);
		Comparator<DataObject> order = Comparator.comparing(row -> row.getOrDefault(field, ""));
		rows.sort("Desc".equalsIgnoreCase(query.get("SortOrder")) ? order.reversed() : order);
		rows = rows.subList(0, Math.min(rows.size(), Integer.parseInt(query.getOrDefault("ResultCount", "20"))));
		Set<String> fieldNames = new TreeSet<String>();
		rows.forEach(row -> fieldNames.addAll(row.keySet()));
		return new DataResultSet(fieldNames, new ArrayList<DataObject>(rows));
	}
}
