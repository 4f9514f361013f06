/*
 * Converts bytes to uppercase hex and back, for RSAUtil's ciphertext and signatures.
 */
package com.cmcc.sso.apisdk.util;

public class StringUtils {

    /**
      * byte to hexstring
      */
    public static String bytesToString(byte[] bytes) {

        StringBuffer s_content = new StringBuffer();

        for(int value : bytes){

            // Masking gives two digits for a negative byte, so -1 prints as "FF".
            s_content.append(String.format("%02x", value & 0xff));
        }

        return s_content.toString().toUpperCase();
    }

    /**
      * hexstring to byte
      */
     public static byte[] hex2Bytes(String hex) {

         byte[] s_content;
         byte[] bytes = hex.getBytes() ;

         s_content = new byte[bytes.length / 2];

         for (int i = 0; i < s_content.length; i++) {
             byte first = Byte.decode("0x" + new String(new byte[]{bytes[2 * i]}));
             first = (byte) (first << 4);
             // For "A5", 10 is shifted to 0xA0 and ORed with 5 to give 0xA5. A non-hex character
             // throws NumberFormatException, and an odd length drops the last character.
             s_content[i] = (byte) (first | Byte.decode("0x" + new String(new byte[]{bytes[2 * i + 1]})));
         }

         return s_content;
     }
}
