package org.zalnovio.fillerclassic;

public final class BuildConfig
{
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "org.zalnovio.fillerclassic";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "full";
    public static final int VERSION_CODE = 309;
    public static final String VERSION_NAME = "3.0.9";
    public static final boolean IS_PRO = false;
    public static final String RATE_URL_PREFIX = "https://play.google.com/store/apps/details?id=org.zalnovio.fillerclassic";
    public static final String ZALNOVIO_PAGE = "https://play.google.com/store/apps/developer?id=Sample+Developer";
}
