package cz.quariro.fancymessages.utils.fanciful;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Types that stream their own JSON into a Gson JsonWriter instead of returning a string.
 */
public interface JsonRepresentedObject {
    /**
     * Write the json representation of this object to the given writer.
     * 
     * @param writer the writer to write to
     * @throws IOException if there was an exception while writing to
     *             the writer
     */
    public void writeJson(JsonWriter writer) throws IOException;
}
