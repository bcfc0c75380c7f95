/*
 * Holds one rotation vector and one position vector, kept in final fields and stored as passed,
 * with no copy.
 */
package net.melvavex.monsterexpansion.client;

import org.joml.Vector3f;

public class TransformData {

    public final Vector3f rotation;  // rx, ry, rz
    public final Vector3f position;  // px, py, pz

    public TransformData(Vector3f rotation, Vector3f position) {
        this.rotation = rotation;
        this.position = position;
    }
}
