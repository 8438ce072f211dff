/*
 * Holds per-player editing state in separate maps keyed by Player: string properties, numbered
 * message parts with one selected part id, the message last loaded for editing, and lists of
 * errors and warnings. loadFromMessage fills the properties and parts from a Message and records
 * it, which makes isNew false; wipeData clears those four maps again. The per-player getters for
 * properties, parts, errors and warnings create an empty entry on first access and so never return
 * null, while the selected-part methods read the maps directly.
 */
package cz.quariro.fancymessages.cache;

import cz.quariro.fancymessages.config.Messages;
import cz.quariro.fancymessages.messages.Message;
import cz.quariro.fancymessages.utils.fanciful.FancyMessage;
import cz.quariro.fancymessages.utils.fanciful.MessagePart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.entity.Player;

public class Cache {

    public Cache() {

    }

    /**
     * Removes the player from the property, part, selected-part and last-message maps, so isNew
     * reports true afterwards; the error and warning lists stay as they are.
     */
    public void wipeData(Player player){
        if(getProperties().containsKey(player)){
            getProperties().remove(player);
        }
        if(getMessageParts().containsKey(player)) {
            getMessageParts().remove(player);
        }
        if(getUsedParts().containsKey(player)) {
            getUsedParts().remove(player);
        }
        if(lastmessages.containsKey(player)) {
            lastmessages.remove(player);
        }
    }

    /**
     * Chat parts are appended through addMessagePart, so they get ids after any parts already
     * stored rather than replacing them; the other fields are stored as strings under fixed keys,
     * and the message is recorded as the one being edited.
     */
    public void loadFromMessage(Player player, Message message){
        if(message.isChatEnabled()){
            for(MessagePart messagePart : FancyMessage.deserialize(message.getChat().getJsonString()).getMessageParts()) {
                addMessagePart(player, messagePart);
            }
        }
        if(message.isActionBarEnabled()){
            setProperties(player, "actionbar", message.getActionbar().getJsonString());
        }
        if(message.isBossBarEnabled()){
            setProperties(player, "bossbarstring", message.getBossbar().getJsonString());
            setProperties(player, "bossbarstay", String.valueOf(message.getBossbar().getStay()));
        }
        if(message.isMusicEnabled()){

        }
        setProperties(player, "tag", message.getTag());
        setProperties(player, "name", message.getDisplayname());
        // A null permission is not stored, so an earlier value stays in place, or reading the key
        // gives the property-missing text.
        if (message.getPermission() != null) {
            setProperties(player, "permission", message.getPermission());
        }
        // Numbers are stored via String.valueOf, so readers must parse them back.
        setProperties(player, "interval", String.valueOf(message.getInterval()));
        setProperties(player, "minplayers", String.valueOf(message.getMinPlayers()));
        lastmessages.put(player, message);

    }

    //Properties (String, String)
    private HashMap<Player, HashMap<String, String>> properties = new HashMap<>();
    public HashMap<Player, HashMap<String, String>> getProperties(){
        return properties;
    }
    /**
     * Adds the player to the outer map as a side effect of the first lookup.
     */
    public HashMap<String, String> getProperties(Player player){
        if(!getProperties().containsKey(player)){
            getProperties().put(player, new HashMap<String, String>());
        }
        return properties.get(player);
    }
    public void setProperties(Player player, String id, String object){
        if(getProperties(player).containsKey(id)){
            getProperties(player).replace(id, object);
        }else {
            getProperties(player).put(id, object);
        }
    }
    /**
     * An absent key yields the configured property-missing message text instead of null.
     */
    public String getProperties(Player player, String id){
        if(!getProperties(player).containsKey(id)){
            return Messages.messages.getMessage("property-missing");
        }
        return getProperties(player).get(id);
    }

    //MessageParts

    private HashMap<Player, HashMap<Integer, MessagePart>> messageparts = new HashMap<>();
    /**
     * Selected part id per player; it is a key into that player's messageparts map.
     */
    private HashMap<Player, Integer> usedparts = new HashMap<>();

    public HashMap<Player, Integer> getUsedParts(){
        return this.usedparts;
    }

    /**
     * Throws NullPointerException when the player has no parts map; with no selected id it looks
     * up key null and returns null.
     */
    public MessagePart getUsedPart(Player player){
        return messageparts.get(player).get(getUsedParts().get(player));
    }

    /**
     * Unboxes the stored Integer, so it throws NullPointerException before setUsedPart has been
     * called for the player.
     */
    public int getUsedPartId(Player player){
        return usedparts.get(player);
    }

    public HashMap<Player, HashMap<Integer, MessagePart>> getMessageParts(){
        return messageparts;
    }

    public HashMap<Integer, MessagePart> getMessageParts(Player player){
        if(!getMessageParts().containsKey(player)){
            getMessageParts().put(player, new HashMap<Integer, MessagePart>());
        }
        return getMessageParts().get(player);
    }

    /**
     * The new id is one more than the largest key, starting at 1 for an empty map; keys {1, 2, 5}
     * give 6, so gaps are not reused.
     */
    public void addMessagePart(Player player, MessagePart messagePart){
        int i = 0;
        for(int id : getMessageParts(player).keySet()){
            if(id > i){
                i = id;
            }
        }
        i++;
        getMessageParts(player).put(i, messagePart);
    }

    /**
     * replace changes only an existing id and ignores an unknown one; a player with no parts map
     * causes NullPointerException.
     */
    public void updatePart(Player player, int id, MessagePart object){
        messageparts.get(player).replace(id, object);
    }

    public void setUsedPart(Player player, int id){
        if(getUsedParts().containsKey(player)){
            getUsedParts().replace(player, id);
        }else{
            getUsedParts().put(player, id);
        }
    }

    //Last loaded/created message

    private HashMap<Player, Message> lastmessages = new HashMap<>();

    /**
     * True until loadFromMessage records a message for the player, and again after wipeData.
     */
    public boolean isNew(Player player){
        return !lastmessages.containsKey(player);
    }

    public Message getEditedMessage(Player player){
        if(isNew(player)){
            return null;
        }
        return lastmessages.get(player);
    }

    //Warnings and errors
    private HashMap<Player, List<String>> errors = new HashMap<>();
    private HashMap<Player, List<String>> warnings = new HashMap<>();

    public HashMap<Player, List<String>> getErrors(){
        return errors;
    }
    public HashMap<Player, List<String>> getWarnings(){
        return warnings;
    }

    /**
     * The list returned is the one stored in the map, so additions to it persist.
     */
    public List<String> getErrors(Player player){
        if(!getErrors().containsKey(player)){
            getErrors().put(player, new ArrayList<String>());
        }
        return getErrors().get(player);
    }

    public List<String> getWarnings(Player player){
        if(!getWarnings().containsKey(player)){
            getWarnings().put(player, new ArrayList<String>());
        }
        return warnings.get(player);
    }

    /**
     * Errors accumulate in insertion order.
     */
    public void addError(Player player, String error){
        List<String> list = getErrors(player);
        list.add(error);
        getErrors().replace(player, list);
    }

    public void addWarning(Player player, String warning){
        List<String> list = getWarnings(player);
        list.add(warning);
        getWarnings().replace(player, list);
    }

}
