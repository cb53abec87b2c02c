// Stand-in for Minecraft 1.21.1: an entity with health that suffocates in walls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private float health = 20;
    protected LivingEntity(Level level) { super(level); }
    public float getHealth() { return health; }
    public float getScale() { return 1.0F; }
    /**
     * No damage source and no hurt cooldown here, unlike the game.
     */
    public boolean hurt(float amount) {
        if (!isAlive()) return false;
        health -= amount;
        if (health <= 0) removed = true;
        return true;
    }
    @Override public void tick() {
        if (isAlive() && isInWall()) hurt(1);
        super.tick();
    }
}
