/*
 * Builds a SettingRepositoryImp from a Context and a CoroutineDispatcher, each pulled from its own
 * Provider at the moment get() runs. create() wraps the two providers, and newInstance() is the
 * direct constructor path that needs no providers at all.
 */
package app.quaviro.littlerelay.data.repository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SettingRepositoryImp_Factory implements Factory<SettingRepositoryImp> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private SettingRepositoryImp_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Each call asks both providers afresh and constructs a new repository, so any reuse or scoping
   * must come from whatever wraps this factory.
   */
  @Override
  public SettingRepositoryImp get() {
    return newInstance(contextProvider.get(), ioDispatcherProvider.get());
  }

  public static SettingRepositoryImp_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new SettingRepositoryImp_Factory(contextProvider, ioDispatcherProvider);
  }

  public static SettingRepositoryImp newInstance(Context context,
      CoroutineDispatcher ioDispatcher) {
    return new SettingRepositoryImp(context, ioDispatcher);
  }
}
