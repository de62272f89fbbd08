/*
 * Assigns a SettingRepository to the settingRepository field of an MqttServiceImp after the
 * service exists, taking the value from the Provider captured by create().
 */
package app.quaviro.littlerelay.data.service.mqtt;

import app.quaviro.littlerelay.domain.repository.SettingRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MqttServiceImp_MembersInjector implements MembersInjector<MqttServiceImp> {
  private final Provider<SettingRepository> settingRepositoryProvider;

  private MqttServiceImp_MembersInjector(Provider<SettingRepository> settingRepositoryProvider) {
    this.settingRepositoryProvider = settingRepositoryProvider;
  }

  /**
   * Resolves the provider on each call, so the field gets whatever instance the provider yields
   * then, shared or new depending on its binding.
   */
  @Override
  public void injectMembers(MqttServiceImp instance) {
    injectSettingRepository(instance, settingRepositoryProvider.get());
  }

  public static MembersInjector<MqttServiceImp> create(
      Provider<SettingRepository> settingRepositoryProvider) {
    return new MqttServiceImp_MembersInjector(settingRepositoryProvider);
  }

  public static void injectSettingRepository(MqttServiceImp instance,
      SettingRepository settingRepository) {
    instance.settingRepository = settingRepository;
  }
}
