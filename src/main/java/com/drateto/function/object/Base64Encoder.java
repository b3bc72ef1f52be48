package com.drateto.function.object;

public class Base64Encoder {

    /*-------------------------------------------------------
     *     ENCODING TABLE
     ---------------------------------------------------------*/
    static final char[] ENCODE_TABLE =
        ("ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
        "abcdefghijklmnopqrstuvwxyz" +
        "0123456789" + "+/")           // 64 characters
        .toCharArray();

    /*-------------------------------------------------------
     *     METHODS
     ---------------------------------------------------------*/

    /**
     * Encodes to a string.
     * @param a_Buffer    byte[] to encode
     * @return          String contains encoded data.
     */
    public String encode( byte[] a_Buffer ) {
        return( encodeInto(a_Buffer, 0, a_Buffer.length, null).toString() );
    }

    /**
     * Encodes all the elements in the byte array into the desired string buffer.
     * @param    a_Buffer   byte[] to encode
     * @param  a_Offset   offset of the first encoded byte
     * @param    a_Len     Number of bytes to encode.
     * @param    a_Sb      string buffer used to write the output
     * @return The StringBuffer passed in, or a new one if it was null.
     */
    public StringBuffer encodeInto( final byte[] a_Buffer, final int a_Offset, final int a_Len,
                    StringBuffer a_Sb ) {
        if (a_Sb == null) {
            // Guess how big our buffer will be
            // and preallocate a StringBuffer.
            a_Sb = new StringBuffer( a_Buffer.length * 3 / 2 );
        }

        // Cycle through the buffer and grab
        // chunks of three bytes at a time.
        // Do base-64 encoding.
        int limit = a_Offset + a_Len - 3;

        int idx = a_Offset;
        while (idx <= limit) {
            // Encode the chunk of three bytes
            int t = ((a_Buffer[idx++] & 0xFF) << 16) |
                ((a_Buffer[idx++] & 0xFF) << 8) |
                (a_Buffer[idx++] & 0xFF);

            // Send 6 bits at a time to the appropriate character translation
            a_Sb.append( ENCODE_TABLE[(t >> 18) & 0x3F] );
            a_Sb.append( ENCODE_TABLE[(t >> 12) & 0x3F] );
            a_Sb.append( ENCODE_TABLE[(t >> 6) & 0x3F] );
            a_Sb.append( ENCODE_TABLE[t & 0x3F] );
        }

        // Add any bytes that are not a multiple of three
        if (idx == (a_Offset + a_Len - 2)) {
            // Two extra bytes
            int t = ((a_Buffer[idx++] & 0xFF) << 16) |
            ((a_Buffer[idx++] & 0xFF) << 8);
            a_Sb.append( ENCODE_TABLE[(t >> 18) & 0x3F] );
            a_Sb.append( ENCODE_TABLE[(t >> 12) & 0x3F] );
            a_Sb.append( ENCODE_TABLE[(t >> 6) & 0x3F] );
            a_Sb.append( "=" );
        } else if (idx == (a_Offset + a_Len - 1)) {
            // One extra byte
            int t = ((a_Buffer[idx++] & 0xFF) << 16);
            a_Sb.append( ENCODE_TABLE[(t >> 18) & 0x3F] );
            a_Sb.append( ENCODE_TABLE[(t >> 12) & 0x3F] );
            a_Sb.append( "==" );
        }

        return (a_Sb);
    }
}
