// Stand-in for net.minecraft.world.entity.WalkAnimationState: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speedOld;
    private float speed;
    private float position;

    public void m_267771_(float speed) {
        this.speed = speed;
    }

    public void m_267566_(float target, float factor) {
        this.speedOld = this.speed;
        this.speed += (Math.min(target, 1.0F) - this.speed) * factor;
        this.position += this.speed;
    }


    public float m_267711_(float partial) {
        return speedOld + (speed - speedOld) * partial;
    }


    public float m_267590_(float partial) {
        return position - speed * (1.0F - partial);
    }

}
