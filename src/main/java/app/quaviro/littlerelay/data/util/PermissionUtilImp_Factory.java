/*
 * Supplies PermissionUtilImp objects built around the application Context taken from the Provider
 * that create() stores.
 */
package app.quaviro.littlerelay.data.util;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PermissionUtilImp_Factory implements Factory<PermissionUtilImp> {
  private final Provider<Context> applicationContextProvider;

  private PermissionUtilImp_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  /**
   * Every call resolves the provider and constructs a new PermissionUtilImp through newInstance();
   * between calls this factory keeps nothing but the provider.
   */
  @Override
  public PermissionUtilImp get() {
    return newInstance(applicationContextProvider.get());
  }

  public static PermissionUtilImp_Factory create(Provider<Context> applicationContextProvider) {
    return new PermissionUtilImp_Factory(applicationContextProvider);
  }

  public static PermissionUtilImp newInstance(Context applicationContext) {
    return new PermissionUtilImp(applicationContext);
  }
}
