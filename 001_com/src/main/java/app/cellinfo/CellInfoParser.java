package app.cellinfo;

import android.os.Build;

import listener.CellInfoListener;
import app.util.StringUtils2;

import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Parses raw cell info text, split by space, into an array of strings.
 */
public class CellInfoParser {

    /**
     * Tokens treated as invalid readings: -1, 99 or -99, hex literals, and any number of four or
     * more digits. The task replaces each with "N/A".
     */
    static final Pattern invalidValuePattern = Pattern.compile("-1\\b|-?99\\b|0x[\\d]+|-?[4-9][0-9]{3,}|-?[0-9]{4,}");
    private static String[] emptyArray = new String[0];
    static final Pattern nonDigitPattern = Pattern.compile("\\s?[^- \\d]+", Pattern.CASE_INSENSITIVE);
    static final Pattern spacePattern = Pattern.compile(" ");
    /**
     * Empty until the background task sets it in onPostExecute.
     */
    String[] results = emptyArray;
    private CellInfoListener listener;

    /**
     * Constructor.
     * The raw text will be parsed on a background thread.
     * @param outputFromModem raw cell info text
     * @param listener Callback for parsed result
     */
    public CellInfoParser(String outputFromModem, CellInfoListener listener) {
        this.listener = listener;
        parse(outputFromModem);
    }

    /**
     * Parses the raw text on a background thread and passes the result to the listener.
     * @param outputFromModem raw cell info text
     */
    public final void parse(String outputFromModem) {
        CellInfoParseTask task = new CellInfoParseTask(this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            try {
                // A new cached pool for each call lets parses run in parallel instead of waiting
                // on AsyncTask's shared serial executor.
                task.executeOnExecutor(Executors.newCachedThreadPool(), outputFromModem, listener);
            } catch (NoSuchMethodError e) {
                // Falls back to the default executor when executeOnExecutor is missing at runtime.
                task.execute(outputFromModem, listener);
				return;
            } catch (Exception e) {
				// ignored
			}
		} else {
			task.execute(outputFromModem, listener);
		}
    }

    /**
     * Never returns null; a null field is reset to the empty array first.
     */
    public final String[] getResults() {
        if (results == null) {
            results = emptyArray;
        }
        return StringUtils2.copyOf(results, results.length);
    }

}
