/*
 * Models one announcement: its identity and display settings, up to four optional output
 * components and the rules for broadcasting. A component counts as enabled when its field is
 * non-null, and the setup methods create it. broadcast sends each enabled component when enough
 * players are online. save writes the fields through the DAO, creating the record first if needed,
 * and MessageManager reads null or empty text back as disabled.
 */
package cz.quariro.fancymessages.messages;

import cz.quariro.fancymessages.DataStorage.MessagesDAO;
import cz.quariro.fancymessages.Main;
import cz.quariro.fancymessages.messages.Components.ActionBarComponent;
import cz.quariro.fancymessages.messages.Components.BossBarComponent;
import cz.quariro.fancymessages.messages.Components.ChatComponent;
import cz.quariro.fancymessages.messages.Components.MusicComponent;

import org.bukkit.Bukkit;

public class Message {

    private Main plugin;

    private String id;
    private String displayname;
    private String permission;
    private String tag;

    /**
     * Null means the component is disabled; each isXEnabled method only tests for null.
     */
    private Component actionbar = null;
    /**
     * Typed as BossBarComponent so its stay value can be read when saving.
     */
    private BossBarComponent bossbar = null;
    private Component chat = null;
    private Component music = null;

    /**
     * Number of players that must be online for broadcast to send anything; 0 always allows it.
     */
    private int minplayers;
    /**
     * Nominal seconds between broadcasts, which Broadcaster uses as the centre of a random delay.
     */
    private int interval;


    public Message(Main plugin, String id) {
        this.id = id;
        this.plugin = plugin;
    }

    public String getId() {
        return id;
    }

    public Message setDisplayName(String displayname) {
        this.displayname = displayname;
        return this;
    }

    public String getDisplayname() {
        return displayname;
    }

    public boolean isActionBarEnabled() {
        return actionbar != null;
    }

    /**
     * Replaces any existing action bar component with a fresh one bound to this message; the other
     * setup methods do the same for their components.
     */
    public Component setupActionBar() {
        actionbar = new ActionBarComponent(plugin, this);
        return actionbar;
    }

    public Component getActionbar() {
        return actionbar;
    }

    public boolean isBossBarEnabled() {
        return bossbar != null;
    }

    public BossBarComponent setupBossBar() {
        bossbar = new BossBarComponent(plugin, this);
        return bossbar;
    }

    public BossBarComponent getBossbar() {
        return bossbar;
    }

    public boolean isChatEnabled() {
        return chat != null;
    }

    public Component setupChat() {
        chat = new ChatComponent(plugin, this);
        return chat;
    }

    public Component getChat() {
        return chat;
    }

    /**
     * Clears only the action bar, boss bar and chat components and keeps the music component.
     */
    public void removeComponents() {
        actionbar = null;
        bossbar = null;
        chat = null;
    }

    public Component getMusic() {
        return music;
    }

    public Component setupMusic() {
        music = new MusicComponent(plugin, this);
        return music;
    }

    public boolean isMusicEnabled() {
        return music != null;
    }

    public String getPermission() {
        return permission;
    }

    public Message setPermission(String permission) {
        this.permission = permission;
        return this;
    }

    public int getInterval() {
        return interval;
    }

    public Message setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public Message setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public Message setMinPlayers(int minplayers) {
        this.minplayers = minplayers;
        return this;
    }

    public int getMinPlayers() {
        return minplayers;
    }

    public void broadcast() {
        // Example: with minplayers 3, two online players get nothing; with three, each enabled
        // component sends in the order chat, action bar, boss bar, music.
        if (Bukkit.getOnlinePlayers().size() >= minplayers) {
            if (isChatEnabled()) chat.send();
            if (isActionBarEnabled()) actionbar.send();
            if (isBossBarEnabled()) bossbar.send();
            if (isMusicEnabled()) music.send();
        }
    }

    /**
     * Package-private, so saving goes through MessageManager.save.
     */
    void save(MessagesDAO messagesDAO) {
        if (!messagesDAO.exists(id)) {
            messagesDAO.createMessage(id);
        }

        // A disabled component is stored as null text, which loading reads as disabled; without a
        // boss bar the stay is written as 1.
        messagesDAO.setActionBar(id, isActionBarEnabled() ? actionbar.getJsonString() : null)
                .setBossBarText(id, isBossBarEnabled() ? bossbar.getJsonString() : null)
                .setBossBarStay(id, isBossBarEnabled() ? getBossbar().getStay() : 1)
                .setDisplayName(id, displayname)
                .setInterval(id, interval)
                .setJson(id, isChatEnabled() ? chat.getJsonString() : null)
                .setMinPlayers(id, minplayers)
                .setPermission(id, permission)
                .setTag(id, tag);
    }
}
