// Stand-in for CraftBukkit 1.8.8's CraftMetaSkull: like it, it keeps the head's GameProfile in a private field named profile (plain host for FancyMessages; see shared/HOST.md).
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import com.mojang.authlib.GameProfile;
import java.util.Objects;
import org.bukkit.inventory.meta.SkullMeta;

class CraftMetaSkull extends CraftMetaItem implements SkullMeta {
    private GameProfile profile;

    @Override
    public boolean isEmpty() {
        return super.isEmpty() && profile == null;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && Objects.equals(profile, ((CraftMetaSkull) o).profile);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + Objects.hashCode(profile);
    }
}
