// Stand-in for the click-counter server at www.clickcounter.example, which can't be had here.
// It serves POST /app/update_clicks.php over HTTPS on 443 and keeps running totals of the counts.
package clickcounter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ClickCounterServer {
	public int posts, firstClicks, secondClicks;
	private final HttpsServer server;

	public ClickCounterServer() throws Exception {
		char[] password = "clickcounter".toCharArray();
		KeyStore keyStore = KeyStore.getInstance("JKS");
		keyStore.load(new FileInputStream("stubs/keystore"), password);
		KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
		keys.init(keyStore, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keys.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress(443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/app/update_clicks.php", this::updateClicks);
		server.start();
	}

	private void updateClicks(HttpExchange exchange) throws IOException {
		try {
			String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			String hex = URLDecoder.decode(body.substring(body.indexOf('=') + 1), "UTF-8");
			byte[] bytes = new byte[hex.length() / 2];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2).replace(' ', '0'), 16);
			}
			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("KEY_PLACEHOLDER1".getBytes(), "AES"), new IvParameterSpec("IV_PLACEHOLDER16".getBytes()));
			String[] fields = new String(cipher.doFinal(bytes)).replace("\0", "").split("%");
			posts++;
			firstClicks += Integer.parseInt(fields[fields.length - 2]);
			secondClicks += Integer.parseInt(fields[fields.length - 1]);
			exchange.sendResponseHeaders(200, -1);
		} catch (Exception e) {
			exchange.sendResponseHeaders(400, -1);
		}
		exchange.close();
	}

	public void stop() {
		server.stop(0);
	}
}
