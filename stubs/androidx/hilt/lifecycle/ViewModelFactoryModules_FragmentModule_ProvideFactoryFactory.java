// Stand-in for the fragment factory provider of androidx.hilt:hilt-lifecycle-viewmodel (not served by the
// registry): the fragment's default ViewModel factory over the app's assisted factories.
package androidx.hilt.lifecycle;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory {
    private ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory() {
    }

    public static ViewModelProvider.Factory provideFactory(Fragment fragment, Application application,
            Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactories) {
        return new HiltViewModelFactory(fragment, fragment.getArguments(),
                new SavedStateViewModelFactory(application, fragment, fragment.getArguments()), viewModelFactories);
    }
}
