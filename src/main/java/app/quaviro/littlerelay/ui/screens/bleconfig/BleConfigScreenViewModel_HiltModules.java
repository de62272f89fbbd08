/*
 * Registers BleConfigScreenViewModel in two maps keyed lazily by its class: BindsModule puts the
 * view model under ViewModel, and KeyModule puts a Boolean flag.
 */
package app.quaviro.littlerelay.ui.screens.bleconfig;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BleConfigScreenViewModel_HiltModules {
  private BleConfigScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BleConfigScreenViewModel.class)
    public abstract ViewModel binds(BleConfigScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true, so this entry contributes only its class key to the Boolean map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(BleConfigScreenViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
