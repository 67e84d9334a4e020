// Stand-in for the host's contract: the request a host hands to Service.doServe.
package bracket.webservices.client;

public interface ServiceRequest {
}
