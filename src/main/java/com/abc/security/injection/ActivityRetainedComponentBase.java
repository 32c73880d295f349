/*
 * Forwards the request for an activity component builder to the abstract activityBuilder, which a
 * subclass implements. ActivityComponentManager reaches it by casting this component to
 * ActivityComponentBuilderEntryPoint, so each activity's component is built from here.
 */
package com.abc.security.injection;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Retained (per-activity, survives configuration changes) component: it builds the activity
 * components.
 */
public abstract class ActivityRetainedComponentBase implements ActivityRetainedComponent, GeneratedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint {

    public abstract ActivityComponentBuilder activityBuilder();

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return activityBuilder();
    }
}
