/*
 * Registers DeviceServicesScreenViewModel in Dagger maps keyed lazily by class. BindsModule adds
 * the view model to the ViewModel map. KeyModule adds the constant true under the same class key,
 * so the key map shows that this class has a view model binding.
 */
package app.quaviro.littlerelay.ui.screens.deviceservices;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DeviceServicesScreenViewModel_HiltModules {
  private DeviceServicesScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DeviceServicesScreenViewModel.class)
    public abstract ViewModel binds(DeviceServicesScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DeviceServicesScreenViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
