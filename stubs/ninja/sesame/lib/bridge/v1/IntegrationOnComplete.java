// Stand-in for the Sesame client library's integration callback (ninja.sesame.lib.bridge.v1),
// which no registry serves. The integration never runs here (see SesameFrontend).
package ninja.sesame.lib.bridge.v1;

public interface IntegrationOnComplete {
    void onComplete();
}
