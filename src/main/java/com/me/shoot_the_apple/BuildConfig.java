package com.me.shoot_the_apple;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
