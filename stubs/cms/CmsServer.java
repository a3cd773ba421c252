/*
 * STAND-IN for the app's CMS at cms.example (R.string.url, R.string.domain, Stats' download.php):
 * a small HTTP server on port 80 that answers from the files in stubs/cms/data, read per request.
 *
 *   POST /images.php    form app_id, cat_id (0: every category), sub_cat, type (11 or 12)
 *                       -> {"images":[{"image_id","url","cat_id","cat_name","lang_id","preview",
 *                          "uni_image","recommended"}]}, paths relative to R.string.domain;
 *                          type picks the size folder of "url". app_id and sub_cat are not used.
 *   GET  /images/...    the picture files (image/png, image/jpeg)
 *   POST /download.php  form server_id -> {"success":1} and one download counted, or {"success":0}
 *   POST /update.php    UpdateHandler
 */
package cms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

public class CmsServer {

	/** Download counts of the copy serving the port, read by every copy of this class. */
	public interface Counts {
		int downloads(int serverId);
	}

	// Robolectric loads this class once per sandbox; the JVM's MBean server tells the copies
	// that one of them already serves port 80.
	private static final String NAME = "cms:type=CmsServer";
	private static CmsServer instance;

	private final File dataDir;
	private final Map<Integer, Integer> downloads = new HashMap<Integer, Integer>();

	private CmsServer(File dataDir) {
		this.dataDir = dataDir;
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("CMS stand-in serving " + instance.dataDir.getAbsolutePath() + " on port 80");
		Thread.currentThread().join();
	}

	public static synchronized CmsServer start() {
		if (instance != null) {
			return instance;
		}
		try {
			CmsServer cms = new CmsServer(new File("stubs/cms/data"));
			MBeanServer jvm = ManagementFactory.getPlatformMBeanServer();
			ObjectName name = new ObjectName(NAME);
			synchronized (jvm) {
				if (!jvm.isRegistered(name)) {
					cms.serve();
					jvm.registerMBean(new StandardMBean(cms.new Local(), Counts.class), name);
				}
			}
			instance = cms;
			return cms;
		} catch (Exception e) {
			throw new IllegalStateException("CMS stand-in cannot start", e);
		}
	}

	/** Downloads counted for the image since the server started. */
	public int downloads(int serverId) {
		try {
			return (Integer) ManagementFactory.getPlatformMBeanServer().invoke(new ObjectName(NAME),
					"downloads", new Object[] { serverId }, new String[] { "int" });
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private class Local implements Counts {
		public int downloads(int serverId) {
			synchronized (downloads) {
				Integer n = downloads.get(serverId);
				return n == null ? 0 : n;
			}
		}
	}

	private void serve() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(80), 0);
		server.createContext("/images.php", this::images);
		server.createContext("/download.php", this::download);
		server.createContext("/images/", this::file);
		server.createContext("/update.php", new UpdateHandler(dataDir));
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "cms");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	/** Rows of images.tsv: image_id, cat_id, cat_name, lang_id, recommended (0/1), file. */
	private List<String[]> index() throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : Files.readAllLines(new File(dataDir, "images.tsv").toPath(), StandardCharsets.UTF_8)) {
			if (!line.isEmpty() && !line.startsWith("#")) {
				rows.add(line.split("\t"));
			}
		}
		return rows;
	}

	private void images(HttpExchange ex) throws IOException {
		if (!"POST".equals(ex.getRequestMethod())) {
			send(ex, 405, "text/plain", "POST only");
			return;
		}
		Map<String, String> form = form(ex);
		String cat = form.getOrDefault("cat_id", "0");
		String type = form.get("type");
		StringBuilder json = new StringBuilder("{\"images\":[");
		if ("11".equals(type) || "12".equals(type)) {
			for (String[] r : index()) {
				if (!cat.equals("0") && !cat.equals(r[1])) {
					continue;
				}
				if (json.charAt(json.length() - 1) == '}') {
					json.append(',');
				}
				json.append("{\"image_id\":").append(r[0])
						.append(",\"url\":").append(quote("images/" + type + "/" + r[5]))
						.append(",\"cat_id\":").append(r[1])
						.append(",\"cat_name\":").append(quote(r[2]))
						.append(",\"lang_id\":").append(r[3])
						.append(",\"preview\":").append(quote("images/preview/" + r[5]))
						.append(",\"uni_image\":").append(quote("images/full/" + r[5]))
						.append(",\"recommended\":").append(r[4]).append('}');
			}
		}
		send(ex, 200, "application/json; charset=utf-8", json.append("]}").toString());
	}

	private void download(HttpExchange ex) throws IOException {
		if (!"POST".equals(ex.getRequestMethod())) {
			send(ex, 405, "text/plain", "POST only");
			return;
		}
		String id = form(ex).get("server_id");
		int success = 0;
		for (String[] r : index()) {
			if (r[0].equals(id)) {
				synchronized (downloads) {
					downloads.merge(Integer.valueOf(id), 1, Integer::sum);
				}
				success = 1;
			}
		}
		send(ex, 200, "application/json", "{\"success\":" + success + "}");
	}

	private void file(HttpExchange ex) throws IOException {
		File root = new File(dataDir, "images").getCanonicalFile();
		File f = new File(dataDir, ex.getRequestURI().getPath()).getCanonicalFile();
		String name = f.getName();
		String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : null;
		if (!"GET".equals(ex.getRequestMethod()) || type == null || !f.isFile()
				|| !f.getPath().startsWith(root.getPath() + File.separator)) {
			send(ex, 404, "text/plain", "not found");
			return;
		}
		byte[] body = Files.readAllBytes(f.toPath());
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static void send(HttpExchange ex, int status, String type, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
