/*
 * Produces BluetoothUtilImp objects from a Provider of the application Context, which is resolved
 * afresh inside each get() call.
 */
package app.quaviro.littlerelay.data.util;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BluetoothUtilImp_Factory implements Factory<BluetoothUtilImp> {
  private final Provider<Context> applicationContextProvider;

  private BluetoothUtilImp_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public BluetoothUtilImp get() {
    return newInstance(applicationContextProvider.get());
  }

  public static BluetoothUtilImp_Factory create(Provider<Context> applicationContextProvider) {
    return new BluetoothUtilImp_Factory(applicationContextProvider);
  }

  /**
   * Direct construction path for callers that already hold a Context; it passes the context
   * through unchanged and adds no null check.
   */
  public static BluetoothUtilImp newInstance(Context applicationContext) {
    return new BluetoothUtilImp(applicationContext);
  }
}
