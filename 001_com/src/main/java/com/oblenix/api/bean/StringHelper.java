package com.oblenix.api.bean;

/**
 * Text of the public account answers: character references that were escaped once more than the
 * XML needed are turned back into their characters.
 */
public class StringHelper {

    public static String specialCharacterReplacement(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&#39;", "'").replace("&amp;", "&");
    }
}
