// Stand-in for the app's CMS, shayari update (/update.php): answers a form POST of last_id and
// last_cat with the categories and shayari of data/update.tsv that are newer than those ids.
package cms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public class UpdateHandler implements HttpHandler {
	private final File data;

	public UpdateHandler(File dataDir) {
		data = new File(dataDir, "update.tsv");
	}

	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = CmsServer.form(exchange);
		int lastId = Integer.parseInt(form.getOrDefault("last_id", "0"));
		int lastCat = Integer.parseInt(form.getOrDefault("last_cat", "0"));
		StringBuilder categories = new StringBuilder();
		StringBuilder shayari = new StringBuilder();
		for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
			String[] f = line.split("\t");
			if (f[0].equals("category") && Integer.parseInt(f[1]) > lastCat) {
				append(categories, "{\"cat_id\":" + f[1] + ",\"lang_id\":" + f[2] + ",\"category\":"
						+ CmsServer.quote(f[3]) + "}");
			} else if (f[0].equals("shayari") && Integer.parseInt(f[1]) > lastId) {
				append(shayari, "{\"id\":" + f[1] + ",\"cat_id\":" + f[2] + ",\"lang_id\":" + f[3] + ",\"sms\":"
						+ CmsServer.quote(f[4]) + "}");
			}
		}
		CmsServer.send(exchange, 200, "application/json; charset=utf-8",
				"{\"categories\":[" + categories + "],\"shayari\":[" + shayari + "]}");
	}

	private static void append(StringBuilder list, String item) {
		if (list.length() > 0) {
			list.append(',');
		}
		list.append(item);
	}
}
