package com.gallera.Launcher3DIcon.android;

public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean(null);
}
