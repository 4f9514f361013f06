/*
 * Exposes native services to a widget's web page as a JavaScript bridge object. The constructor
 * caches the bridge's activity and widget view, and each method then answers in one of two ways:
 * it returns a value directly to the script, or it calls back into the page through
 * loadUrl("javascript:Widget...Callback(...)"). Preferences are read and written in the database
 * under the current widget's uuid. SSO values come from the shared map in WidgetManager, and
 * building a ticket also advances the stored sequence number. Saving an image downloads or loads
 * the bitmap on an AsyncTask, writes the file and triggers a media scan on the main thread, and
 * reports the outcome to the page through a Handler.
 */
package saf.framework.bae.wrt.API.Widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EncodingUtils;

import com.cylalix.util.PreferenceUtils;
import com.cylalix.util.SHA;

import saf.framework.bae.appmanager.WidgetManager;
import saf.framework.bae.appmanager.common.util.FileUtils;
import saf.framework.bae.appmanager.common.util.LogUtil;
import saf.framework.bae.appmanager.database.DatabaseHelper;
import saf.framework.bae.appmanager.entity.WidgetEntity;
import saf.framework.bae.wrt.API.common.Dummy;
import saf.framework.bae.wrt.bridge.JilApiJsBridge;
import saf.framework.bae.wrt.view.AbstractBAEActivity;
import saf.framework.bae.wrt.view.BAEWebView;

public class WidgetJS
{
    /**
     * Message codes that MyAsyncTask posts to handler; handleMessage turns them into a true or
     * false onImageSaveCallback.
     */
    private static final int DOWNLOAD_SUCCESSED = 1;

    private static final int DOWNLOAD_FAILED = 2;

    private BAEWebView baeWebView;

    /**
     * Static, so the most recently constructed instance sets the bridge that every instance reads,
     * while mActivity and baeWebView stay per instance.
     */
    private static JilApiJsBridge m_oJilApiJsBridge = null;

    private static String TAG = "JILWidgetJS";

    private Activity mActivity;

    /**
     * The argument must be a non-null JilApiJsBridge, or the cast or the following calls throw.
     */
    public WidgetJS(Object oJilApiJsBridge)
    {
        LogUtil.logVerbose(TAG, "==JILCMPayJS=constructor===");
        m_oJilApiJsBridge = (JilApiJsBridge) oJilApiJsBridge;
        mActivity = m_oJilApiJsBridge.getActivity();
        baeWebView = m_oJilApiJsBridge.getWidgetView();
    }

    @JavascriptInterface
    public int getWindowHeight()
    {
        // Returned unchanged when no activity is available.
        int windowHeight = 1000;
        if (null != mActivity)
        {
            DisplayMetrics metrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            final float scale = mActivity.getResources().getDisplayMetrics().density;
            Rect frame = new Rect();
            mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            // The status-bar inset is added back and the sum is converted to density-independent
            // units, then 0.5 is added and the value rounded up; e.g. heightPixels 1920, top 60,
            // density 3.0 gives 1980/3+0.5 = 660.5, which becomes 661, and an exact 660 also
            // becomes 661.
            return new BigDecimal((metrics.heightPixels + statusBarHeight) / scale + 0.5f).setScale(0, BigDecimal.ROUND_UP).intValue();
        }
        return windowHeight;

    }

    @JavascriptInterface
    public int getDisplayAreaWidth()
    {
        // Raw view size in pixels; a view that has not been laid out yet reports 0.
        return m_oJilApiJsBridge.getWidgetView().getWidth();
    }

    @JavascriptInterface
    public int getDisplayAreaHeight()
    {
        return m_oJilApiJsBridge.getWidgetView().getHeight();

    }

    /**
     * 获取存储中的文件路径
     * 
     * @return 返回文件路径
     */
    private String getPath()
    {
        // With mounted external storage the fixed /sdcard path is used; otherwise the token is
        // looked for beside the app's files directory, e.g. /data/data/pkg/files becomes
        // /data/data/pkg/aoe/push/appid_token.txt. Returns null if the file does not exist.
        String SDpath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            SDpath = "/sdcard";
            SDpath = SDpath + "/aoe/push/appid_token.txt";
        }
        else
        {
            Context context = mActivity.getApplicationContext();
            SDpath = context.getFilesDir().getAbsolutePath();

            SDpath = SDpath.substring(0, SDpath.lastIndexOf("/")) + "/aoe/push/appid_token.txt";
        }

        File file = new File(SDpath);

        if (!file.exists())
        {
            return null;
        }
        return SDpath;
    }

    /**
     * 过滤字符串
     * 
     * @param str 需要过滤的字符
     * @return str
     */
    private String replaceBlank(String str)
    {
        String dest = "";
        if (str != null)
        {
            // Removes every whitespace character, e.g. "ab c\n" becomes "abc"; null input yields
            // "".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * 获取文件中的aoetoken
     */
    @JavascriptInterface
    public void getAoiToken()
    {
        // The token is delivered through getAoiTokenCallback rather than returned, and the
        // callback is posted to the web view's thread because bridge methods are not called on it.
        String result = "";
        String filepath = getPath();
        if (null == filepath)
        {
            // If there is no token file, the callback still fires, with an empty string.
            baeWebView.post(new Runnable()
            {
                @Override
                public void run()
                {
                    baeWebView.loadUrl("javascript:Widget.getAoiTokenCallback('" + "" + "');");
                }
            });
            return;
        }
        File file = new File(filepath);

        try
        {
            FileInputStream fis = new FileInputStream(file);

            // available() is taken as the whole file length, and one read call fills the buffer.
            int length = fis.available();

            byte[] buffer = new byte[length];
            fis.read(buffer);
            result = EncodingUtils.getString(buffer, "UTF-8");
            result = replaceBlank(result);
            fis.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Runs even after a read failure, so the page always gets a callback, holding an empty
            // string if decoding was never reached.
            final String s = result;

            baeWebView.post(new Runnable()
            {
                @Override
                public void run()
                {
                    baeWebView.loadUrl("javascript:Widget.getAoiTokenCallback('" + s + "');");
                }
            });
        }
    }

    /**
     * 获得设备分辨率比例
     */
    @JavascriptInterface
    public String getDisplayScale()
    {
        float displayScale = m_oJilApiJsBridge.getWidgetView().getDisplayScale();
        // A scale of zero or near zero (at most 1e-5) is reported as "1.0".
        return displayScale > 1e-05 ? String.valueOf(displayScale) : "1.0";
    }

    @JavascriptInterface
    public String preferenceForKey(final String key)
    {
        // Without a widget view the lookup uses this initial uuid; a view without a WidgetEntity
        // returns "" instead.
        String uuid = "";
        BAEWebView widgetView = m_oJilApiJsBridge.getWidgetView();
        if (widgetView != null)
        {
            WidgetEntity config = widgetView.getWidgetEntity();
            if (null == config)
            {

                LogUtil.logError(TAG, "get WidgetEntity fail");
                return "";
            }
            uuid = config.getStrUuid();
        }
        DatabaseHelper databaseHelper =
            DatabaseHelper.getInstance(null, null, null, -1);
        return databaseHelper.getPreferenceForKey(uuid, key);
    }

    /**
     * 保存到数据库
     * 
     * @param value:key 对应的value,值为null或空字符串时忽略.
     * @param key：键名
     */
    @JavascriptInterface
    public void setPreferenceForKey(final String key, final String value)
    {
        // A null or empty value is ignored, so a key cannot be cleared from the script by setting
        // it to an empty string.
        if (null == value || value.equals(""))
        {
            return;
        }
        String uuid = "";
        BAEWebView widgetView = m_oJilApiJsBridge.getWidgetView();
        if (widgetView != null)
        {
            WidgetEntity config = widgetView.getWidgetEntity();
            if (null == config)
            {

                LogUtil.logError(TAG, "get WidgetEntity fail");
                return;
            }
            uuid = config.getStrUuid();
        }
        DatabaseHelper databaseHelper =
            DatabaseHelper.getInstance(null, null, null, -1);
        databaseHelper.setPreferenceForKey(uuid, key, value);
    }

    @JavascriptInterface
    public String getTicket()
    {
        String ticket = "";
        
        String uskid = "";
        String sqn = "";
        String usk = "";
        // Reads the sequence number, user key and key id from the shared SSO map; an empty or
        // missing map, or a null ticket, yields "".
        HashMap<String,String> data = WidgetManager.getInstance().getSSOData();
        if(null != data && data.size() > 0)
        {
             sqn = data.get("tgc_Sqn");
             usk = data.get("tgc_Usk");
             uskid = data.get("tgc_Uskid");
             ticket = createSsoTicket(sqn, usk,uskid);
             if(null == ticket)
             {
                 ticket = "";
             }
        }
        return ticket;
    }

    /**
     * Base64-decodes usk and sqn, hashes "TT"+uskid+sqn+usk with SHA-1, Base64-encodes sqn+hash
     * and prefixes it with "TT"+uskid. An empty sqn returns "", and any exception, including a
     * non-numeric sqn, also returns "".
     */
    private String createSsoTicket(String sqn, String usk, String uskid)
    {
        String ticket = "";
        if (TextUtils.isEmpty(sqn))
        {
            
            return ticket;
        }
        try
        {
            usk = new String(Base64.decode(usk.getBytes("iso-8859-1"), 0));
            sqn = new String(Base64.decode(sqn.getBytes("iso-8859-1"), 0));
            String sha1 = SHA.SHA1("TT" + uskid + sqn + usk);
            String t1 = Base64.encodeToString((sqn + sha1).getBytes("iso-8859-1"), 0);

            // Base64 flag 0 inserts line breaks into long output, so the newlines are stripped
            // before the ticket is assembled.
            ticket = "TT" + uskid + t1.replace("\n", "");

            // Incremented only after the ticket is built from the old value. A leading zero keeps
            // a 16-digit zero-padded form, e.g. "0000000000000041" becomes "0000000000000042",
            // while "41" becomes "42".
            sqn = sqn.startsWith("0") ? String.format("%016d",
                Long.parseLong(sqn) + 1) : String.valueOf(Long.parseLong(sqn) + 1);

            // The new sequence number is written back both to the in-memory map and to saved
            // settings, so each ticket consumes one sequence number.
            WidgetManager.getInstance().getSSOData()
                .put("tgc_Sqn", Base64.encodeToString(sqn.getBytes("iso-8859-1"), 0));

            // init must run before getInstance so that the settings store has a context.
            PreferenceUtils.init(Dummy.context);
            PreferenceUtils.getInstance().SetSettingString("user_Sqn",
                Base64.encodeToString(sqn.getBytes("iso-8859-1"), 0));
        }
        catch (Exception e)
        {
            ticket = "";
        }

        return ticket;
    }

    /**
     * Returns "" for an empty or missing map and for an absent key.
     */
    @JavascriptInterface
    public String getSSOData(String key)
    {
        
        String data = "";
        HashMap<String, String> map = WidgetManager.getInstance().getSSOData();
        if (null != map && map.size() > 0)
        {
            data = map.get(key);
            if (null == data)
            {
                data = "";
            }
            return data;
        }
        return data;
    }
    
    @JavascriptInterface
    public void showCityCode(String code)
    {
        BAEWebView widgetView = m_oJilApiJsBridge.getWidgetView();
        String city = getSSOData(code);
        // An empty lookup is shown to the page as a fixed fallback text instead of the city value.
        widgetView.loadUrl("javascript:Widget.ShowCityCode('"+ (TextUtils.isEmpty(city)?"获取失败":city) +"')");
    }

    /**
     * 打开浏览器访问地址
     * 
     * @param url 要打开的链接
     */
    @JavascriptInterface
    public void openURL(final String url)
    {
        // Only http, https, file, about and content URLs are opened; anything else is ignored
        // silently. NEW_TASK is needed because the activity is started from a context that is not
        // an activity. A null url throws.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")
            || url.startsWith("about:") || url.startsWith("content:"))
        {
            intent.setDataAndType(Uri.parse(url), "text/html");
            try
            {
                // If no app can handle the intent, the exception is swallowed and nothing happens.
                Dummy.context.startActivity(intent);
            }
            catch (ActivityNotFoundException e)
            {
            }

        }
        return;
    }


    /**
     * Delegates to the hosting activity, which must be an AbstractBAEActivity or the cast throws;
     * login below follows the same rule.
     */
    @JavascriptInterface
    public void exit()
    {

        ((AbstractBAEActivity)m_oJilApiJsBridge.getActivity()).onWidgetClose();
        

    }

    @JavascriptInterface
    public void login(String param)
    {
        ((AbstractBAEActivity)m_oJilApiJsBridge.getActivity()).login(param);

    }

    /**
     * 调用二维码扫描js接口
     * @param param json
     */
    @JavascriptInterface
    public void binaryScan(String param)
    {
    	((AbstractBAEActivity)m_oJilApiJsBridge.getActivity()).binaryScan(param);
    }


    @JavascriptInterface
    public void update()
    {
        // Delegates to the update implementation held by WidgetManager.
        WidgetManager.getInstance().getUpdateImpl().update();
    }

    @JavascriptInterface
    public void getClientVersion()
    {
        String version = WidgetManager.getInstance().getUpdateImpl().getClientVersion();
        // The version is concatenated without quotes, so the script evaluates it as a literal
        // expression rather than receiving a string.
        m_oJilApiJsBridge.getWidgetView().loadUrl("javascript:Widget.getClientVersionCallback(" + version + ")");
    }

    @JavascriptInterface
    public void isMetro()
    {
        boolean isMetro = WidgetManager.getInstance().isMetro();
        // The boolean becomes the literal true or false in the callback.
        m_oJilApiJsBridge.getWidgetView().loadUrl("javascript:Widget.isMetroStyleCallback(" + isMetro + ")");
    }

    @JavascriptInterface
    public void launchOtherWidget(final String args)
    {
        final Activity activity = m_oJilApiJsBridge.getActivity();
        // Runs on the UI thread so that the Toast and the widget launch happen there.
        activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                boolean success = true;
                
                success = !TextUtils.isEmpty(args) && args.length()>=1;
                if(!success)
                {
                    Toast.makeText(activity, "调用launchOtherWidget()的参数有误[ID为必须参数]", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Expects the widget id followed by key/value pairs joined with "@$@". E.g.
                    // "w1@$@a@$@1@$@b@$@2" gives 5 parts and length ((4>>1)<<1) = 4, so a=1 and
                    // b=2. With a trailing unpaired key, as in "w1@$@a@$@1@$@b", length is 2 and b
                    // is dropped.
                    String[] param = args.split("@\\$@");
                    HashMap<String,String> pmap = new HashMap<String,String>();
                    int length =  ((param.length-1)>>1)<<1;
                    if(length>0)
                    {
                        for(int index = 1; index < length; index+=2)
                        {
                            pmap.put(param[index], param[index+1]);
                        }
                    }
                    ((AbstractBAEActivity)activity).launchOtherWidget(param[0], pmap);
                }
            }
                    
        });
        
    }    
    
    
    @JavascriptInterface
    public void saveImageToPhotoAlbum(String imgurl)
    {
    	
    	LogUtil.logDebug(TAG, "savepic exec saveImageToPhotoAlbum");
    	
    	// A new task is created for each call because an AsyncTask instance can be executed only
    	// once.
    	MyAsyncTask asyncTask = new MyAsyncTask();
    	 asyncTask.execute(imgurl);
    }
    
    /**
     * 
     在相册中可以立即显示
     */
    private void refrushFileData(String filePath)
    {
    	// The scan broadcast makes the saved file appear in the gallery right away.
    	Uri uri = Uri.parse("file://"+filePath);
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri);
		mActivity.sendBroadcast(intent);

    }
    
	/**
	 * A Handler created without a Looper binds to the thread that constructs WidgetJS, and
	 * handleMessage runs on that thread.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case DOWNLOAD_SUCCESSED:

				String fileName = (String)msg.obj;
				// The page receives only the file name, not the full path.
				baeWebView.loadUrl("javascript:Widget.onImageSaveCallback(true," + "'" + fileName + "'" + ")");

				break;

			case DOWNLOAD_FAILED:

				baeWebView.loadUrl("javascript:Widget.onImageSaveCallback(false,''" + ")");
				break;

			default:
				break;
			}
		}
	};
	   
    
    /**
     * 把一个bitmap图片保存为文件
     * 
     * @param image 对又的bitmap
     * @return String 保存后的的绝对路径
     */
    private String saveImageToFile(Bitmap image)
    {
        // The file is named after the current time in milliseconds under DCIM/Camera, and the
        // directory is created if needed. The path is returned whether or not the write succeeded;
        // exceptions are only printed.
        String fileName = System.currentTimeMillis() + ".jpg";
        Bitmap bitmap = image;
        File fileDir = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/");
        if (!fileDir.exists())
        {
            fileDir.mkdirs();
        }
        File file = new File(fileDir.getPath(), fileName);
        try
        {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
            fos.flush();
            fos.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return file.getPath();

    }
    
    // 子类继承AsyncTask类
    private class MyAsyncTask extends AsyncTask<String,Integer,Bitmap> {
        // 该方法依然在后台线程里运作
        @Override 
        protected Bitmap doInBackground(String... params)
        {
        	// Runs on a background thread and uses only the first parameter.
        	LogUtil.logDebug(TAG, "MyAsyncTask doInBackground ");
            // 方法中的参数类型是:String。表明该方法的形参是一个字符串
            // 该方法中对异步任务进行操作
			return loadImageFromUrl(params[0]);
        }
        
        /**
         * Runs on the main thread once loading finishes: it saves the file, reports through the
         * handler, then triggers the media scan.
         */
        public void onPostExecute(Bitmap result)
        {
        	LogUtil.logDebug(TAG, "savepic bitmap  result:||"+result);
			if (result != null)
			{
			      String strFileName = saveImageToFile(result);
			      // Keeps the text after the last slash, e.g. ".../DCIM/Camera/123.jpg" becomes
			      // "123.jpg".
			      String strfilePath = strFileName.substring(strFileName.lastIndexOf("/")+1,strFileName.length());
			      handler.sendMessage(Message.obtain(handler, DOWNLOAD_SUCCESSED, strfilePath));
			      
			      refrushFileData(strFileName);
				} else {
					LogUtil.logDebug(TAG, "request picture failed");
					handler.sendEmptyMessage(DOWNLOAD_FAILED);
				}
            
        }

    }
    
	/**
	 * 获得文件名
	 */
	private String getFilePathByContentResolver(Context context, Uri filePath)
	{
		// A null Uri returns null, a null cursor throws IllegalArgumentException, and anything
		// other than exactly one row returns null. Otherwise it returns the last path segment of
		// the _data column, and the cursor is closed in every case.
		String fileName = null;
		if (null == filePath)
		{
			return fileName;
		}
		Cursor cursor = context.getContentResolver().query(filePath, null, null, null, null);
		if (cursor == null)
		{
			throw new IllegalArgumentException("Query on " + filePath + " returns null result.");
		}
		try
		{
			if ((cursor.getCount() != 1) || !cursor.moveToFirst())
			{
				return fileName;
			}
			fileName = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
			if (fileName != null)
			{
				fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
			}
		}
		finally
		{
			cursor.close();
		}
		return fileName;
	}
    
    
    
	/**
	 * 
	 * 加载图片
	 */
	private Bitmap loadImageFromUrl(String url)
	{
		Bitmap btMap = null;
		if (TextUtils.isEmpty(url))
		{
			return null;
		}

		if (url.startsWith("http://"))
		{
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
			HttpConnectionParams.setSoTimeout(httpParameters, 60000);
			DefaultHttpClient httpDefine = new DefaultHttpClient(httpParameters);
			HttpGet httpGet = new HttpGet(url);
			try
			{
				HttpResponse response = httpDefine.execute(httpGet);
				int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode != 200)
				{
					LogUtil.logDebug(TAG, "request error|| statuscode=" + statusCode);
					return btMap;
				}
				HttpEntity entity = response.getEntity();// 得到返回的数据；
				InputStream is = entity.getContent();
				btMap = BitmapFactory.decodeStream(is);
				is.close();
			}
			catch (ClientProtocolException e)
			{
				e.printStackTrace();
				LogUtil.logDebug(TAG, "request ClientProtocolException");
			}
			catch (IOException e)
			{
				e.printStackTrace();
				LogUtil.logDebug(TAG, "request IOException");
			}
		}
		else
		{
			btMap = FileUtils.getBitmapFromFile((AbstractBAEActivity)mActivity, url);
			
		}
		return btMap;
	}    

}
