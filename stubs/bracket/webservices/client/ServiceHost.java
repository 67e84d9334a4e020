// Stand-in for the host program: loads a service by class name, starts it and serves it over
// HTTP on localhost (port 8080 unless given) until the process is ended.
package bracket.webservices.client;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ServiceHost {

	public static void main(String[] args) throws Exception {
		final Service service = (Service) Class.forName(args[0]).newInstance();
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
		service.init(new HashMap());
		service.addServiceStateListener(new ServiceStateListener() {
			public void serviceStateChanged(Service s, int oldState, int newState) {
				System.out.println(s.getName() + ": " + oldState + " -> " + newState);
			}
		});
		service.start();
		System.out.println(service.getName() + " " + service.getVersion() + ": "
				+ service.getDescription());
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				service.dispose();
			}
		});
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/" + service.getName(), new HttpHandler() {
			public void handle(final HttpExchange exchange) throws IOException {
				final int[] code = { 200 };
				final ByteArrayOutputStream body = new ByteArrayOutputStream();
				try {
					service.doServe(new ServiceRequest() {
					}, new ServiceResponse() {
						public void setResponseCode(int c) {
							code[0] = c;
						}

						public void setResponseMessage(String message) {
						}

						public void setParameter(String name, String value) {
							exchange.getResponseHeaders().set(name, value);
						}

						public OutputStream getResponseWriter() {
							return body;
						}
					});
				} catch (Exception e) {
					code[0] = 500;
					body.reset();
				}
				for (Iterator i = service.getServiceHeaders().entrySet().iterator(); i.hasNext();) {
					Map.Entry header = (Map.Entry) i.next();
					exchange.getResponseHeaders().set((String) header.getKey(),
							(String) header.getValue());
				}
				exchange.sendResponseHeaders(code[0], body.size() > 0 ? body.size() : -1);
				exchange.getResponseBody().write(body.toByteArray());
				exchange.close();
			}
		});
		server.start();
	}
}
