package prefs;

import android.content.Context;

import v6.a_2;

/**
 * Builds a new SharedPrefsSettings on every get(), with no caching, from the context and name the
 * two providers supply.
 */
public final class SharedPrefsStoreProvider implements a_2 {
  private final a_2 contextProvider;
  private final a_2 nameProvider;

  public SharedPrefsStoreProvider(a_2 contextProvider, a_2 nameProvider) {
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
  }

  @Override
  public SharedPrefsSettings get() {
    // The casts throw ClassCastException if the providers return anything other than a Context and
    // a String.
    return createPrefs((Context) contextProvider.get(), (String) nameProvider.get());
  }

  public static SharedPrefsStoreProvider of(a_2 contextProvider, a_2 nameProvider){
    return new SharedPrefsStoreProvider(contextProvider, nameProvider);
  }

  public static SharedPrefsSettings createPrefs(Context context, String name) {
    return new SharedPrefsSettings(context, name);
  }
}
