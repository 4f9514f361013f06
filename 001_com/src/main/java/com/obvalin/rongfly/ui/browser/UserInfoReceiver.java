/*
 * Answers the page's avatar query from a broadcast. For broadcasts tagged AS_BROWSER it reads each
 * listed user's portrait file and encodes it as a base64 PNG data URI. Each entry, with the
 * display name, is stored under the URI the activity cached for that user's phone number. The
 * collected map is then handed to the UI thread, where it is sent to the page as JSON.
 */
package com.obvalin.rongfly.ui.browser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.service.UserInfoFor3th;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

class UserInfoReceiver extends BroadcastReceiver {
    final RFBrowserActivity activity;

    UserInfoReceiver(RFBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The AS extra must be present, since equals is called on it; other values make the
        // broadcast do nothing.
        String as = intent.getStringExtra("com.obvalin.rongfly.core.service.extra.AS");

        // 响应头像查询
        if (as.equals("AS_BROWSER")) {
            // 所有用户头像处理
            List<UserInfoFor3th> users = intent.getParcelableArrayListExtra("com.obvalin.rongfly.core.service.extra.INFO");
            @SuppressWarnings("ConstantConditions")

            RFBrowserActivity.H5UserThumbResult result = activity.new H5UserThumbResult();
            result.msg = "success"; // 默认成功

            for (UserInfoFor3th user : users) {
                String base64Str = "";
                // base64Str stays empty when the portrait path is null, the file is missing or
                // empty, the read falls short or reading throws, so the user is still listed,
                // without an image.
                if (user.getPortrait() != null) {
                    File file = new File(user.getPortrait());
                    if (file.exists()) {
                        try {
                            int size = (int) file.length();
                            if (size > 0) {
                                FileInputStream fis = new FileInputStream(file);
                                try {
                                    byte[] buff = new byte[size];
                                    // A single read must return the whole file; a shorter read
                                    // leaves the avatar empty instead of sending partial data.
                                    int len = fis.read(buff);
                                    if (len == size) {
                                        // The data URI is always labelled image/png, whatever the
                                        // file's actual format.
                                        base64Str = "data:image/png;base64," + Base64.encodeToString(buff, Base64.NO_WRAP);
                                    }
                                } finally {
                                    fis.close();
                                }
                            }
                        } catch (Exception e) {
                            LogObvalin.e(RFBrowserActivity.TAG, "读取头像时异常", e);
                        }
                    }
                }

                //获取添加一个用户头像数据
                String uri = activity.mUriCache.get(user.getPhone());
                result.data.put(uri, activity.new H5UserInfo(base64Str, user.getDisplayName()));
            }

            // An empty user list posts nothing, so the page's callback is not called.
            if (result.data.size() > 0) {
                activity.runOnUiThread(new UserThumbsRunnable(this, result));
            }
        }
    }
}
