// Stand-in for Mojang authlib's Property (plain host for FancyMessages; see shared/HOST.md).
package com.mojang.authlib.properties;

public class Property {
    private final String name;
    private final String value;

    /**
     * Unlike authlib's Property, this one has no getters, so name and value cannot be read back.
     */
    public Property(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
