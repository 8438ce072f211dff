/*
 * Unit tests for FancyMessage JSON handling. A message built with the fluent methods must survive
 * toJSONString and deserialize with equal parts, equal JSON and equal legacy text. Plain or
 * malformed input must become one white part, and an empty leading part must be dropped.
 */
package cz.quariro.fancymessages;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.junit.jupiter.api.Test;

import cz.quariro.fancymessages.utils.fanciful.FancyMessage;

class FancyMessageTest {

    /**
     * Flattens each part into its seven public fields, so assertEquals compares parts by value,
     * since MessagePart defines no equals.
     */
    static List<List<Object>> parts(FancyMessage message) {
        return message.getMessageParts().stream().map(p -> Arrays.<Object>asList(p.text, p.color, p.styles,
                p.clickActionName, p.clickActionData, p.hoverActionName, p.hoverActionData)).collect(Collectors.toList());
    }

    static void assertRoundTrip(FancyMessage message) {
        FancyMessage back = FancyMessage.deserialize(message.toJSONString());
        assertEquals(parts(message), parts(back));
        assertEquals(message.toJSONString(), back.toJSONString());
        assertEquals(message.toOldMessageFormat(), back.toOldMessageFormat());
    }

    @Test
    void partsSurviveJsonRoundTrip() {
        assertRoundTrip(new FancyMessage("Hi ").color(ChatColor.GOLD).style(ChatColor.BOLD, ChatColor.UNDERLINE, ChatColor.MAGIC)
                .command("/spawn").tooltip("Tip").then("you").color(ChatColor.AQUA).style(ChatColor.ITALIC));
        // A single part is written without the extra wrapper, so this covers the other branch of
        // writeJson and fromJson.
        assertRoundTrip(new FancyMessage("Solo").color(ChatColor.RED).style(ChatColor.STRIKETHROUGH).tooltip("t"));
    }

    @Test
    void plainTextBecomesOneWhitePart() {
        // Neither string yields a JSON object, so each keeps its text as is, with WHITE and no
        // styles or actions.
        for (String text : new String[] {"&aBar", "{not json"}) {
            assertEquals(List.of(Arrays.asList(text, ChatColor.WHITE, List.of(), null, null, null, null)),
                    parts(FancyMessage.deserialize(text)));
        }
    }

    @Test
    void leadingEmptyPartIsDropped() {
        // Only the leading "" part is dropped; A and B keep their order.
        FancyMessage back = FancyMessage.deserialize(new FancyMessage("").then("A").color(ChatColor.RED).then("B").toJSONString());
        assertEquals(List.of("A", "B"), back.getMessageParts().stream().map(p -> p.text).collect(Collectors.toList()));
    }
}
