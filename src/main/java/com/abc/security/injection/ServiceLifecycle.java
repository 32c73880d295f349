/*
 * Contract for attaching a service with its intent and for handling intents by action name.
 */
package com.abc.security.injection;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

public interface ServiceLifecycle {

    void attachService(Context context, Service service, Intent intent);

    void handleAction(Context context, Intent intent, String actionName);

}
