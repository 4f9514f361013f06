/*
 * Joins a list of strings into one separated string and splits such a string back into a list,
 * trimming each element and dropping blank ones.
 */
package saf.framework.bae.appmanager.common.util;

import java.util.ArrayList;

public class StringUtils {

    private static final String TAG = "StringUtils";
    
    /**
     * Returns null, not an empty string, when the list is null, empty or holds only null or blank
     * items; for example, [" a", "", null, "b "] with "," gives "a,b".
     */
    public static String convertArrayToStr(ArrayList<String> arrSourceList, String strElementSpliter)
    {
        LogUtil.logDebug(TAG, "convertArrayToStr Enter|");
        String strRetString = null;
        String strSplit = "\n";
        if (null == strElementSpliter)
    	{
    		strSplit = "\n";
    	}
        else
        {
        	// The separator is trimmed, so " , " becomes ","; a whitespace-only separator, even
        	// "\n" itself, trims to empty and falls back to newline.
        	strSplit = strElementSpliter.trim();
        }
        if (1 > strSplit.length())
        {
        	strSplit = "\n";
        }
        if (null != arrSourceList && 0 < arrSourceList.size())
        {
        	int iReadIndex = 0;
        	for (iReadIndex = 0; iReadIndex < arrSourceList.size(); ++iReadIndex) 
        	{
				String strSingleUrl = arrSourceList.get(iReadIndex);
				if (null == strSingleUrl)
				{
					continue;
				}
				strSingleUrl = strSingleUrl.trim();
				if (1 > strSingleUrl.length())
				{
					continue;
				}
				// The first kept item starts the string with no separator before it.
				if (null == strRetString)
				{
					strRetString = "";
				}
				else
				{
					if (0 < strRetString.length())
					{
						strRetString += strSplit;
					}
				}
				strRetString += strSingleUrl;
			}
        }
        LogUtil.logDebug(TAG, "convertArrayToStr Leave|");
        return strRetString;
    }
    
    /**
     * Also returns null rather than an empty list when no element survives; for example, "a, ,b"
     * with "," gives [a, b].
     */
    public static ArrayList<String> convertStrToArray(String strSourceText, String strElementSpliter)
    {
        LogUtil.logDebug(TAG, "convertStrToArray Enter|");
        ArrayList<String> arrRetUrlList = null;
        String strSplit = "\n";
        if (null == strElementSpliter)
    	{
    		strSplit = "\n";
    	}
        else
        {
        	strSplit = strElementSpliter.trim();
        }
        if (1 > strSplit.length())
        {
        	strSplit = "\n";
        }
        if (null != strSourceText && 0 < strSourceText.length())
        {
        	// String.split treats the separator as a regular expression, so characters such as "."
        	// or "|" match more than themselves, and trailing empty pieces are dropped.
        	final String[] readUrls = strSourceText.trim().split(strSplit);
        	if (0 < readUrls.length)
        	{
        		int iReadIndex = 0;
        		for (iReadIndex = 0; iReadIndex < readUrls.length; ++iReadIndex) 
        		{
        			String strSingleUrl;
        			if (null == readUrls[iReadIndex])
        			{
        				strSingleUrl = null;
        			}
        			else
        			{
        				strSingleUrl = readUrls[iReadIndex].trim();
        			}
					if (null != strSingleUrl && 0 < strSingleUrl.length())
					{
						if (null == arrRetUrlList)
						{
							arrRetUrlList = new ArrayList<String>();
						}
						arrRetUrlList.add(strSingleUrl);
					}
				}
        	}
        }
        LogUtil.logDebug(TAG, "convertStrToArray Leave|");
        return arrRetUrlList;
    }

}
