/*
 * One styled run of chat text with optional click and hover actions, written to and read from a
 * chat JSON object. STYLE_KEYS ties each supported ChatColor format to its JSON key, so writeJson
 * and fromJson handle the same five styles. The fields are public and set directly by
 * FancyMessage.
 */
package cz.quariro.fancymessages.utils.fanciful;

import com.google.gson.JsonObject;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.ChatColor;

public class MessagePart implements JsonRepresentedObject {

    // The styles Minecraft's chat JSON knows, with their keys
    static final Map<ChatColor, String> STYLE_KEYS = new LinkedHashMap<>();
    static {
        STYLE_KEYS.put(ChatColor.BOLD, "bold");
        STYLE_KEYS.put(ChatColor.ITALIC, "italic");
        STYLE_KEYS.put(ChatColor.UNDERLINE, "underlined");
        STYLE_KEYS.put(ChatColor.STRIKETHROUGH, "strikethrough");
        STYLE_KEYS.put(ChatColor.MAGIC, "obfuscated");
    }

    /**
     * Defaults to WHITE, so a new part writes "color":"white" unless the colour is set to null.
     */
    public ChatColor color = ChatColor.WHITE;
    /**
     * Only styles that are keys of STYLE_KEYS reach the JSON, while
     * FancyMessage.toOldMessageFormat appends every entry.
     */
    public List<ChatColor> styles = new ArrayList<>();
    public String clickActionName = null;
    public String clickActionData = null;
    public String hoverActionName = null;
    public String hoverActionData = null;
    public String text;

    MessagePart(String text) {
        this.text = text;
    }

    String getText() {
        return text == null ? "" : text;
    }

    @Override
    public void writeJson(JsonWriter json) throws IOException {
        json.beginObject();
        json.name("text").value(getText());
        if (color != null) {
            // The lower-cased enum name is the JSON colour, so DARK_RED gives dark_red; fromJson
            // upper-cases it back for valueOf.
            json.name("color").value(color.name().toLowerCase(Locale.ROOT));
        }
        for (Map.Entry<ChatColor, String> style : STYLE_KEYS.entrySet()) {
            if (styles.contains(style.getKey())) {
                json.name(style.getValue()).value(true);
            }
        }
        // An action is written only when both its name and its data are set; a half-set one is
        // left out.
        if (clickActionName != null && clickActionData != null) {
            json.name("clickEvent").beginObject()
                    .name("action").value(clickActionName)
                    .name("value").value(clickActionData)
                    .endObject();
        }
        if (hoverActionName != null && hoverActionData != null) {
            json.name("hoverEvent").beginObject()
                    .name("action").value(hoverActionName)
                    .name("value").value(hoverActionData)
                    .endObject();
        }
        json.endObject();
    }

    static MessagePart fromJson(JsonObject json) {
        // A missing text becomes an empty string, and color keeps WHITE when the object has no
        // color key.
        MessagePart part = new MessagePart(json.has("text") ? json.get("text").getAsString() : "");
        if (json.has("color")) {
            // An unknown colour name makes valueOf throw IllegalArgumentException, which
            // FancyMessage.deserialize turns into the plain-text fallback.
            part.color = ChatColor.valueOf(json.get("color").getAsString().toUpperCase(Locale.ROOT));
        }
        for (Map.Entry<ChatColor, String> style : STYLE_KEYS.entrySet()) {
            // A style is set only when its key is present and true; false or absent leaves it off.
            if (json.has(style.getValue()) && json.get(style.getValue()).getAsBoolean()) {
                part.styles.add(style.getKey());
            }
        }
        if (json.has("clickEvent")) {
            JsonObject event = json.getAsJsonObject("clickEvent");
            // The event object needs both action and value: a missing key makes get return null
            // and getAsString throw.
            part.clickActionName = event.get("action").getAsString();
            part.clickActionData = event.get("value").getAsString();
        }
        if (json.has("hoverEvent")) {
            JsonObject event = json.getAsJsonObject("hoverEvent");
            part.hoverActionName = event.get("action").getAsString();
            part.hoverActionData = event.get("value").getAsString();
        }
        return part;
    }
}
