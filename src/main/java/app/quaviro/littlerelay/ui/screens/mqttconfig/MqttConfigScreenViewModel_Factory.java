/*
 * Builds MqttConfigScreenViewModel objects for the dependency graph. The create method wraps a
 * SettingRepository provider. Each get call then asks that provider for a repository and passes it
 * to newInstance, which calls the view model's constructor directly.
 */
package app.quaviro.littlerelay.ui.screens.mqttconfig;

import app.quaviro.littlerelay.domain.repository.SettingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MqttConfigScreenViewModel_Factory implements Factory<MqttConfigScreenViewModel> {
  private final Provider<SettingRepository> settingRepositoryProvider;

  private MqttConfigScreenViewModel_Factory(Provider<SettingRepository> settingRepositoryProvider) {
    this.settingRepositoryProvider = settingRepositoryProvider;
  }

  @Override
  public MqttConfigScreenViewModel get() {
    // The provider is queried on every call, so each new view model receives whatever repository
    // the provider supplies at that moment.
    return newInstance(settingRepositoryProvider.get());
  }

  public static MqttConfigScreenViewModel_Factory create(
      Provider<SettingRepository> settingRepositoryProvider) {
    return new MqttConfigScreenViewModel_Factory(settingRepositoryProvider);
  }

  public static MqttConfigScreenViewModel newInstance(SettingRepository settingRepository) {
    return new MqttConfigScreenViewModel(settingRepository);
  }
}
