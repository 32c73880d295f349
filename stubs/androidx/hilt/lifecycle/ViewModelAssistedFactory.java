// Stand-in for androidx.hilt.lifecycle.ViewModelAssistedFactory (androidx.hilt:hilt-lifecycle-viewmodel,
// not served by the registry): builds one ViewModel type from its SavedStateHandle.
package androidx.hilt.lifecycle;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public interface ViewModelAssistedFactory<T extends ViewModel> {
    T create(SavedStateHandle handle);
}
