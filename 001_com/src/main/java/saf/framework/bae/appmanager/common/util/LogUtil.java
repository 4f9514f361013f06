package saf.framework.bae.appmanager.common.util;

/**
 * Util for log; log output is disabled in this build.
 * 
 */
public class LogUtil
{

    public static void logInfo(String strTag, String msg)
    {
    }

    public static void logDebug(String strTag, String msg)
    {
    }

    public static void logError(String strTag, String msg)
    {
    }

    public static void logVerbose(String strTag, String msg)
    {
    }
}
