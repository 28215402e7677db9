/*
 * Hands out the application Context from an AppModule, either through an instance's get() or the
 * static provideContext. Both pass the module's result through Checks.checkNotNull.
 */
package app.di;

import android.content.Context;

import checks.Checks;
import inject.ComponentFactory;

public final class ContextFactory implements ComponentFactory<Context> {
  private final AppModule module;

  public ContextFactory(AppModule module) {
    this.module = module;
  }

  public static ContextFactory create(AppModule module) {
    return new ContextFactory(module);
  }

  public static Context provideContext(AppModule instance) {
    return Checks.checkNotNull(instance.provideContext());
  }

  @Override
  public Context get() {
    return provideContext(module);
  }
}
