// Stand-in for Bukkit 1.8.8's org.bukkit.configuration.InvalidConfigurationException (plain host for FancyMessages; see shared/HOST.md).
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
    public InvalidConfigurationException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
