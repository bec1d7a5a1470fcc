/*
 * Single-method factory that builds a ViewModel from a SavedStateHandle.
 */
package viewmodel;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public interface ViewModelCreator {
    ViewModel create(SavedStateHandle savedStateHandle);
}
