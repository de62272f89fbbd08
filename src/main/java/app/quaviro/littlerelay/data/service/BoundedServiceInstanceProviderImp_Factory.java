/*
 * Creates BoundedServiceInstanceProviderImp objects from a Provider of Context: create() stores
 * the provider, and get() resolves it and calls newInstance().
 */
package app.quaviro.littlerelay.data.service;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BoundedServiceInstanceProviderImp_Factory implements Factory<BoundedServiceInstanceProviderImp> {
  private final Provider<Context> contextProvider;

  private BoundedServiceInstanceProviderImp_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * The Context is fetched on every call, not at creation, so each call builds a new object with
   * whatever the provider returns at that moment.
   */
  @Override
  public BoundedServiceInstanceProviderImp get() {
    return newInstance(contextProvider.get());
  }

  public static BoundedServiceInstanceProviderImp_Factory create(Provider<Context> contextProvider) {
    return new BoundedServiceInstanceProviderImp_Factory(contextProvider);
  }

  public static BoundedServiceInstanceProviderImp newInstance(Context context) {
    return new BoundedServiceInstanceProviderImp(context);
  }
}
