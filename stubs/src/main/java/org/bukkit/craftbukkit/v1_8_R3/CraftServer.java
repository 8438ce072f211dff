// Stand-in for CraftBukkit 1.8.8's CraftServer: a plain server driven by console lines, printing what players see (plain host for FancyMessages; see shared/HOST.md).
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server {
    private final File folder;
    private final PrintStream out;
    private final Logger logger = Logger.getAnonymousLogger();
    private final PluginManager pluginManager = new PluginManager(logger);
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<PluginCommand> commands = new ArrayList<>();
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>(); // by lower-case name, in joining order
    private final List<Task> tasks = new ArrayList<>(); // in scheduling order
    private long tick;
    private boolean stopped;
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            for (String line : message.split("\n")) {
                print("[console] " + line);
            }
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    // folder holds plugins/; every line printed goes to out. The new server becomes Bukkit's server.
    public CraftServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                String message = record.getMessage() + (record.getThrown() == null ? "" : ": " + record.getThrown());
                print(record.getLevel() == Level.INFO ? message : "[" + record.getLevel() + "] " + message);
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace();
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        Bukkit.setServer(this);
    }

    // Reads plugin.yml (name, main, commands with usage) through loader, then makes and enables the plugin
    public JavaPlugin loadPlugin(ClassLoader loader) {
        URL descriptionUrl = loader.getResource("plugin.yml");
        if (descriptionUrl == null) {
            throw new IllegalArgumentException("No plugin.yml");
        }
        Map<String, Object> description;
        try (InputStream in = descriptionUrl.openStream()) {
            description = new Yaml().load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String name = String.valueOf(description.get("name"));
        Map<String, String> usages = new LinkedHashMap<>();
        Map<?, ?> commandMap = (Map<?, ?>) description.get("commands");
        if (commandMap != null) {
            commandMap.forEach((command, properties) -> usages.put(String.valueOf(command),
                    properties instanceof Map ? (String) ((Map<?, ?>) properties).get("usage") : null));
        }
        JavaPlugin plugin;
        try {
            plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main")), true, loader).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot make " + name + "'s main class", e);
        }
        plugin.init(this, name, new File(folder, "plugins/" + name), usages);
        usages.keySet().forEach(command -> commands.add(plugin.getCommand(command)));
        plugins.add(plugin);
        plugin.getLogger().info("Enabling " + name + " v" + description.get("version"));
        try {
            plugin.onEnable();
        } catch (Throwable t) {
            logger.log(Level.SEVERE, "Error occurred while enabling " + name, t);
        }
        return plugin;
    }

    // Runs one console line (see shared/HOST.md); a mistake gets a short reply on the console
    public void runLine(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "":
                    break;
                case "join":
                    if (players.containsKey(words[1].toLowerCase())) {
                        throw new IllegalArgumentException(words[1] + " is already online.");
                    }
                    boolean op = words.length > 2 && words[2].equals("op");
                    players.put(words[1].toLowerCase(), new CraftPlayer(this, words[1], op, Arrays.asList(words).subList(op ? 3 : 2, words.length)));
                    break;
                case "as":
                    dispatch(player(words[1]), rest(line));
                    break;
                case "click":
                    click(player(words[1]), Integer.parseInt(words[2]), words.length > 3 ? words[3] : "left");
                    break;
                case "rename":
                    rename(player(words[1]), rest(line));
                    break;
                case "wait":
                    runTicks(Math.max(0, Math.round(Double.parseDouble(words[1]) * 20)));
                    break;
                case "quit":
                    CraftPlayer player = player(words[1]);
                    pluginManager.callEvent(new PlayerQuitEvent(player));
                    players.remove(player.getName().toLowerCase());
                    break;
                case "stop":
                    stop();
                    break;
                default:
                    dispatch(console, line.trim());
            }
        } catch (IllegalArgumentException e) {
            console.sendMessage(e.getMessage());
        } catch (ArrayIndexOutOfBoundsException e) {
            console.sendMessage("Incomplete line: " + line.trim());
        }
    }

    // Disables the plugins, the last loaded first
    public void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        for (int i = plugins.size() - 1; i >= 0; i--) {
            JavaPlugin plugin = plugins.get(i);
            plugin.getLogger().info("Disabling " + plugin.getName());
            try {
                plugin.onDisable();
            } catch (Throwable t) {
                logger.log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), t);
            }
        }
    }

    // Runs in the working directory: loads each plugin jar named in args, then runs console lines from stdin
    public static void main(String[] args) throws IOException {
        CraftServer server = new CraftServer(new File(System.getProperty("user.dir")),
                new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        for (String jar : args) {
            server.loadPlugin(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, CraftServer.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; !server.stopped && (line = in.readLine()) != null; ) {
            server.runLine(line);
        }
        server.stop();
    }

    // The stand-in's own: prints one line of output
    public void print(String line) {
        out.println(line);
    }

    // The stand-in's own: runs task once the clock has gone on delay ticks (at least one), on a later "wait"
    public void schedule(Runnable task, long delay) {
        tasks.add(new Task(tick + Math.max(1, delay), task));
    }

    /**
     * Unlike a real server, the clock moves only here, on a "wait" line ("wait 1.5" gives 30
     * ticks): due tasks run in due order, ties in scheduling order, on the calling thread, and a
     * task scheduled by one of them still runs if it falls due by end.
     */
    private void runTicks(long ticks) {
        long end = tick + ticks;
        while (true) {
            Task next = null;
            for (Task task : tasks) {
                if (task.due <= end && (next == null || task.due < next.due)) {
                    next = task;
                }
            }
            if (next == null) {
                break;
            }
            tasks.remove(next);
            tick = next.due;
            try {
                next.runnable.run();
            } catch (Throwable t) {
                logger.log(Level.WARNING, "A task generated an exception", t);
            }
        }
        tick = end;
    }

    private static String rest(String line) {
        return line.trim().split(" +", 3)[2];
    }

    private CraftPlayer player(String name) {
        CraftPlayer player = players.get(name.toLowerCase());
        if (player == null) {
            throw new IllegalArgumentException("No player named " + name + ".");
        }
        return player;
    }

    private static Inventory top(CraftPlayer player) {
        if (player.getTopInventory() == null) {
            throw new IllegalArgumentException(player.getName() + " has nothing open.");
        }
        return player.getTopInventory();
    }

    // A leading slash is fine; the first word names a plugin command or one of its aliases
    private void dispatch(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").trim().split(" +");
        String label = words[0].toLowerCase();
        for (PluginCommand command : commands) {
            // Only a bare name or alias matches, the first loaded command winning; a real server
            // also accepts the plugin-name-prefixed form.
            if (command.getName().equalsIgnoreCase(label) || command.getAliases().stream().anyMatch(label::equalsIgnoreCase)) {
                try {
                    command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
                } catch (Throwable t) {
                    // A throwing command is only logged here, and its sender gets no reply, while
                    // a real server also tells a player that an internal error occurred.
                    logger.log(Level.SEVERE, "Unhandled exception executing command '" + label + "'", t);
                }
                return;
            }
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
    }

    private void click(CraftPlayer player, int slot, String type) {
        Inventory inventory = top(player);
        int click = Arrays.asList("left", "shift", "right", "shift_right").indexOf(type); // ClickType's order
        if (click < 0) {
            throw new IllegalArgumentException("A click is left, right, shift or shift_right.");
        }
        if (slot < 0 || slot >= inventory.getSize()) {
            throw new IllegalArgumentException("No slot " + slot + " in \"" + inventory.getName() + "\".");
        }
        pluginManager.callEvent(new InventoryClickEvent(player, inventory, slot, ClickType.values()[click]));
    }

    // Typing into an anvil: slot 2 holds slot 0's item, named text
    private void rename(CraftPlayer player, String text) {
        Inventory inventory = top(player);
        if (inventory.getType() != InventoryType.ANVIL || inventory.getItem(0) == null) {
            throw new IllegalArgumentException(player.getName() + " has no anvil open.");
        }
        ItemStack result = inventory.getItem(0).clone();
        ItemMeta meta = result.getItemMeta();
        meta.setDisplayName(text);
        result.setItemMeta(meta);
        inventory.setItem(2, result);
    }

    @Override
    public Collection<? extends CraftPlayer> getOnlinePlayers() {
        return Collections.unmodifiableCollection(players.values());
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new CraftInventory(InventoryType.CHEST, size, title);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, InventoryType type) {
        return new CraftInventory(type, type.getDefaultSize(), type.getDefaultTitle());
    }

    private static final class Task {
        final long due;
        final Runnable runnable;

        Task(long due, Runnable runnable) {
            this.due = due;
            this.runnable = runnable;
        }
    }
}
