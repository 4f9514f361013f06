/*
 * Runs CellInfoParser's parse step off the main thread, then stores the split values back on that
 * parser and notifies the listener. The execute arguments must be the raw text first and the
 * listener second. doInBackground passes the listener through unchanged, so onPostExecute can call
 * it on the main thread.
 */
package app.cellinfo;

import android.os.AsyncTask;
import android.os.Build;

import listener.CellInfoListener;
import app.util.StringUtils2;

import java.util.Arrays;

final class CellInfoParseTask extends AsyncTask<Object, Void, Object[]> {

    /**
     * Parser that receives the parsed values.
     */
    private CellInfoParser owner;

    CellInfoParseTask(CellInfoParser dispatcher) {
        super();
        owner = dispatcher;
    }

    /**
     * Parses the raw text on a background thread.
     */
    @Override
    protected final Object[] doInBackground(Object... objects) {
        String cellInfo = (String)objects[0];
        CellInfoListener listener = (CellInfoListener)objects[1];

        String[] resultsArray;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) { // 29
            // strip non-numeric tokens
            String cleanInfo = CellInfoParser.nonDigitPattern.matcher(cellInfo).replaceAll("").trim();

            // substitute "N/A" for invalid values
            String cleanerInfo = CellInfoParser.invalidValuePattern.matcher(cleanInfo).replaceAll("N/A");

            String[] array = CellInfoParser.spacePattern.split(cleanerInfo);
            resultsArray = StringUtils2.copyOf(array, 14);
            // When fewer than 14 tokens were found, the tail is set to N/A; for example, 10 tokens
            // leave slots 10 to 13 as N/A.
            if (array.length < resultsArray.length) {
                Arrays.fill(resultsArray, array.length, resultsArray.length, "N/A");
            }
        } else {
            // From API 29 on, the first 16 chars and the last char are dropped and the rest is
            // split on commas, with no padding to a fixed length.
            resultsArray = ((String) cellInfo.subSequence(16, cellInfo.length() - 1)).split(",");
        }

        return new Object[]{resultsArray,listener};
    }

    @Override
    protected final void onPostExecute(Object[] result) {
		Object[] params = result;
		// results is set before the callback, so a getResults call from the listener sees the new
		// values.
		owner.results = (String[])params[0];
        CellInfoListener listener = (CellInfoListener)params[1];
		listener.onCellInfoParsed(owner);
    }
}
