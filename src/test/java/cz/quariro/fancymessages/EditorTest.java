/*
 * Drives the message editor through TestServer clicks and anvil inputs and checks the menus it
 * prints and the rows saved to SQLite. One test builds a two-part message with colour, bold, click
 * and hover, plus tag, name, interval, minimum players, permission, action bar and boss bar. The
 * other checks that errors block saving while warnings can be skipped.
 */
package cz.quariro.fancymessages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EditorTest {

    @TempDir
    File folder;

    @Test
    void composesAndSavesAMessage() throws Exception {
        TestServer server = new TestServer(folder).start();
        server.run("join Steve op", "as Steve fm editor", "click Steve 4", "click Steve 10", "click Steve 10");
        server.anvil("Steve", 4, "Hello");
        server.run("click Steve 12", "click Steve 16", "click Steve 29", "click Steve 0", "click Steve 21");
        server.anvil("Steve", 20, "/fm version");
        server.run("click Steve 0");
        server.anvil("Steve", 30, "Click me");
        server.run("click Steve 0", "click Steve 11", "click Steve 11");
        server.anvil("Steve", 4, "world");
        server.run("click Steve 12", "click Steve 21", "click Steve 0", "click Steve 0");
        assertTrue(server.run("click Steve 4").contains("opens \"§8Message details\""));
        for (String detail : new String[] {"11=news", "12=Greeting", "13=30", "14=1", "15=fm.news", "29=&aBar"}) {
            // Each entry is split into the slot number and the text typed through server.anvil.
            String[] slotValue = detail.split("=");
            server.anvil("Steve", Integer.parseInt(slotValue[0]), slotValue[1]);
        }
        server.run("click Steve 31");
        server.anvil("Steve", 12, "&dBoss");
        server.anvil("Steve", 14, "3");
        String details = server.run("click Steve 0");
        assertTrue(details.contains("  15: NAME_TAG \"§eSet permission\" | fm.news"), details);
        assertTrue(details.contains("  31: SKULL_ITEM:1 \"§eSet boss bar\" | §7Text: §dBoss | §7Stay (seconds): 3"), details);

        String saved = server.run("click Steve 0", "click Steve 4 right");
        // With every field filled, no save problems may be printed.
        assertFalse(saved.contains(TestServer.SAVE_PROBLEMS), saved);
        assertTrue(saved.contains("  10: PAPER \"§fnews Greeting\" | §7Chat: §6§lHello§aworld | §7Action bar: §f§aBar | §7Boss bar: §f§dBoss"), saved);

        try (Connection db = server.sqlite()) {
            // The id is the name lower-cased: Greeting is stored as greeting.
            assertEquals(List.of("greeting"), TestServer.rows(db, "id"));
            // Concatenating the columns with '|' in SQL checks displayname, tag, timer,
            // minplayers, permission, actionbar, bossbarstring and bossbarstay in one string.
            assertEquals(List.of("Greeting|news|30|1|fm.news|&aBar|&dBoss|3"),
                    TestServer.rows(db, "displayname || '|' || tag || '|' || timer || '|' || minplayers || '|' || permission || '|' || actionbar || '|' || bossbarstring || '|' || bossbarstay"));
            // The stored JSON begins with an empty white part ahead of Hello, which
            // FancyMessage.deserialize drops on load; Hello carries gold, bold, the click and the
            // hover, in MessagePart's key order.
            assertEquals(List.of("{\"text\":\"\",\"extra\":[{\"text\":\"\",\"color\":\"white\"},"
                    + "{\"text\":\"Hello\",\"color\":\"gold\",\"bold\":true,\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/fm version\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":\"Click me\"}},"
                    + "{\"text\":\"world\",\"color\":\"green\"}]}"), TestServer.rows(db, "jsonstring"));
        }
    }

    @Test
    void errorsBlockTheSaveAndWarningsCanBeSkipped() throws Exception {
        TestServer server = new TestServer(folder).start();
        server.run("join Steve op");
        String errors = server.compose("Steve", new String[] {"Hi"});
        // With neither a name nor an interval, both errors are listed before the warnings header.
        assertTrue(errors.contains("  13: SKULL_ITEM:3 \"§eCan't save yet\" | §cErrors: | §cThe message has no name. | §cThe message has no interval. | §eWarnings:"), errors);
        // The Save anyway item is the last line printed and shows Fix the errors first while
        // errors remain.
        assertTrue(errors.endsWith("  14: SKULL_ITEM:3 \"§aSave anyway\" | §cFix the errors first\n"), errors);

        // With a name and an interval set, only the no-permission and no-tag warnings remain, and
        // the message still gets saved.
        String warnings = server.compose("Steve", new String[] {"Hi"}, "12=Quiet", "13=60");
        assertTrue(warnings.contains("§eWarnings: | §eNo permission: everyone gets the message. | §eNo tag."), warnings);
        // An empty tag shows as nothing before the space in the listing label.
        assertTrue(warnings.contains("  10: PAPER \"§f Quiet\""), warnings);
        try (Connection db = server.sqlite()) {
            assertEquals(List.of("quiet"), TestServer.rows(db, "id"));
        }
    }
}
