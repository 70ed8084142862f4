/*
 * Wraps ViewModelProvider so that one screen, an activity or a fragment, is both the store that
 * keeps the ViewModel and the lifecycle it is tied to. Both overloads funnel into get, which hands
 * the owner over only when the type extends BaseViewModel.
 */
package norrator.hello.library.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * 描述：取得界面的 ViewModel；BaseViewModel 的子类同时得到界面的 LifecycleOwner
 */
public class LViewModelProviders {

    public static <T extends ViewModel> T of(FragmentActivity activity, Class<T> clazz) {
        return get(activity, activity, clazz);
    }

    public static <T extends ViewModel> T of(Fragment fragment, Class<T> clazz) {
        return get(fragment, fragment, clazz);
    }

    /**
     * The same owner gets the same instance back; each call hands it the owner again.
     */
    private static <T extends ViewModel> T get(ViewModelStoreOwner storeOwner, LifecycleOwner lifecycleOwner, Class<T> clazz) {
        // The provider returns the instance already stored for this class and owner, so a
        // ViewModel kept across recreation receives the current owner here.
        T viewModel = new ViewModelProvider(storeOwner).get(clazz);
        // ViewModels of other types are returned untouched, with no owner set.
        if (viewModel instanceof BaseViewModel) {
            ((BaseViewModel) viewModel).setLifecycleOwner(lifecycleOwner);
        }
        return viewModel;
    }

}
