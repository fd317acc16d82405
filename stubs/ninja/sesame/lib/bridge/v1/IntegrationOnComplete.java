// Stand-in for the Sesame launcher-integration library (ninja.sesame.lib.bridge.v1), which no
// package registry serves: the callback told when an integration attempt has finished.
package ninja.sesame.lib.bridge.v1;

public interface IntegrationOnComplete {
    void onComplete(boolean connected);
}
