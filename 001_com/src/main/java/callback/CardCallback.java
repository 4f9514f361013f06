/*
 * Callback for a loaded list of report entries and for a change of page index.
 */
package callback;

import app.report.ReportInfo;

import java.util.List;

public interface CardCallback {
    void onCardsLoaded(List<ReportInfo> list);
    void onPageChanged(int index);
}
