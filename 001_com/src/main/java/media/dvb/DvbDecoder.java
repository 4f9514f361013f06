/*
 * Decodes DVB subtitle packets into bitmap subtitle output by delegating to a DvbBitmapDecoder.
 * That decoder is built from two ints read from the first initialization entry.
 */
package media.dvb;

import data.ByteReader;

import java.util.List;

import decoder.BaseSubtitleDecoder;
import decoder.DecodedSubtitle;

public final class DvbDecoder extends BaseSubtitleDecoder {
    private final DvbBitmapDecoder decoder;

    public DvbDecoder(List<byte[]> initializationData) {
        super("DvbDecoder");
        byte[] header = initializationData.get(0);
        ByteReader reader = new ByteReader(header);
        int primaryId = reader.readInt();
        int secondaryId = reader.readInt();
        this.decoder = new DvbBitmapDecoder(primaryId, secondaryId);
    }

    @Override
    protected DecodedSubtitle decode(byte[] data, int length, boolean reset) {
        // When reset is set, the decoder's state is cleared before this packet is parsed, so
        // earlier data does not carry over.
        if (reset) {
            this.decoder.reset();
        }

        return new DvbSubtitleOutput(this.decoder.parse(data, length));
    }
}
