/*
 * Checks how the spyglass key moves items. Holding it swaps a spyglass from another slot into the
 * selected hotbar slot, and releasing swaps it back. A spyglass already in hand, or only in the
 * offhand (slot 40), is used where it is. Without a spyglass nothing moves. The test that leaves
 * the world is ordered last because the client is shared by the whole class and has no player
 * after it.
 */
package me.cydeno.spyenh;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SpyglassKeyTest extends ClientTest {
    private static final String PRESS = "press item.minecraft.spyglass", RELEASE = "release item.minecraft.spyglass";

    @BeforeEach
    void emptyInventory() {
        // Slots 2, 5, 14 and 40 are every slot the tests fill, so each test starts from the same
        // empty inventory whatever ran before.
        run("give 2 air", "give 5 air", "give 14 air", "give 40 air", "select 2");
    }

    @Test
    void holdingPullsTheSpyglassIntoTheHandAndReleasePutsItBack() {
        run("give 14 spyglass", "give 2 stone", PRESS, "tick");
        // The stone moved to slot 14, where the spyglass came from, so this is a swap.
        assertShows("slots: 2=spyglass 14=stone\nselected: 2 (spyglass)\nscoping: true");
        run(RELEASE, "tick");
        assertShows("slots: 2=stone 14=spyglass\nselected: 2 (stone)\nscoping: false");

        // From another hotbar slot into an empty hand.
        run("give 14 air", "give 2 air", "give 5 spyglass", PRESS, "tick");
        assertShows("slots: 2=spyglass\nselected: 2 (spyglass)\nscoping: true");
        run(RELEASE, "tick");
        // Slot 2 was empty, so release sends the spyglass back to slot 5 and leaves the hand
        // empty.
        assertShows("slots: 5=spyglass\nselected: 2 (air)\nscoping: false");
    }

    @Test
    void spyglassAlreadySelectedOrOnlyInTheOffhandIsUsedWithoutSwap() {
        run("give 2 spyglass", PRESS, "tick");
        assertShows("slots: 2=spyglass\nselected: 2 (spyglass)\nscoping: true");
        run(RELEASE, "tick");
        assertShows("slots: 2=spyglass\nselected: 2 (spyglass)\nscoping: false");

        run("give 2 stone", "give 40 spyglass", PRESS, "tick");
        assertShows("slots: 2=stone 40=spyglass\nselected: 2 (stone)\nscoping: true");
        run(RELEASE, "tick");
        assertShows("slots: 2=stone 40=spyglass\nselected: 2 (stone)\nscoping: false");
    }

    @Test
    void withoutSpyglassNothingMoves() {
        run("give 14 stone", PRESS, "tick");
        assertShows("slots: 14=stone\nselected: 2 (air)\nscoping: false");
        run(RELEASE, "tick");
        assertShows("slots: 14=stone\n");
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void afterLeavingTheWorldTheKeyDoesNothing() {
        run("leave", PRESS, "tick", RELEASE, "tick");
        assertShows("no player");
        assertFalse(Main.vars().isSpyglassActivated());
    }
}
