/*
 * Checks the plugin's message storage end to end. A message is composed in the editor, the server
 * is restarted, and the test expects the message to be listed and broadcast again. A shift-right
 * click must then delete its database row. This runs against the default storage, read through the
 * SQLite file, and against a local MySQL. A MySQL setting that cannot connect must still let the
 * plugin enable.
 */
package cz.quariro.fancymessages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StorageTest {

    @TempDir
    File folder;

    // Saves a message, restarts the server, and returns the main menu that lists it
    private static String saveAndRestart(TestServer server) {
        server.run("join Steve op", "join Alex");
        // One chat part "Hi", then the anvils for slot 11 (tag "greet"), 12 (name "Hello") and 13
        // (interval "10").
        server.compose("Steve", new String[] {"Hi"}, "11=greet", "12=Hello", "13=10");
        server.stop();
        server.start().run("join Steve op", "join Alex");
        String menu = server.run("as Steve fm editor");
        // After the restart, the first message slot shows tag and name together, with only chat
        // set and both bars disabled.
        assertTrue(menu.contains("  10: PAPER \"§fgreet Hello\" | §7Chat: §fHi | §7Action bar: Disabled | §7Boss bar: Disabled"), menu);
        return menu;
    }

    private static void shiftClickDeletes(TestServer server, Connection db) throws Exception {
        // Before the click there is exactly one stored row, and after it none, so the delete
        // reaches the database and not only the menu.
        assertEquals(List.of("hello"), TestServer.rows(db, "id"));
        assertTrue(server.run("click Steve 10 shift_right").contains("  13: BARRIER \"§cNo messages\""));
        assertEquals(List.of(), TestServer.rows(db, "id"));
    }

    @Test
    void savedMessagesComeBackAfterARestart() throws Exception {
        TestServer server = new TestServer(folder).config("message-broadcasting-range", "2").start();
        saveAndRestart(server);
        // Advancing ten units matches the interval of 10 typed in compose, so Alex receives the
        // chat part.
        assertTrue(server.run("wait 10").contains("[Alex] §fHi"));

        // Clicking the message opens its parts, each numbered after a "#".
        assertTrue(server.run("click Steve 10").contains("  10: SLIME_BALL \"§fHi§7#1\""));
        String details = server.run("click Steve 4");
        assertTrue(details.contains("  11: NAME_TAG \"§eSet tag\" | greet\n  12: NAME_TAG \"§eSet name\" | Hello\n  13: NAME_TAG \"§eSet interval (seconds)\" | 10"), details);
        // Two back clicks return to the main menu, where shiftClickDeletes expects the message in
        // slot 10.
        server.run("click Steve 0", "click Steve 0");
        try (Connection db = server.sqlite()) {
            shiftClickDeletes(server, db);
        }
    }

    @Test
    void anUnreachableDatabaseLeavesThePluginRunning() throws Exception {
        // Port 1 leaves the MySQL connection unable to open, yet the plugin still enables.
        TestServer server = new TestServer(folder).config("data-storage", "mysql").config("port", "1").start();
        assertTrue(server.output().contains("[FancyMessages] Enabled !"), server.output());
        server.run("join Steve op");
        // With storage unavailable, the editor shows the empty-list item.
        assertTrue(server.run("as Steve fm editor").contains("  13: BARRIER \"§cNo messages\""));
    }

    @Test
    void mySQLStorage() throws Exception {
        // Needs a MySQL server on localhost with this database and user; if none is there,
        // getConnection throws and the test fails.
        try (Connection db = DriverManager.getConnection("jdbc:mysql://localhost:3306/fancymessages", "fancymessages", "fancymessages")) {
            // Dropping the table first keeps rows from an earlier run out of the one-row check.
            db.createStatement().executeUpdate("DROP TABLE IF EXISTS Messages");
            TestServer server = new TestServer(folder).config("data-storage", "mysql").start();
            saveAndRestart(server);
            shiftClickDeletes(server, db);
        }
    }
}
