/*
 * Common base for parsed HLS playlists, which can be filtered as a manifest.
 */
package hls.factory;

import java.util.Collections;
import java.util.List;

import offline.FilterableManifest;

public abstract class HlsPlaylist implements FilterableManifest<HlsPlaylist> {
    public final String baseUrl;
    public final List<String> tags;
    public final boolean hasIndependentSegments;

    protected HlsPlaylist(String baseUrl, List<String> tags, boolean hasIndependentSegments) {
        this.baseUrl = baseUrl;
        // An unmodifiable view: callers cannot change tags, but later changes to the passed list
        // still show through.
        this.tags = Collections.unmodifiableList(tags);
        this.hasIndependentSegments = hasIndependentSegments;
    }
}
