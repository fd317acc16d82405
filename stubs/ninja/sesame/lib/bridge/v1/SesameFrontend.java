// Stand-in for the Sesame search app's client library (ninja.sesame.lib.bridge.v1), which no
// registry serves: no Sesame app is installed here, so the frontend is never connected.
package ninja.sesame.lib.bridge.v1;

public final class SesameFrontend {
    private SesameFrontend() {
    }

    /**
     * True only while a bridge to the Sesame app is bound; this stand-in has no app to bind to.
     */
    public static boolean isConnected() {
        return false;
    }
}
