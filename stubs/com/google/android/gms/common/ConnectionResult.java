// Stand-in for Google Play services: the reason a GoogleApiClient could not connect. The
// stand-in client always connects (its APIs are served by the platform), so none is ever made.
package com.google.android.gms.common;

public final class ConnectionResult {
    private ConnectionResult() {
    }
}
