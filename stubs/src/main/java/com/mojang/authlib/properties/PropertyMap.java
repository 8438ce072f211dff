// Stand-in for Mojang authlib's PropertyMap (a multimap there; a plain map is enough here) (plain host for FancyMessages; see shared/HOST.md).
package com.mojang.authlib.properties;

import java.util.HashMap;

public class PropertyMap extends HashMap<String, Property> {
}
