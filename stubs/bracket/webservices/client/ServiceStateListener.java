// Stand-in for the host's contract: told of each change of a service's state.
package bracket.webservices.client;

public interface ServiceStateListener {
	void serviceStateChanged(Service service, int oldState, int newState);
}
