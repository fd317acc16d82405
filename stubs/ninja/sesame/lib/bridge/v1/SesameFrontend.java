// Stand-in for the Sesame launcher-integration library (ninja.sesame.lib.bridge.v1), which no
// package registry serves. Without the Sesame app's service to bind to, it is never connected.
package ninja.sesame.lib.bridge.v1;

public final class SesameFrontend {
    private SesameFrontend() {}

    public static boolean isConnected() {
        return false;
    }
}
