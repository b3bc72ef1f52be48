// Stand-in for Play services (not available here).
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
