/*
 * Builds DeviceServicesScreenViewModel objects for Dagger from one dependency, the bounded service
 * provider. create wraps the Dagger provider, and each get reads it and passes the value to
 * newInstance, which calls the constructor. A new view model results from every get call.
 */
package app.quaviro.littlerelay.ui.screens.deviceservices;

import app.quaviro.littlerelay.domain.service.BoundedServiceInstanceProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeviceServicesScreenViewModel_Factory implements Factory<DeviceServicesScreenViewModel> {
  private final Provider<BoundedServiceInstanceProvider> serviceProvider;

  private DeviceServicesScreenViewModel_Factory(
      Provider<BoundedServiceInstanceProvider> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public DeviceServicesScreenViewModel get() {
    // The dependency is looked up at each get, not when the factory is created.
    return newInstance(serviceProvider.get());
  }

  public static DeviceServicesScreenViewModel_Factory create(
      Provider<BoundedServiceInstanceProvider> serviceProvider) {
    return new DeviceServicesScreenViewModel_Factory(serviceProvider);
  }

  public static DeviceServicesScreenViewModel newInstance(
      BoundedServiceInstanceProvider serviceProvider) {
    return new DeviceServicesScreenViewModel(serviceProvider);
  }
}
