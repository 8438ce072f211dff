/*
 * Keeps a chat message as an ordered list of MessagePart objects; color, style, command and
 * tooltip edit the last part, and then appends a new one, so a message is built left to right.
 * writeJson and toJSONString produce chat JSON, toOldMessageFormat produces a § colour-code
 * string, and send delivers the JSON through the Spigot API. deserialize rebuilds parts from that
 * JSON or wraps any other text as one part.
 */
package cz.quariro.fancymessages.utils.fanciful;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonWriter;

import net.md_5.bungee.chat.ComponentSerializer;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class FancyMessage implements JsonRepresentedObject {

    /**
     * The list becomes empty only through clear() or edits through getMessageParts(); latest()
     * then returns null.
     */
    private final List<MessagePart> messageParts = new ArrayList<>();

    public FancyMessage() {
        this("");
    }

    public FancyMessage(String firstPartText) {
        messageParts.add(new MessagePart(firstPartText));
    }

    public FancyMessage color(ChatColor color) {
        latest().color = color;
        return this;
    }

    /**
     * Each style is added once, in order of first use; duplicates in the call or styles already on
     * the part are skipped.
     */
    public FancyMessage style(ChatColor... styles) {
        for (ChatColor style : styles) {
            if (!latest().styles.contains(style)) {
                latest().styles.add(style);
            }
        }
        return this;
    }

    public FancyMessage then(String text) {
        messageParts.add(new MessagePart(text));
        return this;
    }

    public FancyMessage command(String command) {
        latest().clickActionName = "run_command";
        latest().clickActionData = command;
        return this;
    }

    public FancyMessage tooltip(String text) {
        latest().hoverActionName = "show_text";
        latest().hoverActionData = text;
        return this;
    }

    public MessagePart latest() {
        return messageParts.isEmpty() ? null : messageParts.get(messageParts.size() - 1);
    }

    public FancyMessage clear() {
        messageParts.clear();
        return this;
    }

    public FancyMessage setLatest(MessagePart part) {
        if (messageParts.isEmpty()) {
            messageParts.add(part);
        } else {
            messageParts.set(messageParts.size() - 1, part);
        }
        return this;
    }

    public List<MessagePart> getMessageParts() {
        return messageParts;
    }

    @Override
    public void writeJson(JsonWriter json) throws IOException {
        // A single part is written as the root object itself; for example, new FancyMessage("Hi")
        // gives {"text":"Hi","color":"white"}.
        if (messageParts.size() == 1) {
            latest().writeJson(json);
            return;
        }
        // Two or more parts, or none after clear(), sit under a root with empty text; with none
        // the output is just {"text":""}.
        json.beginObject().name("text").value("");
        // Minecraft rejects an empty "extra" array
        if (!messageParts.isEmpty()) {
            json.name("extra").beginArray();
            for (MessagePart part : messageParts) {
                part.writeJson(json);
            }
            json.endArray();
        }
        json.endObject();
    }

    public String toJSONString() {
        StringWriter string = new StringWriter();
        try {
            JsonWriter json = new JsonWriter(string);
            writeJson(json);
            json.close();
        } catch (IOException e) {
            throw new IllegalStateException("Could not write the message's JSON", e);
        }
        return string.toString();
    }

    /**
     * Each part adds its colour code when not null, then its style codes in the order added, then
     * its text, and click and hover are dropped; a gold bold "Hi" gives §6§lHi.
     */
    public String toOldMessageFormat() {
        StringBuilder result = new StringBuilder();
        for (MessagePart part : messageParts) {
            if (part.color != null) {
                result.append(part.color);
            }
            for (ChatColor style : part.styles) {
                result.append(style);
            }
            result.append(part.getText());
        }
        return result.toString();
    }

    public void send(Player player) {
        player.spigot().sendMessage(ComponentSerializer.parse(toJSONString()));
    }

    public static FancyMessage deserialize(String json) {
        try {
            // Any RuntimeException from parsing or from fromJson, such as malformed JSON or an
            // unknown colour name, falls through to the plain-text result, as does JSON that is
            // not an object. A null input ends as one empty part.
            JsonElement element = new JsonParser().parse(json);
            if (element.isJsonObject()) {
                return fromJson(element.getAsJsonObject());
            }
        } catch (RuntimeException ignored) {
            // not chat JSON: the action bar and boss bar keep plain text
        }
        return new FancyMessage(json == null ? "" : json);
    }

    private static FancyMessage fromJson(JsonObject root) {
        // clear() drops the empty part the constructor adds, so only parts read from the JSON
        // remain.
        FancyMessage message = new FancyMessage().clear();
        // A root without extra is the single-part form that writeJson writes, and its text is kept
        // even when empty.
        if (!root.has("extra")) {
            message.messageParts.add(MessagePart.fromJson(root));
            return message;
        }
        // Empty parts show nothing; skipping them keeps the editor's leading "" part from piling up
        for (JsonElement extra : root.getAsJsonArray("extra")) {
            // The root's own text and style are ignored here, and an entry that is not an object
            // makes getAsJsonObject throw, so deserialize falls back to plain text.
            MessagePart messagePart = MessagePart.fromJson(extra.getAsJsonObject());
            // For example, the JSON of new FancyMessage("").then("A").then("B") reads back as
            // parts A and B; if every entry is empty, the message ends with no parts.
            if (!messagePart.getText().isEmpty()) {
                message.messageParts.add(messagePart);
            }
        }
        return message;
    }
}
