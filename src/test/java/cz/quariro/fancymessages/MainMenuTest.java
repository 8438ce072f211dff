/*
 * Checks the main menu's listing of saved messages through TestServer. The tests cover filtering
 * by tag through a control item, picking by exact name when one name starts with another, and
 * filling the menu when there are more messages than slots.
 */
package cz.quariro.fancymessages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainMenuTest {

    // The messages in the last main menu listing, after "*TAG" for the tag shown in bold
    static String listed(String out) {
        // Only output after the last FancyMessages menu opening is searched; group 1 takes a bold
        // tag label, group 2 a PAPER item's label, and distinct drops repeats.
        return Pattern.compile("§l● (\\w+)|PAPER \"§f([^\"]+)\"").matcher(out.substring(out.lastIndexOf("opens \"§8FancyMessages\"")))
                .results().map(m -> m.group(1) != null ? "*" + m.group(1) : m.group(2)).distinct().collect(Collectors.joining(", "));
    }

    @Test
    void controlItemFiltersByTag(@TempDir File dir) {
        TestServer server = new TestServer(dir).start();
        server.run("join Steve op");
        server.compose("Steve", new String[] {"Hi"}, "11=news", "12=First", "13=60");
        server.compose("Steve", new String[] {"Yo"}, "11=tips", "12=Second", "13=60");
        assertEquals("news First, tips Second", listed(server.run("as Steve fm editor")));
        // After a click on slot 2 only tips is listed, after a right click on slot 6 only news,
        // and a shift click on slot 2 lists both again.
        assertEquals("*tips, tips Second", listed(server.run("click Steve 2")));
        assertEquals("*news, news First", listed(server.run("click Steve 6 right")));
        assertEquals("news First, tips Second", listed(server.run("click Steve 2 shift")));
        server.stop();
    }

    @Test
    void aClickPicksTheMessageOfExactlyThatName(@TempDir File dir) {
        TestServer server = new TestServer(dir).start();
        server.run("join Steve op");
        server.compose("Steve", new String[] {"Hi"}, "12=Hello", "13=60");
        server.compose("Steve", new String[] {"Yo"}, "12=Hello World", "13=60");
        server.run("as Steve fm editor");
        // Slot 11 holds Hello World, and its first part Yo shows, so the click matched that full
        // name rather than Hello.
        assertTrue(server.run("click Steve 11").contains("  10: SLIME_BALL \"§fYo§7#1\""));
    }

    @Test
    void moreMessagesThanSlotsFillTheMenu(@TempDir File dir) {
        TestServer server = new TestServer(dir).start();
        server.run("join Steve op");
        for (int i = 1; i <= 29; i++) {
            server.compose("Steve", new String[] {"Hi"}, "12=M" + i, "13=60");
        }
        // Twenty-nine messages exist, and the first listing reaches slot 43 with M28.
        assertTrue(server.run("as Steve fm editor").contains("  43: PAPER \"§f M28\""));
    }
}
