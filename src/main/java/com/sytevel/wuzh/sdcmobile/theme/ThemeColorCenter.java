/*
 * Builds three ThemeColor sets, light, dark and very dark, each from its own array resource at
 * construction.
 */
package com.sytevel.wuzh.sdcmobile.theme;

import com.sytevel.wuzh.sdcmobile.R;

public class ThemeColorCenter {
    public ThemeColor themeColorLight = new ThemeColor(R.array.plain_arr);
    public ThemeColor themeColorDark = new ThemeColor(R.array.plain_arr_dark);
    public ThemeColor themeColorVeryDark = new ThemeColor(R.array.plain_arr_very_dark);
}
