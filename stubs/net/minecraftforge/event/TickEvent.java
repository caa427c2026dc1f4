// Stand-in for Forge's TickEvent.
package net.minecraftforge.event;

import net.minecraft.world.level.Level;

public class TickEvent {

    public enum Phase { START, END }

    public static class LevelTickEvent {

        public final Level level;
        public final Phase phase;

        public LevelTickEvent(Level level, Phase phase) {
            this.level = level;
            this.phase = phase;
        }
    }
}
