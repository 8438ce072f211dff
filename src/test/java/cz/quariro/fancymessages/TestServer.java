package cz.quariro.fancymessages;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

// Starts the stand-in server in a folder, enables the plugin from the test class path and drives it by console lines.
class TestServer {

    /**
     * compose looks for this in the save reply and then clicks slot 14 to save past the warnings.
     */
    static final String SAVE_PROBLEMS = "opens \"§8Save problems\"";
    final File folder;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private CraftServer server;

    TestServer(File folder) {
        this.folder = folder;
    }

    // Sets a key of config.yml (a nested one by its own name), written before the plugin would copy its own
    TestServer config(String key, String value) throws IOException {
        File config = new File(dataFolder(), "config.yml");
        config.getParentFile().mkdirs();
        String text = config.isFile() ? Files.readString(config.toPath())
                : new String(getClass().getClassLoader().getResourceAsStream("config.yml").readAllBytes(), StandardCharsets.UTF_8);
        // Multiline mode keeps each matched line's indent: "  port: 3306" with key port and value
        // 1 becomes "  port: 1". Every line with that key changes, and the key is a regex and the
        // value a replacement, so dots, $ and backslashes act specially.
        Files.writeString(config.toPath(), text.replaceAll("(?m)^( *)" + key + ": .*$", "$1" + key + ": " + value));
        return this;
    }

    TestServer start() {
        // Autoflush makes each printed line visible to output() at once; a restart reuses the same
        // buffer, so output keeps growing.
        server = new CraftServer(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
        server.loadPlugin(getClass().getClassLoader());
        return this;
    }

    File dataFolder() {
        return new File(folder, "plugins/FancyMessages");
    }

    // Runs the lines and returns what they printed
    String run(String... lines) {
        // Output is cumulative over all runs and restarts, so the reply is only what follows this
        // length.
        int from = output().length();
        for (String line : lines) {
            server.runLine(line);
        }
        return output().substring(from);
    }

    // Clicks an item that opens an anvil, types the text and takes the result
    String anvil(String player, int slot, String text) {
        // Slot 2 is the anvil result slot; clicking it hands the typed name to the handler.
        return run("click " + player + " " + slot, "rename " + player + " " + text, "click " + player + " 2");
    }

    // Composes a message in the editor: a part for each text, then in the details menu each "SLOT=VALUE"
    // types VALUE into that slot's anvil and each "SLOT" is a click (11 tag, 12 name, 13 interval,
    // 14 min players, 15 permission, 29 action bar, 31 boss bar menu: 12 text, 14 stay, 0 back).
    // Then it saves, skipping warnings, and returns what it printed.
    String compose(String player, String[] parts, String... details) {
        StringBuilder printed = new StringBuilder(run("as " + player + " fm editor", "click " + player + " 4"));
        for (int i = 0; i < parts.length; i++) {
            // Part i sits in slot 10 + i, so the second part is slot 11.
            printed.append(run("click " + player + " " + (10 + i), "click " + player + " " + (10 + i)));
            printed.append(anvil(player, 4, parts[i])).append(run("click " + player + " 0"));
        }
        printed.append(run("click " + player + " 4"));
        for (String detail : details) {
            // The limit of 2 keeps later = signs in the value: "13=10" types 10 into slot 13,
            // while "29" is a bare click.
            String[] slotValue = detail.split("=", 2);
            printed.append(slotValue.length == 1 ? run("click " + player + " " + detail) : anvil(player, Integer.parseInt(slotValue[0]), slotValue[1]));
        }
        // Back to the editor, then a right click on slot 4 saves.
        String saved = run("click " + player + " 0", "click " + player + " 4 right");
        printed.append(saved);
        if (saved.contains(SAVE_PROBLEMS)) {
            printed.append(run("click " + player + " 14"));
        }
        return printed.toString();
    }

    String stop() {
        return run("stop");
    }

    String output() {
        return out.toString(StandardCharsets.UTF_8);
    }

    static List<String> rows(Connection connection, String column) throws SQLException {
        List<String> rows = new ArrayList<>();
        // The column is put into the SQL as given; ordering by id keeps the list stable.
        try (ResultSet result = connection.createStatement().executeQuery("SELECT " + column + " FROM Messages ORDER BY id")) {
            while (result.next()) {
                rows.add(result.getString(1));
            }
        }
        return rows;
    }

    /**
     * The caller owns the connection and must close it.
     */
    Connection sqlite() throws SQLException {
        return DriverManager.getConnection("jdbc:sqlite:" + new File(dataFolder(), "messages.db"));
    }
}
