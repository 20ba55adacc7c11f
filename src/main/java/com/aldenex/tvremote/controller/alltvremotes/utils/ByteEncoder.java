/*
 * Encodes and decodes saved remote files as Base64. NO_WRAP is used on both sides, so the text
 * stays on one line with no line breaks.
 */
package com.aldenex.tvremote.controller.alltvremotes.utils;

import android.util.Base64;

/**
 * The format of saved remote files: the remote's JSON bytes in Base64.
 */
public final class ByteEncoder {

    private ByteEncoder() {
    }

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
