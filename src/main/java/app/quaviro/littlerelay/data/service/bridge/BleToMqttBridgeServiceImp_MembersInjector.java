/*
 * Sets the boundedServiceInstanceProvider field on an existing BleToMqttBridgeServiceImp. create()
 * captures a Provider, and each injectMembers() call resolves it once and passes the value to the
 * static setter.
 */
package app.quaviro.littlerelay.data.service.bridge;

import app.quaviro.littlerelay.domain.service.BoundedServiceInstanceProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BleToMqttBridgeServiceImp_MembersInjector implements MembersInjector<BleToMqttBridgeServiceImp> {
  private final Provider<BoundedServiceInstanceProvider> boundedServiceInstanceProvider;

  private BleToMqttBridgeServiceImp_MembersInjector(
      Provider<BoundedServiceInstanceProvider> boundedServiceInstanceProvider) {
    this.boundedServiceInstanceProvider = boundedServiceInstanceProvider;
  }

  /**
   * Calling this again on the same instance overwrites the field with whatever the provider
   * returns at that moment.
   */
  @Override
  public void injectMembers(BleToMqttBridgeServiceImp instance) {
    injectBoundedServiceInstanceProvider(instance, boundedServiceInstanceProvider.get());
  }

  public static MembersInjector<BleToMqttBridgeServiceImp> create(
      Provider<BoundedServiceInstanceProvider> boundedServiceInstanceProvider) {
    return new BleToMqttBridgeServiceImp_MembersInjector(boundedServiceInstanceProvider);
  }

  /**
   * Plain field assignment with no null check, so the field ends up holding exactly the argument
   * given.
   */
  public static void injectBoundedServiceInstanceProvider(BleToMqttBridgeServiceImp instance,
      BoundedServiceInstanceProvider boundedServiceInstanceProvider) {
    instance.boundedServiceInstanceProvider = boundedServiceInstanceProvider;
  }
}
