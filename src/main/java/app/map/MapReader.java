/*
 * Turns a map stream into BlockSpec objects, one per non-blank, non-comment line, in file order.
 * Each line is trimmed and split on runs of whitespace. The first five words become the kind and
 * four integers, and any further words are kept unparsed as ValueEntry strings. A short line or a
 * bad number stops the whole read with an IOException that names the line, and no partial list is
 * returned.
 */
package app.map;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a level map: one object a line, "kind x top width height value...", numbers in pixels.
 * Blank lines and lines starting with # are skipped.
 */
public final class MapReader {
    private MapReader() {
    }

    public static List<BlockSpec> read(InputStream in) throws IOException {
        List<BlockSpec> objects = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        // Every physical line is counted, including skipped blank and comment lines, so the
        // numbers in error messages match the file.
        int number = 0;
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            number++;
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // The line was trimmed above, so the split never yields an empty first word.
            String[] words = line.split("\\s+");
            if (words.length < 5) {
                throw new IOException("map line " + number + ": kind, x, top, width and height expected: " + line);
            }
            ValueList entries = new ValueList();
            for (int i = 5; i < words.length; i++) {
                // Extra words are stored as raw Strings. Any conversion of them is left to whoever
                // reads the entries.
                entries.add(new ValueEntry(words[i]));
            }
            try {
                objects.add(new BlockSpec(words[0], Integer.parseInt(words[1]), Integer.parseInt(words[2]),
                        Integer.parseInt(words[3]), Integer.parseInt(words[4]), entries));
            } catch (NumberFormatException e) {
                throw new IOException("map line " + number + ": " + e.getMessage());
            }
        }
        return objects;
    }
}
