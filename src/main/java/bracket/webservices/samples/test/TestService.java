/*
 * Serves every request with a fixed HTML page and tracks a stopped (2) or started (3) status,
 * notifying registered listeners on each real change. init must run first, because it creates the
 * header map and listener list that listener registration, start and stop use. dispose stops the
 * service, then clears its state and marks it -999.
 */
package bracket.webservices.samples.test;

import bracket.webservices.client.Service;
import bracket.webservices.client.ServiceRequest;
import bracket.webservices.client.ServiceResponse;
import bracket.webservices.client.ServiceStateListener;

import java.awt.Component;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public final class TestService implements Service {

	/* Service configuration properties */
	private String[] classpathEntries = new String[0];

	private String name = "testservice";

	// 2 = stopped, 3 = started, -999 = disposed
	private int status = 2;

	// accepted start modes are 1000 and 1001
	private int start_mode = 1000;

	/* Service runtime properties */
	private Map service_headers = null;

	private LinkedList service_state_listeners = null;

	public void addServiceStateListener(ServiceStateListener listener) {
		if (listener != null)
			service_state_listeners.add(listener);
	}

	/**
	 * stop runs while the listener list still exists, so listeners of a started service hear the
	 * 3-to-2 change before the list is dropped.
	 */
	public boolean dispose() {
		stop();
		classpathEntries = null;
		service_state_listeners = null;
		service_headers = null;
		status = -999;
		return true;
	}

	public void doServe(ServiceRequest request, ServiceResponse response)
			throws Exception {
		// Content-length is taken from the encoded byte array rather than the string length, so it
		// matches the bytes written.
		byte[] b = new StringBuffer(
				"<html><head><title>Test Service</title></head>").append(
				"<body><h3>Service <font color=magenta>").append(getName())
				.append(
						"</font> is just a test service. "
								+ "It is running successfully. <br>However it does nothing.</h3>")
				.append("</body></html>").toString().getBytes();

		response.setResponseCode(200);
		response.setResponseMessage("OK");
		response.setParameter("Content-length", String.valueOf(b.length));
		response.setParameter("Content-type", "text/html");
		response.getResponseWriter().write(b, 0, b.length);
	}

	/**
	 * Listeners are called in registration order and receive the old and new status codes.
	 */
	private void fireServiceStateEvent(int oldState, int newState) {
		for (int i = 0; i < service_state_listeners.size(); i++)
			((ServiceStateListener) service_state_listeners.get(i))
					.serviceStateChanged(this, oldState, newState);
	}

	public String[] getClasspathEntries() {
		return classpathEntries;
	}

	public String getDescription() {
		return "It is just a test service. It does nothing.";
	}

	public Component getGUI() {
		return null;
	}

	public String getId() {
		return TestService.class.getName();
	}

	public String getLastStatusString() {
		return null;
	}

	public String getName() {
		return name;
	}

	public Map getServiceHeaders() {
		return service_headers;
	}

	public int getStartMode() {
		return start_mode;
	}

	public int getStatus() {
		return status;
	}

	public String getVersion() {
		return "1.0";
	}

	/**
	 * serviceParameters is not read. Each call builds a new, empty listener list and sets status
	 * to 2 without firing an event.
	 */
	public void init(Map serviceParameters) {
		service_headers = new HashMap();
		service_headers.put("BracketServiceName", getName());
		service_headers.put("BracketServiceVersion", getVersion());
		service_state_listeners = new LinkedList();
		status = 2;
	}

	public void removeServiceStateListener(ServiceStateListener listener) {
		if (listener != null)
			service_state_listeners.remove(listener);
	}

	/**
	 * A null argument becomes an empty array, so the getter returns null only after dispose.
	 */
	public void setClasspathEntries(String[] classpathEntries) {
		if (classpathEntries != null)
			this.classpathEntries = classpathEntries;
		else
			this.classpathEntries = new String[0];
	}

	public void setStartMode(int mode) {
		// Other values are ignored, so setStartMode(5) leaves the mode at 1000.
		if (mode == 1000 || mode == 1001)
			start_mode = mode;
	}

	/**
	 * A second start returns true without firing an event.
	 */
	public boolean start() {
		if (status == 3)
			return true;
		status = 3;
		fireServiceStateEvent(2, 3);
		return true;
	}

	/**
	 * Mirrors start: an already stopped service returns true without firing an event.
	 */
	public boolean stop() {
		if (status == 2)
			return true;
		status = 2;
		fireServiceStateEvent(3, 2);
		return true;
	}
}
