/*
 * Builds DashboardViewModel objects for Dagger from four dependencies: the bounded service
 * provider, the setting repository, the permissions helper and the Bluetooth helper. create only
 * stores the four providers. Each get call reads all of them and hands the values to newInstance,
 * which calls the constructor, so every get yields a new view model.
 */
package app.quaviro.littlerelay.ui.screens.dashboard;

import app.quaviro.littlerelay.domain.repository.SettingRepository;
import app.quaviro.littlerelay.domain.service.BoundedServiceInstanceProvider;
import app.quaviro.littlerelay.domain.util.BluetoothUtil;
import app.quaviro.littlerelay.domain.util.PermissionsUtil;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  private final Provider<BoundedServiceInstanceProvider> boundedServiceInstanceProvider;

  private final Provider<SettingRepository> settingRepositoryProvider;

  private final Provider<PermissionsUtil> permissionsUtilProvider;

  private final Provider<BluetoothUtil> bluetoothUtilProvider;

  private DashboardViewModel_Factory(
      Provider<BoundedServiceInstanceProvider> boundedServiceInstanceProvider,
      Provider<SettingRepository> settingRepositoryProvider,
      Provider<PermissionsUtil> permissionsUtilProvider,
      Provider<BluetoothUtil> bluetoothUtilProvider) {
    this.boundedServiceInstanceProvider = boundedServiceInstanceProvider;
    this.settingRepositoryProvider = settingRepositoryProvider;
    this.permissionsUtilProvider = permissionsUtilProvider;
    this.bluetoothUtilProvider = bluetoothUtilProvider;
  }

  @Override
  public DashboardViewModel get() {
    // Java evaluates these arguments left to right, so the providers are read in constructor
    // order. If one of them throws, the providers after it are not read and no view model is
    // built. The argument order must match the DashboardViewModel constructor, or values reach the
    // wrong parameters.
    return newInstance(boundedServiceInstanceProvider.get(), settingRepositoryProvider.get(), permissionsUtilProvider.get(), bluetoothUtilProvider.get());
  }

  /**
   * No dependency is resolved here, so the providers may still be unable to supply values at this
   * point, as long as they can by the first get.
   */
  public static DashboardViewModel_Factory create(
      Provider<BoundedServiceInstanceProvider> boundedServiceInstanceProvider,
      Provider<SettingRepository> settingRepositoryProvider,
      Provider<PermissionsUtil> permissionsUtilProvider,
      Provider<BluetoothUtil> bluetoothUtilProvider) {
    return new DashboardViewModel_Factory(boundedServiceInstanceProvider, settingRepositoryProvider, permissionsUtilProvider, bluetoothUtilProvider);
  }

  /**
   * newInstance takes values that are already resolved and calls the constructor with no provider
   * lookup. get uses it after reading the providers.
   */
  public static DashboardViewModel newInstance(
      BoundedServiceInstanceProvider boundedServiceInstanceProvider,
      SettingRepository settingRepository, PermissionsUtil permissionsUtil,
      BluetoothUtil bluetoothUtil) {
    return new DashboardViewModel(boundedServiceInstanceProvider, settingRepository, permissionsUtil, bluetoothUtil);
  }
}
