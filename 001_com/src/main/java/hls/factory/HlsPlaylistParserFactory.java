/*
 * Creates HLS playlist parsers; the second form takes the master playlist, for parsing the
 * playlists it references.
 */
package hls.factory;

import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

public interface HlsPlaylistParserFactory {
    ParsingLoadable.Parser<HlsPlaylist> createParser();

    ParsingLoadable.Parser<HlsPlaylist> createParserFor(HlsMasterPlaylist masterPlaylist);
}
