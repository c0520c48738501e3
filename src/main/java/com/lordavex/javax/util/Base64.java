/*
 * Converts a String to Base64 text and back, using the platform default charset for the bytes.
 * encode pads the input with zeros to whole 3-byte blocks, maps each block to four alphabet
 * characters, and then overwrites the padded positions with '='. decode maps each group of four
 * characters back to three bytes and trims the bytes that the trailing '=' stand for.
 */
package com.lordavex.javax.util;

/**
 * String to base64 tools class
 */
public class Base64
{
        /**
         * Each character's index in this alphabet is the 6-bit value that it encodes.
         */
        final static String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

        /**
         * pad the bytes of the string, as the chars 0 to 255, with zeros to a multiple of 3.
         */
        private static char[] toPaddedChars(String s)
        {
                byte[] bytes = s.getBytes();
                // Rounds the length up to a multiple of 3; for example, 4 bytes give 6 chars, and
                // the two extra chars stay zero.
                char[] result = new char[3 * ((bytes.length + 2) / 3)];
                for (int i = 0; i < bytes.length; i++)
                        result[i] = (char) (bytes[i] & 0xff);
                return result;
        }

        /**
         * decode 4 to 3
         */
        private static void decodeBlock(byte[] in, byte[] out, int ioffset)
        {
                // Packs four 6-bit values into three bytes: 6+2 bits, then 4+4 bits, then 2+6
                // bits.
                out[ioffset]     = (byte) (in[0] << 2 | (in[1] >>> 4));
                out[ioffset + 1] = (byte) ((in[1] & 0xf) << 4 | (in[2] >>> 2));
                out[ioffset + 2] = (byte) ((in[2] & 3) << 6 | in[3]);
        }

        /**
         * encode 3 to 4
         */
        private static void encodeBlock(char[] in, int ioffset, char[] out)
        {
                // Splits three 8-bit values into four 6-bit indexes into ALPHABET.
                out[0] = (char) (in[ioffset] >>> 2);
                out[1] = (char) ((in[ioffset] & 3) << 4 | (in[ioffset + 1] >>> 4));
                out[2] = (char) ((in[ioffset + 1] & 0xf) << 2 | (in[ioffset + 2] >>> 6));
                out[3] = (char) (in[ioffset + 2] & 0x3f);
        }

        public static String decode(String src)
        {
                int inLength = src.length();
                // Input whose length is not a multiple of 4 is rejected with a RuntimeException.
                if ( (inLength%4) != 0 )
                        throw new RuntimeException("valid Base64 codes have a multiple of 4 characters");
                int blocks = inLength/4;
                // count the '=' padding at the end
                int padLength = src.endsWith("==")?2:(src.endsWith("=")?1:0);
                byte[] out = new byte[blocks*3];
                byte[] in = new byte[4];

                for (int i = 0; i < blocks; i++)
                {
                        byte nib;
                        for (int j = 0;j < in.length;j++)
                        {
                                nib = (byte) ALPHABET.indexOf(src.charAt(4 * i + j));
                                // indexOf gives -1 for '=' and for any character outside the
                                // alphabet; these are treated as 0.
                                in[j] = (byte) Math.max(0,nib);
                        }

                        decodeBlock(in, out, i * 3);
                }
                // Drops one output byte for each trailing '=' before turning the bytes back into a
                // String.
                return new String(out, 0, out.length - padLength);
        }

        public static String encode(String clearSrc)
        {
                char[] in = toPaddedChars(clearSrc);
                int blocks = (in.length + 2) / 3;
                char[] out = new char[4];
                char[] result =  new char[4 * blocks];
                for (int i = 0; i < blocks; i++)
                {
                        encodeBlock(in, i * 3, out);

                        for (int j = 0; j < out.length; j++)
                                result[j + 4 * i] = ALPHABET.charAt(out[j]);
                }

                // numPadded is the number of zero chars that toPaddedChars added; for "ab" it is
                // 1, so the result is "YWI=".
                int numPadded = in.length - clearSrc.getBytes().length;
                for (int j = result.length - numPadded; j < result.length; j++)
                        result[j] = '=';

                return new String(result);
        }

}
