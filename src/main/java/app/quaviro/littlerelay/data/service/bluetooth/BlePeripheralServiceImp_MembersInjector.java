/*
 * Fills the settingRepository field of an existing BlePeripheralServiceImp rather than
 * constructing it; injectMembers() resolves the stored provider and hands the result to the static
 * setter.
 */
package app.quaviro.littlerelay.data.service.bluetooth;

import app.quaviro.littlerelay.domain.repository.SettingRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BlePeripheralServiceImp_MembersInjector implements MembersInjector<BlePeripheralServiceImp> {
  private final Provider<SettingRepository> settingRepositoryProvider;

  private BlePeripheralServiceImp_MembersInjector(
      Provider<SettingRepository> settingRepositoryProvider) {
    this.settingRepositoryProvider = settingRepositoryProvider;
  }

  @Override
  public void injectMembers(BlePeripheralServiceImp instance) {
    injectSettingRepository(instance, settingRepositoryProvider.get());
  }

  public static MembersInjector<BlePeripheralServiceImp> create(
      Provider<SettingRepository> settingRepositoryProvider) {
    return new BlePeripheralServiceImp_MembersInjector(settingRepositoryProvider);
  }

  /**
   * Writes straight to the field, so that field must stay visible from this package; a null
   * argument is simply stored, since nothing here checks it.
   */
  public static void injectSettingRepository(BlePeripheralServiceImp instance,
      SettingRepository settingRepository) {
    instance.settingRepository = settingRepository;
  }
}
