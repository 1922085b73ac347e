/*
 * Checks MapReader: each map line becomes a BlockSpec with a kind, position, size and trailing
 * values, and a bad line fails with its line number. It also checks that every shipped level file
 * has exactly one player and one end, and that every tenth level has a boss.
 */
package app.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.Test;

/** The map files and their reader. */
public class MapReaderTest {

    /**
     * Feeds the text to the reader as UTF-8 bytes.
     */
    private static List<BlockSpec> read(String text) throws IOException {
        return MapReader.read(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void aLineGivesItsKindPlaceSizeAndValuesAndAMalformedLineIsRefusedWithItsNumber() throws IOException {
        // The comment line and the blank line are skipped, so one spec results.
        List<BlockSpec> map = read("# a comment\n\nground 1600 512 192 64 1\n");
        assertEquals(1, map.size());
        BlockSpec slope = map.get(0);
        assertEquals("ground", slope.kind);
        assertEquals(1600, slope.x);
        assertEquals(512, slope.bottom);
        assertEquals(192, slope.width);
        assertEquals(64, slope.height);
        assertEquals("1", slope.entries.get(0).value);
        for (String bad : new String[]{"player 100 512\n", "ground 0 x 1600 128\n"}) {
            try {
                read("ground 0 576 1600 128\n" + bad);
                fail(bad);
            } catch (IOException e) {
                assertTrue(e.getMessage(), e.getMessage().startsWith("map line 2"));
            }
        }
    }

    @Test
    public void everyLevelHasAMapWithItsStartAndEndAndEachBossLevelItsBoss() throws IOException {
        // Levels 1 to 80 are read from the assets folder; levels 10, 20 and so on through 80 must
        // have one boss, all others none.
        for (int level = 1; level <= 80; level++) {
            try (InputStream in = new FileInputStream("src/main/assets/maps/level" + level + ".txt")) {
                List<BlockSpec> map = MapReader.read(in);
                assertEquals(1, map.stream().filter(o -> o.kind.equals("player")).count());
                assertEquals(1, map.stream().filter(o -> o.kind.equals("end")).count());
                assertEquals(level % 10 == 0 ? 1 : 0, map.stream().filter(o -> o.kind.equals("boss")).count());
            }
        }
    }
}
