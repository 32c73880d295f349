// Stand-in for the activity factory provider of androidx.hilt:hilt-lifecycle-viewmodel (not served by the
// registry): the activity's default ViewModel factory over the app's assisted factories.
package androidx.hilt.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory {
    private ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory() {
    }

    public static ViewModelProvider.Factory provideFactory(Activity activity, Application application,
            Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactories) {
        ComponentActivity owner = (ComponentActivity) activity;
        Bundle defaultArgs = activity.getIntent() != null ? activity.getIntent().getExtras() : null;
        return new HiltViewModelFactory(owner, defaultArgs,
                new SavedStateViewModelFactory(application, owner, defaultArgs), viewModelFactories);
    }
}
