/*
 * Holds the fully qualified class name that Dagger uses as the lazy map key for KeyModule.provide.
 */
package app.quaviro.littlerelay.ui.screens.deviceservices;

public final class DeviceServicesScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "app.quaviro.littlerelay.ui.screens.deviceservices.DeviceServicesScreenViewModel";

  static DeviceServicesScreenViewModel keepFieldType;
}
