/*
 * Holds the class name used as the lazy map key for KeyModule.provide.
 */
package app.quaviro.littlerelay.ui.screens.dashboard;

public final class DashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "app.quaviro.littlerelay.ui.screens.dashboard.DashboardViewModel";

  static DashboardViewModel keepFieldType;
}
