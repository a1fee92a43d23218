/*
 * Supplies MainRepository objects for injection. get(), provideInstance() and newMainRepository()
 * each build a new repository every time, while create() always returns the one shared factory
 * instance.
 */
package com.jallero.laola.data.repository;

import dagger.internal.Factory;

public final class MainRepository_Factory implements Factory<MainRepository> {
  private static final MainRepository_Factory INSTANCE = new MainRepository_Factory();

  @Override
  public MainRepository get() {
    return provideInstance();
  }

  public static MainRepository provideInstance() {
    return new MainRepository();
  }

  public static MainRepository_Factory create() {
    return INSTANCE;
  }

  public static MainRepository newMainRepository() {
    return new MainRepository();
  }
}
