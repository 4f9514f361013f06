package listener;

import app.cellinfo.CellInfoParser;

/**
 * Told when a modem report has been parsed.
 */
public interface CellInfoListener {
    void onCellInfoParsed(CellInfoParser parser);
}
