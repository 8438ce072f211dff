/*
 * Boots a TestServer in a fresh JUnit temporary folder and checks what the plugin logs on startup
 * and shutdown, the config.yml and lang.yml files it writes, and the replies its commands send to
 * the console and to players with different permissions.
 */
package cz.quariro.fancymessages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PluginTest {

    /**
     * JUnit gives each test its own empty folder, so every server starts from the plugin's default
     * files.
     */
    @TempDir
    File folder;

    @Test
    void startsWritesItsFilesAndStops() {
        TestServer server = new TestServer(folder).start();
        assertTrue(server.output().contains("[FancyMessages] Enabled !"));
        assertTrue(new File(server.dataFolder(), "config.yml").isFile());
        assertTrue(new File(server.dataFolder(), "lang.yml").isFile());
        // A bare "fm" from the console answers only with the usage hint; each reply line starts
        // with the name of the sender who received it.
        assertEquals("[console] §0[§6FancyMessages§0] §7Use §b/fm help\n", server.run("fm"));
        assertTrue(server.stop().contains("[FancyMessages] Disabled !"));
    }

    @Test
    void commands() {
        TestServer server = new TestServer(folder).start();
        // Steve joins as an operator, while Alex gets only the help permission, which the editor
        // check below relies on.
        server.run("join Steve op", "join Alex fancymessages.command.help");
        assertEquals("[Steve] §0[§6FancyMessages§0] §5Version SNAPSHOT 1.0\n", server.run("as Steve fm version"));
        // The long command name answers the console without colour codes and without a space after
        // the tag.
        assertEquals("[console] [FancyMessages]Version SNAPSHOT 1.0\n", server.run("fancymessages version"));

        String help = server.run("as Alex fm help");
        assertTrue(help.contains("[Alex] §3§l  /fm editor§7 -> open editor"), help);
        assertTrue(help.contains("[Alex] §3§l  /fm version§7 -> show plugin version"), help);
        // For the console, the help header and its entries come out on one line.
        assertTrue(server.run("fm help").contains("[console] ===================[FancyMessages]=================== /fm version -> show plugin version"));

        assertEquals("[console] §0[§6FancyMessages§0] §cOnly a player can use this command.\n", server.run("fm editor"));
        // The help permission alone does not open the editor, so the reply is the permission
        // error.
        assertEquals("[Alex] §0[§6FancyMessages§0] §cYou don't have permission to do that.\n", server.run("as Alex fm editor"));
        // An unknown subcommand answers with only the usage line.
        assertEquals("[Alex] /fm help\n", server.run("as Alex fm nothing"));
    }
}
