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
     * @param buffer    byte[] to encode
     * @return          String contains encoded data.
     */
    public String encode( byte[] buffer ) {
        return( encodeInto(buffer, 0, buffer.length, null).toString() );
    }

    /**
     * Encodes all the elements in the byte array into the desired string buffer.
     * @param    buffer   byte[] to encode
     * @param  offset   offset of the first encoded byte
     * @param    length     Number of bytes to encode.
     * @param    out      string buffer used to write the output
     * @return The StringBuffer passed in, or a new one if it was null.
     */
    public StringBuffer encodeInto( final byte[] buffer, final int offset, final int length,
                    StringBuffer out ) {
        if (out == null) {
            // Guess how big our buffer will be
            // and preallocate a StringBuffer.
            out = new StringBuffer( buffer.length * 3 / 2 );
        }

        // Cycle through the buffer and grab
        // chunks of three bytes at a time.
        // Do base-64 encoding.
        int limit = offset + length - 3;

        int idx = offset;
        while (idx <= limit) {
            // Encode the chunk of three bytes
            int t = ((buffer[idx++] & 0xFF) << 16) |
                ((buffer[idx++] & 0xFF) << 8) |
                (buffer[idx++] & 0xFF);

            // Send 6 bits at a time to the appropriate character translation
            out.append( ENCODE_TABLE[(t >> 18) & 0x3F] );
            out.append( ENCODE_TABLE[(t >> 12) & 0x3F] );
            out.append( ENCODE_TABLE[(t >> 6) & 0x3F] );
            out.append( ENCODE_TABLE[t & 0x3F] );
        }

        // Add any bytes that are not a multiple of three
        if (idx == (offset + length - 2)) {
            // Two extra bytes
            int t = ((buffer[idx++] & 0xFF) << 16) |
            ((buffer[idx++] & 0xFF) << 8);
            out.append( ENCODE_TABLE[(t >> 18) & 0x3F] );
            out.append( ENCODE_TABLE[(t >> 12) & 0x3F] );
            out.append( ENCODE_TABLE[(t >> 6) & 0x3F] );
            out.append( "=" );
        } else if (idx == (offset + length - 1)) {
            // One extra byte
            int t = ((buffer[idx++] & 0xFF) << 16);
            out.append( ENCODE_TABLE[(t >> 18) & 0x3F] );
            out.append( ENCODE_TABLE[(t >> 12) & 0x3F] );
            out.append( "==" );
        }

        return (out);
    }
}
