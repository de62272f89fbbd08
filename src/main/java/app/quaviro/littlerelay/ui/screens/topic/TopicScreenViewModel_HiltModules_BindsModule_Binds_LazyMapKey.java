/*
 * Holds the fully qualified class name behind the binds method's lazy class key, along with a
 * field typed as TopicScreenViewModel.
 */
package app.quaviro.littlerelay.ui.screens.topic;

public final class TopicScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static TopicScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "app.quaviro.littlerelay.ui.screens.topic.TopicScreenViewModel";
}
