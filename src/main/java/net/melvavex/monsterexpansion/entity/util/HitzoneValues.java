package net.melvavex.monsterexpansion.entity.util;

/* Hitzone resistance defaults */
/**
 * Named multiplier tiers for hitzone resistance values.
 *
 * <p>Each value applies to physical or elemental damage at a specific hitzone.
 * For raw values, <b>lower values are more resistant</b> and <b>higher values are more vulnerable</b>.</p>
 *
 */
public final class HitzoneValues {
    /**
     * Constants only; never instantiated.
     */
    private HitzoneValues() {}

    /* Raw (physical) hitzone resistance
     *   Lower = more protection */
    public static final float RAW_IMPERVIOUS = 0.00f;   // Fully immune
    /**
     * The raw tiers climb in steps of 0.10 from 0.15 upward, with 0 kept separate for full
     * immunity.
     */
    public static final float RAW_FORTIFIED = 0.15f;    // Heavily armoured
    public static final float RAW_HARDENED = 0.25f;     // Above-average armour
    public static final float RAW_AVERAGE = 0.35f;      // Default monster flesh/hide
    public static final float RAW_SOFT = 0.45f;         // Below-average defence
    public static final float RAW_TENDER = 0.55f;       // Weak hide or exposed muscle
    public static final float RAW_VULNERABLE = 0.65f;   // No significant protection
    public static final float RAW_FRAGILE = 0.75f;      // Glass cannon part
    public static final float RAW_EXPOSED = 0.85f;      // Nearly unprotected

    /* Elemental hitzone resistance
     *   Additional reduction on top of the base elemental resistance */
    public static final float ELE_NONE = 0.00f;         // Full base resistance applies at this zone
    /**
     * The elemental tiers rise in steps of 0.05 from 0 to 0.30; here higher means more reduction,
     * which runs opposite to the raw scale.
     */
    public static final float ELE_TRACE = 0.05f;        // Tiny additional reduction
    public static final float ELE_MINOR = 0.10f;        // Slight additional reduction
    public static final float ELE_LOW = 0.15f;          // Below-average additional reduction
    public static final float ELE_MODERATE = 0.20f;     // Average additional reduction
    public static final float ELE_NOTABLE = 0.25f;      // Above-average additional reduction
    public static final float ELE_HIGH = 0.30f;         // High additional reduction
}
