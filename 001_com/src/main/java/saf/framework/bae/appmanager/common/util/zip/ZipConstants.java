package saf.framework.bae.appmanager.common.util.zip;

/**
 * Offsets are byte positions counted from the start of each header's signature. Multi-byte fields
 * are little-endian.
 */
interface ZipConstants {

    /*
     * The following are various sizes used when parsing ZIP file headers
     */

    final static int LOCHDR = 30;
    /**
     * Each fixed header size is its last field's offset plus that field's width: 28 + 2 = 30, 12 +
     * 4 = 16, 42 + 4 = 46, 20 + 2 = 22.
     */
    final static int EXTHDR = 16;
    final static int CENHDR = 46;
    final static int ENDHDR = 22;


    /*
     * The following are the field offsets in a ZIP file header
     */

    final static int LOCVER = 4;  // version needed to extract
    final static int LOCFLG = 6;  // general purpose bit flags
    final static int LOCHOW = 8;  // compression method
    final static int LOCTIM = 10; // modification time
    final static int LOCCRC = 14; // uncompressed file crc-32 value
    final static int LOCSIZ = 18; // compressed size
    final static int LOCLEN = 22; // uncompressed size
    /**
     * The name and extra field follow the 30-byte fixed part, so a 10-byte name with a 4-byte
     * extra field puts the data at 44.
     */
    final static int LOCNAM = 26; // filename length
    final static int LOCEXT = 28; // extra field length

    final static int CENVEM = 4;  // version made by
    final static int CENVER = 6;  // version needed to extract
    final static int CENFLG = 8;  // encrypt, decrypt flags
    final static int CENHOW = 10; // compression method
    final static int CENTIM = 12; // modification time
    final static int CENCRC = 16; // uncompressed file crc-32 value
    final static int CENSIZ = 20; // compressed size
    final static int CENLEN = 24; // uncompressed size
    final static int CENNAM = 28; // filename length
    final static int CENEXT = 30; // extra field length
    final static int CENCOM = 32; // comment length
    final static int CENDSK = 34; // disk number start
    final static int CENATT = 36; // internal file attributes
    final static int CENATX = 38; // external file attributes
    final static int CENOFF = 42; // LOC header offset

    /*
     * The following are the field offsets of a END header
     */

    final static int ENDSUB = 8;  // number of entries on this disk
    final static int ENDTOT = 10; // total number of entries
    final static int ENDSIZ = 12; // size of CEN
    final static int ENDOFF = 16; // CEN offset
    final static int ENDCOM = 20; // size of zip file comment

    /**
     * These offsets assume the descriptor starts with the 4-byte EXTSIG.
     */
    final static int EXTCRC = 4;  // uncompressed file crc-32 value
    final static int EXTSIZ = 8;  // compressed size
    final static int EXTLEN = 12; // uncompressed size

    /*
     * The following are the different signatures
     * that we try to read/write in various places.
     */

    final static long LOCSIG = 0x4034b50L; // "PK\003\004"
    /**
     * Read as 4-byte little-endian values, so 0x04034b50 appears in the file as 'P', 'K', 3, 4.
     */
    final static long EXTSIG = 0x8074b50L; // "PK\007\010"
    final static long CENSIG = 0x2014b50L; // "PK\001\002"
    final static long ENDSIG = 0x6054b50L; // "PK\005\006"

}
