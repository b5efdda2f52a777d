// Stand-in for the Base64 decoder of ICBC's client jar, which no registry serves; not ICBC's code.
// It hands on to the JDK's MIME Base64 decoder, which skips line breaks.
package jpack.util;

import java.util.Base64;

public class BASE64Decoder {

    public byte[] decodeBuffer(String s) {
        return Base64.getMimeDecoder().decode(s);
    }
}
