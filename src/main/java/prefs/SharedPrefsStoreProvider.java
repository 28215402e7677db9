/*
 * Builds a new SharedPrefsSettings on every get() call from a Context and a preferences name taken
 * from two other ComponentFactory instances. Their results are cast to Context and String, so
 * wiring a provider of another type fails with ClassCastException when get() runs, not at
 * construction.
 */
package prefs;

import android.content.Context;

import inject.ComponentFactory;

public final class SharedPrefsStoreProvider implements ComponentFactory {
  private final ComponentFactory contextProvider;
  private final ComponentFactory nameProvider;

  public SharedPrefsStoreProvider(ComponentFactory contextProvider, ComponentFactory nameProvider) {
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
  }

  @Override
  public SharedPrefsSettings get() {
    return createPrefs((Context) contextProvider.get(), (String) nameProvider.get());
  }

  public static SharedPrefsStoreProvider of(ComponentFactory contextProvider, ComponentFactory nameProvider){
    return new SharedPrefsStoreProvider(contextProvider, nameProvider);
  }

  public static SharedPrefsSettings createPrefs(Context context, String name) {
    return new SharedPrefsSettings(context, name);
  }
}
