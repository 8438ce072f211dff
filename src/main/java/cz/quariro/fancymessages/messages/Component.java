/*
 * Holds a message part's JSON text and owner references; send does nothing in this class, and
 * setJsonString returns this for chaining.
 */
package cz.quariro.fancymessages.messages;

import cz.quariro.fancymessages.Main;

public class Component {

    protected Message message;
    protected Main plugin;

    protected String jsonString;
    protected String permission;

    public Component setJsonString(String jsonString) {
        this.jsonString = jsonString;
        return this;
    }

    public String getJsonString() {
        return jsonString;
    }

    protected void send() {}

}
