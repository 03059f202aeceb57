package org.cocos2dx.WaCao_7;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
