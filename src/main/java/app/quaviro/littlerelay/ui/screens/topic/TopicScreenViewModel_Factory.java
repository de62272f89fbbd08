/*
 * Builds TopicScreenViewModel objects for the dependency graph. The create method wraps a
 * SettingRepository provider. Each get call then asks that provider for a repository and passes it
 * to newInstance, which calls the view model's constructor directly.
 */
package app.quaviro.littlerelay.ui.screens.topic;

import app.quaviro.littlerelay.domain.repository.SettingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TopicScreenViewModel_Factory implements Factory<TopicScreenViewModel> {
  private final Provider<SettingRepository> settingRepositoryProvider;

  private TopicScreenViewModel_Factory(Provider<SettingRepository> settingRepositoryProvider) {
    this.settingRepositoryProvider = settingRepositoryProvider;
  }

  @Override
  public TopicScreenViewModel get() {
    // The provider is queried on every call, so each new view model receives whatever repository
    // the provider currently supplies.
    return newInstance(settingRepositoryProvider.get());
  }

  public static TopicScreenViewModel_Factory create(
      Provider<SettingRepository> settingRepositoryProvider) {
    return new TopicScreenViewModel_Factory(settingRepositoryProvider);
  }

  public static TopicScreenViewModel newInstance(SettingRepository settingRepository) {
    return new TopicScreenViewModel(settingRepository);
  }
}
