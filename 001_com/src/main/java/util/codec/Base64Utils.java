package util.codec;

public final class Base64Utils {

    /**
     * Base64 alphabet. Indices up to 63 are represented by these characters.
     */
    private static final byte[] ALPHABET =
            {
                    (byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F',
                    (byte) 'G', (byte) 'H', (byte) 'I', (byte) 'J', (byte) 'K', (byte) 'L',
                    (byte) 'M', (byte) 'N', (byte) 'O', (byte) 'P', (byte) 'Q', (byte) 'R',
                    (byte) 'S', (byte) 'T', (byte) 'U', (byte) 'V', (byte) 'W', (byte) 'X',
                    (byte) 'Y', (byte) 'Z',
                    (byte) 'a', (byte) 'b', (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f',
                    (byte) 'g', (byte) 'h', (byte) 'i', (byte) 'j', (byte) 'k', (byte) 'l',
                    (byte) 'm', (byte) 'n', (byte) 'o', (byte) 'p', (byte) 'q', (byte) 'r',
                    (byte) 's', (byte) 't', (byte) 'u', (byte) 'v', (byte) 'w', (byte) 'x',
                    (byte) 'y', (byte) 'z',
                    (byte) '0', (byte) '1', (byte) '2', (byte) '3', (byte) '4', (byte) '5',
                    (byte) '6', (byte) '7', (byte) '8', (byte) '9', (byte) '+', (byte) '/'
            };

    /**
     * Translates the specified Base64 data into a byte array.
     *
     * @param input the Base64-encoded data
     *
     * @return decoded data
     */
    public static byte[] decode(byte[] input) {
        return decodeWithLength(input, input.length);
    }

    /**
     * Translates the specified Base64 data into a byte array.
     *
     * @param input the Base64-encoded data
     * @param length the actual length of the data in the input array
     *
     * @return decoded data, or null if the input holds a character outside the alphabet
     */
    public static byte[] decodeWithLength(byte[] input, int length) {
        // Check special case
        int len = length / 4 * 3;
        if (len == 0) {
            return new byte[0];
        }

        byte[] output = new byte[len];

        // Count padding bytes
        int padding = 0;

        // Strip trailing whitespace and padding from the end of the input
        while (true) {
            byte last = input[length - 1];
            if ((last != '\n') &&
                    (last != '\r') &&
                    (last != ' ')  &&
                    (last != '\t')) {
                if (last != '=') {
                    break;
                }
                padding++;
            }
            length--;
        }

        // Vars used to store and shift sextets and octets
        int value = 0;
        int o = 0;
        int s = 0;

        // Decode from the start, skipping whitespace
        for (int i = 0; i < length; i++) {
            int octet = input[i];
            if ((octet == '\n') ||
                    (octet == '\r') ||
                    (octet == ' ')  ||
                    (octet == '\t')) {
                continue;
            }

            // Convert from alphabet
            if ((octet >= 'A') && (octet <= 'Z')) {
                octet -= 65;
            } else if ((octet >= 'a') && (octet <= 'z')) {
                octet -= 71;
            } else if ((octet >= '0') && (octet <= '9')) {
                octet += 4;
            } else if (octet == '+') {
                octet = 62;
            } else if (octet == '/') {
                octet = 63;
            } else {
                return null;
            }

            // Append sextet
            value = (byte) octet | (value << 6);

            // When we have 4 sextets, we have 3 octets
            if (s % 4 == 3) {
                output[o++] = (byte) ((value & 0x00FF0000) >> 16);
                output[o++] = (byte) ((value & 0x0000FF00) >> 8);
                output[o++] = (byte) ((value & 0x000000FF));
            }
            s++;
        }

        // Deal with padding
        if (padding > 0) {

            // Shift out other sextets
            value <<= 6 * padding;

            // Shift out octets and store
            output[o++] = (byte) ((value & 0x00FF0000) >> 16);
            if (padding == 1) {
                output[o++] = (byte) ((value & 0x0000FF00) >> 8);
            }
        }

        // Return subarray
        byte[] truncated = new byte[o];
        System.arraycopy(output, 0, truncated, 0, o);
        return truncated;
    }
}
