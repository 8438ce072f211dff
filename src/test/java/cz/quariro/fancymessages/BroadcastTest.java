/*
 * Tests automatic broadcasting end to end through TestServer. Each test starts a server in a
 * temporary folder, joins players, composes a message and advances time with wait. It then checks
 * the lines printed for each player. The tests cover permission and minimum-player rules,
 * disabling a message's chat, the broadcasting range, and re-saving a message without a
 * permission.
 */
package cz.quariro.fancymessages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BroadcastTest {

    /**
     * JUnit gives each test its own empty directory for the server.
     */
    @TempDir
    File folder;

    // With a range of 2, a message with interval 10 goes out 9 or 10 seconds after the last time
    private TestServer start() throws Exception {
        return new TestServer(folder).config("message-broadcasting-range", "2").start();
    }

    /**
     * Counts whole lines equal to line, so a line that only contains it is not counted.
     */
    private static long count(String printed, String line) {
        return printed.lines().filter(line::equals).count();
    }

    @Test
    void reachesThePlayersWithThePermissionOnceEnoughAreOnline() throws Exception {
        TestServer server = start();
        server.run("join Steve op", "join Alex fm.news", "join Bob");
        // Going by the columns EditorTest checks, this sets interval 10, at least 3 players,
        // permission fm.news, action bar &aBar, and boss bar &dBoss staying 3 seconds.
        server.compose("Steve", new String[] {"News"}, "12=News", "13=10", "14=3", "15=fm.news", "29=&aBar", "31", "12=&dBoss", "14=3", "0");

        // With range 2, the first send falls 9 to 10 seconds in, so nothing may appear in the
        // first 8 and exactly one copy in the next 2.
        assertFalse(server.run("wait 8").contains("News"));
        String sent = server.run("wait 2");
        for (String player : new String[] {"Steve", "Alex"}) {
            // The action bar line keeps the raw &aBar after §f, while the boss bar's & codes are
            // translated to §d.
            assertEquals(1, count(sent, "[" + player + "] §fNews"), sent);
            assertEquals(1, count(sent, "[" + player + "] actionbar: §f&aBar"), sent);
            assertEquals(1, count(sent, "[" + player + "] bossbar: §f§dBoss"), sent);
        }
        assertFalse(sent.contains("[Bob]"), sent);
        // The boss bar stays 3 seconds, so it is removed for both players within the next 3.
        String removed = server.run("wait 3");
        assertTrue(removed.contains("[Alex] bossbar removed") && removed.contains("[Steve] bossbar removed"), removed);

        // Two players remain, under the minimum of 3, so a full interval passes with no output at
        // all.
        server.run("quit Bob");
        assertEquals("", server.run("wait 10"));
    }

    @Test
    void aRemovedChatIsNoLongerSent() throws Exception {
        TestServer server = start();
        server.run("join Steve op", "join Alex");
        server.compose("Steve", new String[] {"Hi"}, "12=News", "13=10", "29=&aBar");
        assertEquals(1, count(server.run("wait 10"), "[Alex] §fHi"));

        String saved = server.run("as Steve fm editor", "click Steve 10", "click Steve 10 shift", "click Steve 4 right", "click Steve 14");
        assertTrue(saved.contains("  10: PAPER \"§f News\" | §7Chat: Disabled | §7Action bar: §f§aBar"), saved);
        // With the chat marked Disabled in the listing, only the action bar still reaches Alex.
        assertEquals(List.of("[Alex] actionbar: §f&aBar"), server.run("wait 10").lines().filter(line -> line.startsWith("[Alex]")).toList());
    }

    @Test
    void aRangeUnderTwoKeepsTheInterval() throws Exception {
        TestServer server = new TestServer(folder).config("message-broadcasting-range", "1").start();
        server.run("join Steve op", "join Alex");
        server.compose("Steve", new String[] {"Hi"}, "12=Hello", "13=5");
        // With range 1 there is no spread: nothing at 4.9 seconds, one copy by 5.
        assertFalse(server.run("wait 4.9").contains("Hi"));
        assertEquals(1, count(server.run("wait 0.1"), "[Alex] §fHi"));
    }

    @Test
    void aNewMessageWithoutPermissionGoesToEveryoneAndKeepsOneSchedule() throws Exception {
        TestServer server = start();
        server.run("join Steve op", "join Alex");
        server.compose("Steve", new String[] {"Hi"}, "12=Hello", "13=10");
        assertEquals(1, count(server.run("wait 10"), "[Alex] §fHi"));

        String reopened = server.run("as Steve fm editor", "click Steve 10", "click Steve 4", "click Steve 0", "click Steve 4 right");
        assertTrue(reopened.contains("  15: NAME_TAG \"§eSet permission\" | §cNot set"), reopened);
        assertTrue(server.run("click Steve 14").contains("  10: PAPER \"§f Hello\""));
        // After the re-save, Alex must still get exactly one copy in the next 10 seconds.
        assertEquals(1, count(server.run("wait 10"), "[Alex] §fHi"));
    }
}
