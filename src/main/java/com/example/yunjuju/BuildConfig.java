package com.example.yunjuju;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
