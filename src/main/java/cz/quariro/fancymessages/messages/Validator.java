/*
 * Checks the properties a player has entered in the editor cache and, if they pass, writes them
 * into a new or existing Message and saves it. A value counts as missing when it equals the
 * configured "property-missing" text, and each problem is recorded in the cache as a warning or an
 * error. Any error opens the SaveErrorMenu, and warnings open it as well unless skipcontrol is
 * true. On success the message is saved and, if new, broadcast. The main menu is then shown and
 * the player's cached data is wiped.
 */
package cz.quariro.fancymessages.messages;

import cz.quariro.fancymessages.Main;
import cz.quariro.fancymessages.cache.Cache;
import cz.quariro.fancymessages.config.Messages;
import cz.quariro.fancymessages.menu.menus.EditMenu;
import cz.quariro.fancymessages.menu.menus.MainMenu;
import cz.quariro.fancymessages.menu.menus.SaveErrorMenu;
import cz.quariro.fancymessages.utils.fanciful.FancyMessage;
import cz.quariro.fancymessages.utils.fanciful.MessagePart;

import org.bukkit.entity.Player;

public class Validator {
    private MainMenu mainMenu;
    private SaveErrorMenu errorMenu;
    private Cache cache;
    private MessageManager messageManager;

    public Validator(Main plugin, MainMenu mainMenu, EditMenu editMenu, MessageManager messageManager) {
        this.mainMenu = mainMenu;
        this.errorMenu = new SaveErrorMenu(plugin, editMenu, this);
        this.messageManager = messageManager;
        this.cache = plugin.getCache();
    }

    private String getMessage(String path) {
        return Messages.messages.getMessage(path);
    }

    public void run(Player player, boolean skipcontrol) {
        // Counts how many of the three content kinds (chat, action bar, boss bar) are missing;
        // when all three are missing, this becomes an error further down.
        int missing = 0;
        // Results from a previous run are cleared first, so the checks below see only this run's
        // findings.
        if (cache.getWarnings().containsKey(player)) {
            cache.getWarnings().remove(player);
        }
        if (cache.getErrors().containsKey(player)) {
            cache.getErrors().remove(player);
        }
        String displayname = cache.getProperties(player, "name");
        // A missing display name is an error because a new message's key is made from it.
        if (displayname.equals(getMessage("property-missing"))) {
            cache.addError(player, getMessage("errors.missing-displayname"));
        }
        String permission = cache.getProperties(player, "permission");
        if (permission.equals(getMessage("property-missing"))) {
            cache.addWarning(player, getMessage("warnings.missing-permission"));
        }

        FancyMessage fancyMessage = new FancyMessage("");
        // Cached chat parts are appended to an empty FancyMessage, which is serialized to JSON
        // below whether or not any parts were found.
        if (!cache.getMessageParts(player).isEmpty()) {
            for (MessagePart messagePart : cache.getMessageParts(player).values()) {
                fancyMessage.getMessageParts().add(messagePart);
            }
        } else {
            cache.addWarning(player, getMessage("warnings.missing-chat"));
            missing++;
        }

        String chatstring = fancyMessage.toJSONString();

        String tag = cache.getProperties(player, "tag");
        if (tag.equals(getMessage("property-missing"))) {
            cache.addWarning(player, getMessage("warnings.missing-tag"));
        }


        String actionbar = cache.getProperties(player, "actionbar");
        if (actionbar.equals(getMessage("property-missing"))) {
            cache.addWarning(player, getMessage("warnings.missing-actionbar"));
            missing++;
        }

        String bossbarstring = cache.getProperties(player, "bossbarstring");
        if (bossbarstring.equals(getMessage("property-missing"))) {
            cache.addWarning(player, getMessage("warnings.missing-bossbar-string"));
            missing++;
        }

        // Each number starts at 0 and keeps that value when missing or unparsable. For example, a
        // minplayers of "abc" throws NumberFormatException, records an error and leaves 0.
        int minplayers = 0;
        try {
            if (!cache.getProperties(player, "minplayers").equals(getMessage("property-missing"))) {
                minplayers = Integer.parseInt(cache.getProperties(player, "minplayers"));
            } else {
                cache.addWarning(player, getMessage("warnings.missing-minplayers"));
            }
        } catch(NumberFormatException ex) {
            cache.addError(player, getMessage("errors.incorrect-minplayers"));
        }


        int interval = 0;
        try {
            if (!cache.getProperties(player, "interval").equals(getMessage("property-missing"))) {
                interval = Integer.parseInt(cache.getProperties(player, "interval"));
            } else {
                // Unlike minplayers and bossbarstay, a missing interval is an error rather than a
                // warning.
                cache.addError(player, getMessage("errors.missing-interval"));
            }
        } catch(NumberFormatException ex) {
            cache.addError(player, getMessage("errors.incorrect-interval"));
        }

        int bossbarstay = 0;
        try {
            if (!cache.getProperties(player, "bossbarstay").equals(getMessage("property-missing"))) {
                bossbarstay = Integer.parseInt(cache.getProperties(player, "bossbarstay"));
            } else {
                cache.addWarning(player, getMessage("warnings.missing-bossbar-stay"));
            }
        } catch(NumberFormatException ex) {
            cache.addError(player, getMessage("errors.incorrect-bossbar-stay"));
        }

        // With no chat, action bar or boss bar text, the three separate warnings are swapped for
        // one missing-message error, so the save is blocked.
        if (missing == 3) {
            cache.getWarnings(player).remove(getMessage("warnings.missing-bossbar-string"));
            cache.getWarnings(player).remove(getMessage("warnings.missing-actionbar"));
            cache.getWarnings(player).remove(getMessage("warnings.missing-chat"));
            cache.addError(player, getMessage("errors.missing-message"));
        }


        if (cache.getErrors().containsKey(player) || (cache.getWarnings().containsKey(player) && !skipcontrol)) {
            errorMenu.createMenu(player);
        } else {
            Message message;
            // isNew is read here and again after saving, both times before wipeData clears the
            // player's state at the end.
            if (cache.isNew(player)) {
                // New messages are created under the lower-cased display name, so "Welcome"
                // becomes "welcome".
                message = messageManager.createMessage(displayname.toLowerCase());
            } else {
                message = cache.getEditedMessage(player);
            }
            // A missing permission is stored as null, which the components treat as sending to
            // every online player.
            message.setDisplayName(displayname)
                    .setInterval(interval)
                    .setMinPlayers(minplayers)
                    .setPermission(permission.equals(getMessage("property-missing")) ? null : permission);
            // Existing components are cleared before they are added back, so a content kind
            // removed in the editor does not stay on an edited message.
            message.removeComponents();
            if (!cache.getMessageParts(player).isEmpty()) {
                message.setupChat()
                        .setJsonString(chatstring);
            }
            if (!tag.equals(getMessage("property-missing"))) {
                message.setTag(tag);
            } else {
                // A missing tag is stored as an empty string instead of keeping the previous
                // value.
                message.setTag("");
            }
            if (!bossbarstring.equals(getMessage("property-missing"))) {
                message.setupBossBar()
                        .setStay(bossbarstay)
                        .setJsonString(bossbarstring);
            }
            if (!actionbar.equals(getMessage("property-missing"))) {
                message.setupActionBar()
                        .setJsonString(actionbar);
            }
            messageManager.save(message);
            // Only newly created messages are broadcast right away; edited ones are just saved.
            if (cache.isNew(player)) {
                messageManager.broadcast(message);
            }
            mainMenu.createMenu(player);
            cache.wipeData(player);
        }
    }
}
