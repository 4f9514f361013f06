/*
 * Supplies ExoPlayer's standard HLS playlist parser, either on its own or given an already parsed
 * master playlist.
 */
package hls.factory;

import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

public final class DefaultHlsParserFactory implements HlsPlaylistParserFactory {
    @Override
    public ParsingLoadable.Parser<HlsPlaylist> createParser() {
        return new HlsPlaylistParser();
    }


    /**
     * Used for media playlists, so the parser can refer to what the master playlist declared.
     */
    @Override
    public ParsingLoadable.Parser<HlsPlaylist> createParserFor(HlsMasterPlaylist masterPlaylist) {
        return new HlsPlaylistParser(masterPlaylist);
    }
}
