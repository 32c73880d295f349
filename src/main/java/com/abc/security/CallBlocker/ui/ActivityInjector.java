package com.abc.security.CallBlocker.ui;

public interface ActivityInjector {
    /**
     * Called from InjectedActivity.onCreate on each activity creation.
     */
    void inject(MainActivity activity);
}
