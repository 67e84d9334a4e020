// Stand-in for the host's service contract: the methods a host calls on a loaded service.
package bracket.webservices.client;

import java.awt.Component;
import java.util.Map;

public interface Service {
	void init(Map serviceParameters);

	boolean start();

	boolean stop();

	boolean dispose();

	void doServe(ServiceRequest request, ServiceResponse response) throws Exception;

	void addServiceStateListener(ServiceStateListener listener);

	void removeServiceStateListener(ServiceStateListener listener);

	String getId();

	String getName();

	String getVersion();

	String getDescription();

	String getLastStatusString();

	int getStatus();

	int getStartMode();

	void setStartMode(int mode);

	String[] getClasspathEntries();

	void setClasspathEntries(String[] classpathEntries);

	Map getServiceHeaders();

	Component getGUI();
}
