/*
 * Walks a string with a forward-only cursor, splitting it into tokens and name/value pairs at
 * separator strings. position starts at 0 and each read moves it on. Once it reaches the length,
 * every read returns null. The source must be non-null, because the constructor reads its length.
 */
package com.obvalin.rongfly.utils;

/**
 * 字符串处理
 */
public class StringParserUtils {

    private String source;
    private int length;
    private int position;

    public StringParserUtils(String source) {
        this.source = source;
        this.length = source.length();
    }

    public boolean hasMore(){

        return this.position < this.length;
    }

    public String getToken(String spli){

        return getToken(spli, true);
    }

    /**
     * Returns the text from the cursor up to the next splis, or the rest of the string if no
     * separator remains. With bSkip the cursor moves past the separator. Without it, the cursor
     * stays on the separator, so the same call returns "" until consume moves it.
     */
    public String getToken(String splis, boolean bSkip) {
        if (!hasMore()) {
            return null;
        }
        String value = null;

        int i = this.source.indexOf(splis, this.position);

        if (i >= 0) {
            value = source.substring(this.position, i);
            this.position = (i + (bSkip ? splis.length() : 0));
        } else {
            value = getLast();
        }
        return value;
    }

    /**
     * Reads one entry ending at splis2 and splits it at the first splis1. For "a=1;b=2" with ("=",
     * ";") it gives a/1, then b/2. An entry without splis1, such as "flag", gives name "flag" and
     * value null, and an empty entry gives both null.
     */
    public StringPair getPair(String splis1, String splis2) {
        if(!hasMore()){
            return null;
        }

        String token = getToken(splis2);
        StringParserUtils extractor = new StringParserUtils(token);
        StringPair pair = new StringPair();
        pair.name = extractor.getToken(splis1);
        pair.value = extractor.getLast();

        return pair;
    }

    public String getLast() {
        if (!hasMore()) {
            return null;
        }
        String value = source.substring(this.position);
        this.position = source.length();

        return value;
    }

    /**
     * Moves the cursor by offset with no bounds check and reports whether it reached the end.
     */
    public boolean consume(int offset) {
        this.position += offset;

        return this.position >= this.length;
    }

    public boolean hasToken(String splis) {
        return this.source.indexOf(splis, this.position) >= 0;
    }

    public static class StringPair {
        /**
         * getPair sets these private fields directly, as a nested class allows.
         */
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
