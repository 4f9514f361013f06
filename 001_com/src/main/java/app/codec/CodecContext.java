package app.codec;

/**
 * The working buffer of a BaseCodec run: the bytes so far, where the next write goes and where
 * reading resumes.
 */
public class CodecContext {
    byte[] buffer;
    int pos;
    int readPos;
}
