/*
 * Owns the in-memory list of messages, which Broadcaster also checks to decide whether a scheduled
 * broadcast still runs. On construction it loads each stored message from the DAO and starts its
 * broadcast chain. Creating a message only adds it to the list; saving and starting broadcasts are
 * separate calls. Removal drops a message from both the list and storage, which ends its chain at
 * the next scheduled run.
 */
package cz.quariro.fancymessages.messages;

import cz.quariro.fancymessages.DataStorage.MessagesDAO;
import cz.quariro.fancymessages.Main;
import cz.quariro.fancymessages.utils.fanciful.FancyMessage;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

public class MessageManager {

    private Main plugin;

    private MessagesDAO messagesDAO;
    private Broadcaster broadcaster;

    /**
     * getMessages returns this list without copying, so callers change the live list.
     */
    private List<Message> messages;

    public MessageManager(Main plugin, MessagesDAO messagesDAO) {
        this.plugin = plugin;
        this.messagesDAO = messagesDAO;
        messages = new ArrayList<>();
        broadcaster  = new Broadcaster(plugin, this);
        loadMessages();
    }

    public List<Message> getMessages() {
        return messages;
    }

    /**
     * Also ends this message's broadcast chain, since Broadcaster checks list membership before
     * each send.
     */
    public void removeMessage(Message message) {
        messages.remove(message);
        messagesDAO.removeMessage(message.getId());
    }

    /**
     * Not persisted or scheduled until save and broadcast are called.
     */
    public Message createMessage(String id) {
        Message message = new Message(plugin, id);
        messages.add(message);
        return message;
    }

    /**
     * Returns the first message whose color-translated tag, a space and display name equal name,
     * or null if none does.
     */
    public Message getByName(String name) {
        for (Message message : messages) {
            // the main menu names a message's item by its tag and display name
            if (ChatColor.translateAlternateColorCodes('&', new FancyMessage(message.getTag()).toOldMessageFormat() + " " + message.getDisplayname()).equals(name)) {
                return message;
            }
        }
        return null;
    }

    public Message getById(String id) {
        for (Message message : messages) {
            if (message.getId().equals(id)) {
                return message;
            }
        }
        return null;
    }

    /**
     * Each call starts another independent chain, so calling it twice for one message doubles its
     * broadcasts.
     */
    public MessageManager broadcast(Message message) {
        broadcaster.start(message, message.getInterval());
        return this;
    }

    public MessageManager save(Message message) {
        message.save(messagesDAO);
        return this;
    }

    private MessageManager loadMessages() {
        List<String> ids = messagesDAO.getMessages();

        for (String id : ids) {
            Message message = new Message(plugin, id)
                    .setDisplayName(messagesDAO.getDisplayName(id))
                    .setTag(messagesDAO.getTag(id))
                    .setInterval(messagesDAO.getInterval(id))
                    .setMinPlayers(messagesDAO.getMinPlayers(id))
                    .setPermission(messagesDAO.getPermission(id));

            //Chat
            String chatjson = messagesDAO.getJson(id);
            // Null or empty JSON leaves the chat component disabled.
            if (chatjson != null && chatjson.length() != 0) {
                message.setupChat().setJsonString(chatjson);
            }

            //ActionBar
            String actionbar = messagesDAO.getActionBar(id);
            // The action bar and boss bar components are set up only when the plugin provides
            // those features; otherwise the stored text is ignored.
            if (actionbar != null && actionbar.length() != 0 && plugin.getActionBar() != null) {
                message.setupActionBar().setJsonString(actionbar);
            }

            //BossBar
            String bossbar = messagesDAO.getBossBarText(id);
            if (bossbar != null && bossbar.length() != 0 && plugin.getBossBar() != null) {
                message.setupBossBar()
                        .setStay(messagesDAO.getBossBarStay(id))
                        .setJsonString(bossbar);
            }

            messages.add(message);
            // Each message is scheduled as it loads, before the constructor returns.
            broadcaster.start(message, message.getInterval());
        }
        return this;
    }
}
