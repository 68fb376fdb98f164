// Stand-in for Fabric API's ClientTickEvents.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.ArrayList;

import net.minecraft.client.multiplayer.ClientLevel;

public final class ClientTickEvents {
    public static final Event<EndLevelTick> END_LEVEL_TICK = new Event<>();

    public interface EndLevelTick {
        void onEndTick(ClientLevel level);
    }

    /** Stands in for Fabric API's Event: the listeners in the order they registered. */
    public static final class Event<T> extends ArrayList<T> {
        public void register(T listener) { add(listener); }
    }
}
