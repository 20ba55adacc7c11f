/*
 * Static helpers that read remote codes, either from the bundled assets or from a saved file, and
 * that convert Pronto hex codes. They also hold the remoteOpened flag shared between screens. Both
 * loaders read the whole stream through readAll, which closes it, and then parse the bytes as
 * UTF-8 JSON.
 */
package com.aldenex.tvremote.controller.alltvremotes.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State shared between screens, and the loading of remote codes.
 */
public final class AppState {

    /** Set when a saved remote is opened from the list. */
    public static boolean remoteOpened;

    private AppState() {
    }

    /**
     * Where the app reveals a value that it keeps hidden. This project decodes no hidden value, so
     * the value is handed back as it is.
     */
    public static String decryptValue(String value) {
        return value;
    }

    /** Parses the asset folder + file, for example "television/tvno72.txt", as a JSON array. */
    public static JSONArray loadJsonArray(Context context, String file, String folder) throws IOException, JSONException {
        // The folder must end in "/", because the two strings are joined as they are.
        return new JSONArray(new String(readAll(context.getAssets().open(folder + file)), "UTF-8"));
    }

    /** Reads a saved remote from filesDir/Favourites/NewRemote, undoing ByteEncoder. */
    public static JSONObject loadRemoteCodes(Context context, String file) throws IOException, JSONException {
        File saved = new File(context.getFilesDir(), "Favourites/NewRemote/" + file);
        // The saved bytes are Base64 text, so they are decoded before being parsed as JSON.
        return new JSONObject(new String(ByteEncoder.decode(readAll(new FileInputStream(saved))), "UTF-8"));
    }

    /**
     * Turns Pronto hex, "0000 FFFF n1 n2" and then n1 + n2 burst pairs in carrier cycles, into
     * "carrier,c1,c2,...". The carrier in Hz is 1,000,000 / (FFFF * 0.241246), rounded.
     */
    public static String convertPronto(String pronto) {
        String[] words = pronto.trim().split("\\s+");
        StringBuilder out = new StringBuilder();
        // For example, 006D is 109, and 1,000,000 / (109 * 0.241246) rounds to 38029.
        out.append(Math.round(1000000 / (Integer.parseInt(words[1], 16) * 0.241246)));
        // Each pair holds an on time and an off time, so it counts twice: "0001 0002" gives 6
        // values. A code with fewer words than that throws ArrayIndexOutOfBoundsException.
        int bursts = 2 * (Integer.parseInt(words[2], 16) + Integer.parseInt(words[3], 16));
        for (int i = 4; i < 4 + bursts; i++) {
            out.append(',').append(Integer.parseInt(words[i], 16));
        }
        return out.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies 4 KB at a time until read returns -1 at end of stream. The finally block
            // closes the stream even when a read fails.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
