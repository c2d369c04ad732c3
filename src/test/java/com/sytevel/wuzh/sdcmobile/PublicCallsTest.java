/*
 * Calls static helpers and singletons directly, without building activities. It covers theme
 * colour sets, ad height from App's screen width, error code text, and the server that
 * ServerManager picks. App.getApplication() is shared state, and the ad test writes screenWidth on
 * it.
 */
package com.sytevel.wuzh.sdcmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.sytevel.wuzh.sdcmobile.app.App;
import com.sytevel.wuzh.sdcmobile.app.Config;
import com.sytevel.wuzh.sdcmobile.http.ErrorCodeExplain;
import com.sytevel.wuzh.sdcmobile.manager.ServerManager;
import com.sytevel.wuzh.sdcmobile.manager.ServerModel.ProdServer;
import com.sytevel.wuzh.sdcmobile.theme.ThemeColor;
import com.sytevel.wuzh.sdcmobile.theme.ThemeColorCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {

    @Test
    public void themeColorSetsResolveToColours() {
        ThemeColorCenter center = new ThemeColorCenter();
        Resources res = App.getApplication().getResources();
        // Each of the three sets must be non-empty, and its first entry must name a resource of
        // type color, not just any resource.
        for (ThemeColor set : new ThemeColor[]{center.themeColorLight, center.themeColorDark, center.themeColorVeryDark}) {
            assertTrue(set.getCount() > 0);
            assertEquals("color", res.getResourceTypeName(set.getResourceId(0)));
        }
    }

    @Test
    public void adHeightKeepsTheRatioAtScreenWidth() {
        // screenWidth is a public field set directly here, and getAdHeight must turn a width of
        // 1080 into exactly 496.
        App.getApplication().screenWidth = 1080;
        assertEquals(496, Config.getAdHeight());
    }

    @Test
    public void errorCodesExplainOrFallBack() {
        assertEquals("用户名或密码不正确", ErrorCodeExplain.explain(42001));
        assertEquals("登录失效,请重新登录", ErrorCodeExplain.explain(ErrorCodeExplain.ERROR_SESSION));
        // 200 is not one of the explained codes, so the fallback text is expected.
        assertEquals("未捕获错误", ErrorCodeExplain.explain(200));
    }

    @Test
    public void releaseBuildUsesTheProductionServerAtTheSetting() {
        // The expected API URL is built from the backend's base URL plus "/marketingcloud", so it
        // follows wherever Start.backend() points.
        String url = Start.backend().baseUrl() + "/marketingcloud";
        assertTrue(ServerManager.getInstance().getServer() instanceof ProdServer);
        assertEquals(url, ServerManager.getInstance().getServer().getApiUrl());
    }
}
