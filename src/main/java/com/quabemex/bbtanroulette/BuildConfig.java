package com.quabemex.bbtanroulette;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
