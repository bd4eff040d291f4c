/* Stand-in for the gateway client SDK: marker of request and response data objects. */
package mtopsdk.mtop.domain;

public interface IMTOPDataObject {
}
