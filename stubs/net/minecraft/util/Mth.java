// Stand-in for net.minecraft.util.Mth: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.util;

public class Mth {
    public static final float f_14135_ = (float) Math.PI / 180F;

    /**
     * Exact Math.sin and Math.cos here; the game reads both from a lookup table, so its results
     * differ slightly.
     */
    public static float m_14031_(float a) { return (float) Math.sin(a); }
    public static float m_14089_(float a) { return (float) Math.cos(a); }
    public static float m_14116_(float v) { return (float) Math.sqrt(v); }
    /**
     * Exact Math.atan2, where the game uses a faster approximation.
     */
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }
    public static int m_14143_(float v) { return (int) Math.floor(v); }
    public static int m_14107_(double v) { return (int) Math.floor(v); }
    public static int m_14165_(double v) { return (int) Math.ceil(v); }
    public static float m_14154_(float v) { return Math.abs(v); }
    public static float m_14207_(float v) { return v * v; }

    public static double m_14197_(double t) {
        return t * t * (3.0 - 2.0 * t);
    }

    public static float m_14036_(float v, float lo, float hi) { return v < lo ? lo : Math.min(v, hi); }
    public static int m_14045_(int v, int lo, int hi) { return Math.min(Math.max(v, lo), hi); }
    public static double m_14008_(double v, double lo, double hi) { return v < lo ? lo : Math.min(v, hi); }

    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); }
    public static double m_14139_(double t, double a, double b) { return a + t * (b - a); }

    public static float m_14177_(float deg) {
        float f = deg % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    public static double m_14175_(double deg) {
        double d = deg % 360.0;
        if (d >= 180.0) d -= 360.0;
        if (d < -180.0) d += 360.0;
        return d;
    }

    public static float m_14118_(float a, float b) {
        return m_14177_(b - a);
    }

    public static float m_14189_(float t, float a, float b) {
        return a + t * m_14177_(b - a);
    }

}
