/*
 * Records the user's recent search queries for the platform's search suggestions, under AUTHORITY
 * in query-only mode; query simply defers to the base provider.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.net.Uri;

public class MySuggestionProvider extends SearchRecentSuggestionsProvider {
	public final static String AUTHORITY = "saf.framework.bae.wrt.API.Widget.CMap.MySuggestionProvider";
	public final static int MODE = DATABASE_MODE_QUERIES;

	public MySuggestionProvider() {
		setupSuggestions(AUTHORITY, MODE);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		return super.query(uri, projection, selection, selectionArgs, sortOrder);
	}

}
