/*
 * Builds BridgeLogScreenViewModel objects for Dagger. create stores a provider of
 * BoundedServiceInstanceProvider, and each get call asks that provider for a value and passes it
 * to newInstance, which calls the constructor. Each get therefore yields a new view model, even if
 * the provider returns the same service object every time.
 */
package app.quaviro.littlerelay.ui.screens.bridgelog;

import app.quaviro.littlerelay.domain.service.BoundedServiceInstanceProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BridgeLogScreenViewModel_Factory implements Factory<BridgeLogScreenViewModel> {
  private final Provider<BoundedServiceInstanceProvider> boundedServiceInstanceProvider;

  private BridgeLogScreenViewModel_Factory(
      Provider<BoundedServiceInstanceProvider> boundedServiceInstanceProvider) {
    this.boundedServiceInstanceProvider = boundedServiceInstanceProvider;
  }

  @Override
  public BridgeLogScreenViewModel get() {
    // The provider is read here, at each get, not in create, so a missing binding only shows up
    // when a view model is requested.
    return newInstance(boundedServiceInstanceProvider.get());
  }

  public static BridgeLogScreenViewModel_Factory create(
      Provider<BoundedServiceInstanceProvider> boundedServiceInstanceProvider) {
    return new BridgeLogScreenViewModel_Factory(boundedServiceInstanceProvider);
  }

  public static BridgeLogScreenViewModel newInstance(
      BoundedServiceInstanceProvider boundedServiceInstanceProvider) {
    return new BridgeLogScreenViewModel(boundedServiceInstanceProvider);
  }
}
