/*
 * Contract for handling a received intent together with a second intent.
 */
package com.abc.security.injection;

import android.content.Context;
import android.content.Intent;

public interface ReceiverCallback {

    void onHandle(Context context, Intent intent, Intent intentData);

}
