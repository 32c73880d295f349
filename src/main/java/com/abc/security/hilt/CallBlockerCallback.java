/*
 * Declares one method that hands a CallBlockerFragment to the implementer once the fragment is
 * ready.
 */
package com.abc.security.hilt;

public interface CallBlockerCallback {

    void onFragmentReady(CallBlockerFragment fragment);
}
