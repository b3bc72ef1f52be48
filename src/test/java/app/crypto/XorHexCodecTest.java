package app.crypto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class XorHexCodecTest {
    @Test
    public void cyclesTheTextOverTheKeyAndFlipsTheTopBit() throws Exception {
        assertEquals("999A", XorHexCodec.encode("x", "ab"));
        // a text longer than the key is cut to the key's length
        assertEquals("8080", XorHexCodec.encode("abc", "ab"));
    }
}
