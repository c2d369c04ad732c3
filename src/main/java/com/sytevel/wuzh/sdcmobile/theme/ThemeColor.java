/*
 * Wraps a typed array resource of theme entries, loaded once through the application's resources
 * in the constructor. Colour resource ids, drawables and the entry count are then read from that
 * array by index.
 */
package com.sytevel.wuzh.sdcmobile.theme;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.sytevel.wuzh.sdcmobile.R;
import com.sytevel.wuzh.sdcmobile.app.App;

/**
 * Theme Color
 */

public class ThemeColor {
    public TypedArray themeColors;

    public ThemeColor(int array_id) {
        Resources res = App.getApplication().getResources();
        themeColors = res.obtainTypedArray(array_id);
    }

    /**
     * 获取颜色资源
     *
     * @param index index
     * @return resource id
     */
    public int getResourceId(int index) {
        // If the entry at index is not a resource reference, the colour value of colorPrimary is
        // returned in its place.
        return themeColors.getResourceId(index, App.getApplication().getResources().getColor(R.color.colorPrimary));
    }

    /**
     * 获取drawable资源
     *
     * @param index index
     * @return drawable
     */
    public Drawable getDrawable(int index) {
        return themeColors.getDrawable(index);
    }

    /**
     * 主题色个数
     */
    public int getCount() {
        return themeColors.length();
    }
}
