/*
 * Copies a fixed list of bundled Lua scripts and data files from the assets folder v6sdk/ into a
 * directory on disk, keeping their relative subpaths. Its one method walks mScriptList in order.
 * For each entry it creates missing parent directories, streams the asset into the target file,
 * and overwrites any earlier copy. A failure on one entry is logged under TAG and the loop moves
 * on to the next entry, so a run can finish with only some files present.
 */
package com.obvalin.v6sdk;

import android.content.Context;

import com.obvalin.androidbase.utils.log.LogObvalin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Package-private, so only classes in com.obvalin.v6sdk can call it.
 */
class V6SDKUtils {
    //日志通用TAG
    final static String TAG = "RF_V6SDK_V6SDKUtils";
    final static String TAG_BASE = "RF_V6SDK_";
    
    //要在assets中释放的script列表
    private static String mScriptList[] = {
        "api.lua",
        "all.pb",
        "hex-toolkit.lua",
        "log.lua",
        "mqtt-3_1_1.lua",
        "mqtt-codec-utils.lua",
        "mqtt-ngcc-v6.lua",
        "mqtt_client.lua",
        "protobuf.lua",
        "utils.lua",
        "proxy_utils.lua",
        
        "libs/binary_heap.lua",
        "libs/copas.lua",
        "libs/copas.lua.rongtalk",
        "libs/copas_send_test.lua",
        "libs/coxpcall.lua",
        "libs/coxpcall.lua.rongtalk",
        "libs/date.lua",
        "libs/dkjson.lua",
        "libs/httpd.lua",
        "libs/httpd_test.lua",
        "libs/https.lua",
        "libs/json.lua",
        "libs/ltn12.lua",
        "libs/mbox.lua",
        "libs/md5.lua",
        "libs/mime.lua",
        "libs/ml.lua",
        "libs/nrepl.lua",
        "libs/nrepl-client.lua",
        "libs/nrepl_test.lua",
        "libs/options.lua",
        "libs/re.lua",
        "libs/slaxdom.lua",
        "libs/slaxml.lua",
        "libs/smtp.lua",
        "libs/socket.lua",
        "libs/ssl.lua",
        "libs/test.lua",
        "libs/uuid.lua",
        
        "libs/json/decode.lua",
        "libs/json/encode.lua",
        "libs/json/util.lua",
        
        "libs/json/decode/composite.lua",
        "libs/json/decode/number.lua",
        "libs/json/decode/others.lua",
        "libs/json/decode/state.lua",
        "libs/json/decode/strings.lua",
        "libs/json/decode/util.lua",
        
        "libs/json/encode/array.lua",
        "libs/json/encode/calls.lua",
        "libs/json/encode/number.lua",
        "libs/json/encode/object.lua",
        "libs/json/encode/others.lua",
        "libs/json/encode/output.lua",
        "libs/json/encode/output_utility.lua",
        "libs/json/encode/strings.lua",
        
        "libs/nrepl/blocktest",
        "libs/nrepl/client.lua",
        "libs/nrepl/evaltest",
        "libs/nrepl/ext.lua",
        "libs/nrepl/FormatBeautiful.lua",
        "libs/nrepl/html.lua",
        "libs/nrepl/luarc.lua",
        "libs/nrepl/ParseLua.lua",
        "libs/nrepl/Scope.lua",
        "libs/nrepl/srv.lua",
        "libs/nrepl/Util.lua",
        
        "libs/pl/app.lua",
        "libs/pl/array2d.lua",
        "libs/pl/class.lua",
        "libs/pl/compat.lua",
        "libs/pl/comprehension.lua",
        "libs/pl/config.lua",
        "libs/pl/data.lua",
        "libs/pl/Date.lua",
        "libs/pl/dir.lua",
        "libs/pl/file.lua",
        "libs/pl/func.lua",
        "libs/pl/import_into.lua",
        "libs/pl/init.lua",
        "libs/pl/input.lua",
        "libs/pl/lapp.lua",
        "libs/pl/lexer.lua",
        "libs/pl/List.lua",
        "libs/pl/luabalanced.lua",
        "libs/pl/Map.lua",
        "libs/pl/MultiMap.lua",
        "libs/pl/operator.lua",
        "libs/pl/OrderedMap.lua",
        "libs/pl/path.lua",
        "libs/pl/permute.lua",
        "libs/pl/pretty.lua",
        "libs/pl/seq.lua",
        "libs/pl/Set.lua",
        "libs/pl/sip.lua",
        "libs/pl/strict.lua",
        "libs/pl/stringio.lua",
        "libs/pl/stringx.lua",
        "libs/pl/tablex.lua",
        "libs/pl/template.lua",
        "libs/pl/test.lua",
        "libs/pl/text.lua",
        "libs/pl/types.lua",
        "libs/pl/url.lua",
        "libs/pl/utils.lua",
        "libs/pl/xml.lua",
        
        "libs/socket/ftp.lua",
        "libs/socket/headers.lua",
        "libs/socket/http.lua",
        "libs/socket/tp.lua",
        "libs/socket/url.lua",
        "libs/ssl/https.lua",
    };
    
    /**
     * Each entry maps the asset v6sdk/<entry> to dst/<entry>. For example,
     * libs/json/decode/number.lua is copied to dst/libs/json/decode/number.lua. A trailing slash
     * on dst yields a double separator, which File normalizes away.
     */
    static void copyAssetsFileListTo(Context context, String dst) {
        for (int i = 0; i < mScriptList.length; i++) {
            File file = new File(dst + "/" + mScriptList[i]);
            String filepath = "v6sdk/" + mScriptList[i];
            
            try {
                // The parent is never null here because the path always contains dst plus a slash.
                // A failed mkdirs is not checked, but it surfaces as an exception when the output
                // stream is opened.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                
                // A missing asset throws here. It is caught below and only that entry is skipped.
                InputStream is = context.getAssets().open(filepath);
                try {
                // The stream is opened without append, so an existing file is truncated and
                // refreshed on every run. The nested finally blocks close both streams even when
                // opening, reading or writing fails.
                FileOutputStream fos = new FileOutputStream(file);
                try {
                byte[] buffer = new byte[1024];
                int byteCount = 0;
               
                // The copy runs in 1024-byte chunks. For example, a 3000-byte asset is written as
                // 1024, 1024 and 952 bytes.
                while((byteCount = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteCount);
                }

                fos.flush();
                } finally {
                    fos.close();
                }
                } finally {
                    is.close();
                }
            } catch (Exception e) {
                // The catch covers runtime exceptions too, such as a null context. Only the
                // message is logged, and a partly written file from a failed copy is left in
                // place.
                LogObvalin.e(TAG, "copyAssetsFileListTo exception: " + e.getMessage());
            } 
        }
    }
}
