package com.xuexiang.xupdate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in (stubs/) for the update library, which no registry serves: asks the update URL with
 * real OkHttp, lets the parser read the answer and, when it has an update, shows a prompt with the
 * new version, the release note and an update button that opens the download URL. A prompt for an
 * entity that is not ignorable cannot be dismissed without updating.
 */
public class XUpdate {
    private static final String TAG = "XUpdate";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public static class Builder implements IUpdateParseCallback {
        private final Context context;
        private String updateUrl;
        private int themeColor = Color.BLUE;
        private int topResId;
        private IUpdateParser parser;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder promptThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder promptTopResId(int topResId) {
            this.topResId = topResId;
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        public void update() {
            final Handler main = new Handler(Looper.getMainLooper());
            CLIENT.newCall(new Request.Builder().url(updateUrl).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, "update check failed", e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String json = response.body().string();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (parser.isAsyncParser()) {
                                    parser.parseJson(json, Builder.this);
                                } else {
                                    onParseResult(parser.parseJson(json));
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "update answer not understood", e);
                            }
                        }
                    });
                }
            });
        }

        @Override
        public void onParseResult(final UpdateEntity entity) {
            if (entity == null || !entity.isHasUpdate()) {
                return;
            }
            final Dialog dialog = new Dialog(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Color.WHITE);
            ImageView top = new ImageView(context);
            top.setImageResource(topResId);
            top.setBackgroundColor(themeColor);
            layout.addView(top);
            TextView title = new TextView(context);
            title.setText("是否升级到" + entity.getVersionName() + "版本？");
            title.setPadding(32, 24, 32, 8);
            layout.addView(title);
            TextView content = new TextView(context);
            content.setText(entity.getUpdateContent());
            content.setPadding(32, 8, 32, 24);
            layout.addView(content);
            Button update = new Button(context);
            update.setText("升级");
            update.setTextColor(Color.WHITE);
            update.setBackgroundColor(themeColor);
            update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(entity.getDownloadUrl())));
                }
            });
            layout.addView(update);
            if (entity.isIgnorable()) {
                Button ignore = new Button(context);
                ignore.setText("忽略此版本");
                ignore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                layout.addView(ignore);
            }
            dialog.setContentView(layout);
            dialog.setCancelable(entity.isIgnorable());
            dialog.show();
        }
    }
}
