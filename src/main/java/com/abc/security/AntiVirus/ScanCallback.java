/*
 * Called on the main thread when a ScanTask runs to its end, never when stopped.
 */
package com.abc.security.AntiVirus;

public interface ScanCallback {
	void onFinished();
}
