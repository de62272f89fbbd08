/*
 * Dagger factory for the KeyModule entry of DeviceServicesScreenViewModel. get and the static
 * provide both return KeyModule.provide, which is always true, and create always hands out one
 * shared instance.
 */
package app.quaviro.littlerelay.ui.screens.deviceservices;

import dagger.internal.Factory;

public final class DeviceServicesScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DeviceServicesScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeviceServicesScreenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The single instance is made when this holder class is first initialized, which is on the first
   * create call.
   */
  private static final class InstanceHolder {
    static final DeviceServicesScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceServicesScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
