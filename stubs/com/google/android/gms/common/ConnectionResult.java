// Stand-in for the sign-in service's connection result.
package com.google.android.gms.common;

public class ConnectionResult {
}
