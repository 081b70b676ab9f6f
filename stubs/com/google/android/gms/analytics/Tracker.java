/*
 * Stand-in for Google's analytics library (com.google.android.gms.analytics): a tracker that sends nothing anywhere.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

	public void enableAutoActivityTracking(boolean enabled) {
	}

	public void setSampleRate(double sampleRate) {
	}

	public void enableExceptionReporting(boolean enabled) {
	}

	public void setSessionTimeout(long sessionTimeout) {
	}

	public void send(Map<String, String> params) {
	}
}
