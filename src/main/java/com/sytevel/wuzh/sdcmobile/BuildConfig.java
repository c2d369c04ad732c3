package com.sytevel.wuzh.sdcmobile;

public final class BuildConfig {

    public static final String APPLICATION_ID = "com.chint.chintimc";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 34;
    public static final String VERSION_NAME = "0.1.191122.0826";
    public static final boolean DEBUG = false;
    public static final String SERVER_URL = "https://restapi.getui.com/";
    public static final String MASTERSECRET = "";

}
