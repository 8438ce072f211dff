// Compile-only stand-in for NMS v1_9_R2's PlayerConnection: only ActionBar_1_9_R2 uses it, and nothing runs it (see shared/HOST.md §2).
package net.minecraft.server.v1_9_R2;

public class PlayerConnection {
    public void sendPacket(Packet packet) {
        throw new UnsupportedOperationException("compile-only stand-in");
    }
}
