/*
 * Turns the server's update-config JSON into an XUpdate UpdateEntity by collecting the key/value
 * pairs under "data" and comparing the advertised version code with the installed one. Only the
 * synchronous parseJson does the work, because isAsyncParser returns false.
 */
package com.sytevel.wuzh.sdcmobile.http;

import com.sytevel.wuzh.sdcmobile.app.App;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.utils.UpdateUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自定义更新信息解析
 */
public class CustomUpdateParser implements IUpdateParser {
    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        JSONArray config_array = jsonObject.getJSONArray("data");

        // Later entries with a repeated paramsKey overwrite earlier ones.
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < config_array.length(); i++) {
            JSONObject value = config_array.getJSONObject(i);
            map.put(value.getString("paramsKey"), value.getString("paramsValue"));
        }


        int curVersion = UpdateUtils.getVersionCode(App.getApplication());
        String url = map.get("Android_dUrl");
        String versionCode = map.get("Android_versionCode");
        String releaseNote = map.get("Android_releaseNote");
        String versionName = map.get("Android_versionName");

        boolean isNewVersion = true;
        // Example: installed 5 and remote "6" gives an update, while remote "5" or lower gives
        // none. A missing or non-numeric Android_versionCode makes parseInt throw, and that
        // exception propagates to the caller.
        if (curVersion >= Integer.parseInt(versionCode)) {
            isNewVersion = false;
        }

        return new UpdateEntity()
                .setHasUpdate(isNewVersion)
                .setIsIgnorable(false)
                .setVersionCode(Integer.parseInt(versionCode))
                .setVersionName(versionName)
                .setUpdateContent(releaseNote)
                .setDownloadUrl(url);
    }

    @Override
    public void parseJson(String json, IUpdateParseCallback callback) throws Exception {

    }

    /**
     * Returning false selects the synchronous parseJson(String) above, so the callback overload is
     * left empty.
     */
    @Override
    public boolean isAsyncParser() {
        return false;
    }
}
