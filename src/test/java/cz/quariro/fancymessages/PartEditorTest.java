package cz.quariro.fancymessages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Edits the parts of a saved message and checks the chat JSON stored after each save.
 */
class PartEditorTest {

    // Saves the edited message past its warnings and returns its stored chat JSON
    static String save(TestServer server) throws SQLException {
        server.run("click Steve 4 right", "click Steve 14");
        try (Connection connection = server.sqlite()) {
            // Only one message exists in these tests, so the first row is its row.
            return TestServer.rows(connection, "jsonstring").get(0);
        }
    }

    @Test
    void partsAreRemovedEditedAndReset(@TempDir File dir) throws SQLException {
        TestServer server = new TestServer(dir).start();
        server.run("join Steve op");
        server.compose("Steve", new String[] {"One", "Two", "Three"}, "12=Msg", "13=60");
        server.run("as Steve fm editor", "click Steve 10");
        // A shift click removes the second part, so Two leaves the list.
        assertFalse(server.run("click Steve 11 shift").contains("Two"));
        // part #1: red, bold, magic; run /spawn on click; "Tip" on hover
        server.run("click Steve 10", "click Steve 12", "click Steve 22", "click Steve 29", "click Steve 33", "click Steve 0", "click Steve 21");
        assertTrue(server.anvil("Steve", 20, "/spawn").contains("| run_command | /spawn"));
        server.run("click Steve 0");
        server.anvil("Steve", 30, "Tip");
        // typing the text anew keeps the part's colour, styles, click and hover
        server.anvil("Steve", 4, "Uno");
        // §4§l§k is dark red, bold and magic in legacy codes.
        assertTrue(server.run("click Steve 0").contains("\"§4§l§kUno§7#1\""));
        // This is the stored JSON with every part plain white, still including the leading empty
        // part.
        String plain = "{\"text\":\"\",\"extra\":[{\"text\":\"\",\"color\":\"white\"},{\"text\":\"Uno\",\"color\":\"white\"},"
                + "{\"text\":\"Three\",\"color\":\"white\"}]}";
        assertEquals(plain.replace("\"Uno\",\"color\":\"white\"", "\"Uno\",\"color\":\"dark_red\",\"bold\":true,\"obfuscated\":true,"
                + "\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/spawn\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":\"Tip\"}"), save(server));
        // the reset items in the part editor of the reloaded message
        server.run("click Steve 10", "click Steve 10", "click Steve 15", "click Steve 24", "click Steve 33");
        // After the resets the part is white again, with no styles or actions.
        assertTrue(server.run("click Steve 0").contains("\"§fUno§7#1\""));
        assertEquals(plain, save(server));
        server.stop();
    }
}
