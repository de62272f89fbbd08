/*
 * Builds BleConfigScreenViewModel objects with a SettingRepository taken from a Provider. create()
 * stores the provider, and get() resolves it and then calls newInstance(), which holds the only
 * constructor call.
 */
package app.quaviro.littlerelay.ui.screens.bleconfig;

import app.quaviro.littlerelay.domain.repository.SettingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BleConfigScreenViewModel_Factory implements Factory<BleConfigScreenViewModel> {
  private final Provider<SettingRepository> settingRepositoryProvider;

  private BleConfigScreenViewModel_Factory(
      Provider<SettingRepository> settingRepositoryProvider) {
    this.settingRepositoryProvider = settingRepositoryProvider;
  }

  /**
   * Nothing is cached here: each call yields a new view model, so keeping one alive across calls
   * depends on whoever holds the result.
   */
  @Override
  public BleConfigScreenViewModel get() {
    return newInstance(settingRepositoryProvider.get());
  }

  public static BleConfigScreenViewModel_Factory create(
      Provider<SettingRepository> settingRepositoryProvider) {
    return new BleConfigScreenViewModel_Factory(settingRepositoryProvider);
  }

  public static BleConfigScreenViewModel newInstance(SettingRepository settingRepository) {
    return new BleConfigScreenViewModel(settingRepository);
  }
}
