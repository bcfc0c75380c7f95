/*
 * Marks particles that accept a force-render flag, which CustomParticles.addParticle sets when
 * forced is true.
 */
package net.melvavex.monsterexpansion.particles;

public interface IForcedParticle {
    void setForceRender(boolean value);
}
