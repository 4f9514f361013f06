/*
 * Decorates another HLS parser factory. Each parser it hands out is the delegate's parser wrapped
 * in a FilteringManifestParser bound to the same stream key list, so parsed playlists can be cut
 * down to the selected streams.
 */
package hls.factory;

import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.util.List;

import offline.FilteringManifestParser;

public final class StreamFilteringParserFactory implements HlsPlaylistParserFactory {
    private final HlsPlaylistParserFactory delegate;
    /**
     * Shared by every parser this factory creates; the list is stored as passed, not copied.
     */
    private final List<StreamKey> streamKeys;

    public StreamFilteringParserFactory(HlsPlaylistParserFactory hlsPlaylistParserFactory, List<StreamKey> streamKeys) {
        this.delegate = hlsPlaylistParserFactory;
        this.streamKeys = streamKeys;
    }

    @Override
    public ParsingLoadable.Parser<HlsPlaylist> createParser() {
        return new FilteringManifestParser<>(delegate.createParser(), streamKeys);
    }


    @Override
    public ParsingLoadable.Parser<HlsPlaylist> createParserFor(HlsMasterPlaylist masterPlaylist) {
        return new FilteringManifestParser<>(delegate.createParserFor(masterPlaylist), streamKeys);
    }
}
