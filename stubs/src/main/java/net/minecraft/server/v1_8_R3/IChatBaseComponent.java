// Stand-in for NMS v1_8_R3's IChatBaseComponent: chat JSON, read by bungeecord-chat (plain host for FancyMessages; see shared/HOST.md).
package net.minecraft.server.v1_8_R3;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

public interface IChatBaseComponent {
    // The stand-in's own: the component as legacy (section-sign) text
    String legacyText();

    class ChatSerializer {
        public static IChatBaseComponent a(String json) {
            String text = BaseComponent.toLegacyText(ComponentSerializer.parse(json));
            return () -> text;
        }
    }
}
