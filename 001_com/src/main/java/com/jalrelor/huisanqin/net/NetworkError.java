package com.jalrelor.huisanqin.net;

import android.content.Context;
import android.widget.Toast;

/**
 * 网络错误提示
 */
public class NetworkError {
    //错误处理
    public static void error(Context context, Throwable e){
        RetrofitException.ResponeThrowable responeThrowable= RetrofitException.retrofitException(e);
        // Codes -1 and 1000 to 1003 are dropped silently. 1005, 1006 and any other code show the
        // message as a short toast.
        switch (responeThrowable.code){
            case -1:
            case RetrofitException.ERROR.UNKNOWN:  //未知错误
            case RetrofitException.ERROR.PARSE_ERROR: //解析错误
            case RetrofitException.ERROR.NETWORD_ERROR: //网络错误
            case RetrofitException.ERROR.HTTP_ERROR: //协议出错
                break;
            case RetrofitException.ERROR.SSL_ERROR://证书验证失败
            default:
                Toast.makeText(context, responeThrowable.message,Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
