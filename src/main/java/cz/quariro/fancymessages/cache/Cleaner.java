/*
 * An empty class; it declares no fields, constructors or methods.
 */
package cz.quariro.fancymessages.cache;

public class Cleaner {

}
