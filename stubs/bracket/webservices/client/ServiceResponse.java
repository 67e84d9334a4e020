// Stand-in for the host's contract: the response a host hands to Service.doServe.
package bracket.webservices.client;

import java.io.OutputStream;

public interface ServiceResponse {
	void setResponseCode(int code);

	void setResponseMessage(String message);

	void setParameter(String name, String value);

	OutputStream getResponseWriter();
}
