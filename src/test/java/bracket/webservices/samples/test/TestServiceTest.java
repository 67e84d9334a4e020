/*
 * Checks TestService only through the Service interface. JUnit 4 builds a new TestServiceTest for
 * each test method, so each test gets its own fresh service and none share state. Anonymous
 * ServiceResponse and ServiceStateListener objects record the response code, headers, body and
 * state changes in plain collections, which the assertions then read.
 */
package bracket.webservices.samples.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bracket.webservices.client.Service;
import bracket.webservices.client.ServiceRequest;
import bracket.webservices.client.ServiceResponse;
import bracket.webservices.client.ServiceStateListener;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class TestServiceTest {

	private final Service service = new TestService();

	@Test
	public void servesPageNamingTheService() throws Exception {
		// Holds the code, message and headers together; the code is stored as a String so it
		// compares with "200".
		final Map parameters = new HashMap();
		final ByteArrayOutputStream body = new ByteArrayOutputStream();
		service.init(new HashMap());
		// An empty anonymous ServiceRequest is enough, since that interface declares no methods.
		service.doServe(new ServiceRequest() {
		}, new ServiceResponse() {
			public void setResponseCode(int code) {
				parameters.put("code", String.valueOf(code));
			}

			public void setResponseMessage(String message) {
				parameters.put("message", message);
			}

			public void setParameter(String name, String value) {
				parameters.put(name, value);
			}

			public OutputStream getResponseWriter() {
				return body;
			}
		});
		assertEquals("200", parameters.get("code"));
		assertEquals("OK", parameters.get("message"));
		assertEquals("text/html", parameters.get("Content-type"));
		// The declared length must equal the number of bytes actually written to the body.
		assertEquals(String.valueOf(body.size()), parameters.get("Content-length"));
		// The test uses > 0 rather than >= 0, so the name must appear somewhere after the very
		// first character.
		assertTrue(body.toString().indexOf(service.getName()) > 0);
	}

	@Test
	public void listenersHearOnlyRealChangesInOrder() {
		List heard = new LinkedList();
		service.init(new HashMap());
		ServiceStateListener first = recorder(heard, "a");
		service.addServiceStateListener(first);
		service.addServiceStateListener(recorder(heard, "b"));
		// The second start and second stop must notify nobody, because only real state changes are
		// reported; listeners are called in the order they were added.
		service.start();
		service.start();
		service.stop();
		service.stop();
		assertEquals(Arrays.asList(new String[] { "a2>3", "b2>3", "a3>2", "b3>2" }), heard);
		heard.clear();
		service.removeServiceStateListener(first);
		service.start();
		// Dispose from the started state reports 3>2 to the remaining listener b only; the final
		// status -999 reaches no listener, so it is checked directly.
		service.dispose();
		assertEquals(Arrays.asList(new String[] { "b2>3", "b3>2" }), heard);
		assertEquals(-999, service.getStatus());
	}

	private static ServiceStateListener recorder(final List heard, final String tag) {
		return new ServiceStateListener() {
			public void serviceStateChanged(Service s, int oldState, int newState) {
				// For example, listener "a" seeing state 2 become 3 records "a2>3".
				heard.add(tag + oldState + ">" + newState);
			}
		};
	}

	@Test
	public void startModeAndClasspathRules() {
		service.setStartMode(1001);
		// The value 5 is rejected and 1001 stays, as the next assertion shows.
		service.setStartMode(5);
		assertEquals(1001, service.getStartMode());
		service.setStartMode(1000);
		assertEquals(1000, service.getStartMode());
		// A null argument must produce an empty array rather than null.
		service.setClasspathEntries(null);
		assertEquals(0, service.getClasspathEntries().length);
	}

	@Test
	public void identityAndServiceHeaders() {
		assertEquals(TestService.class.getName(), service.getId());
		service.init(new HashMap());
		assertEquals(service.getName(), service.getServiceHeaders().get("BracketServiceName"));
		assertEquals(service.getVersion(), service.getServiceHeaders().get("BracketServiceVersion"));
	}
}
