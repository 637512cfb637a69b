// Stand-in for Minecraft, written for this mod.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A map-backed compound tag. Numbers are stored as boxed values and read back converted like
 * numeric tags (a missing or non-numeric key reads as 0); booleans are stored as bytes.
 */
public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    private Number number(String key) {
        return values.get(key) instanceof Number n ? n : 0;
    }

    /** contains(key) */
    public boolean m_128441_(String key) { return values.containsKey(key); }

    /** putInt */
    public void m_128405_(String key, int v) { values.put(key, v); }

    /** putLong */
    public void m_128356_(String key, long v) { values.put(key, v); }

    /** putFloat */
    public void m_128350_(String key, float v) { values.put(key, v); }

    /** putDouble */
    public void m_128347_(String key, double v) { values.put(key, v); }

    /** putBoolean */
    public void m_128379_(String key, boolean v) { values.put(key, (byte) (v ? 1 : 0)); }

    /** putUUID */
    public void m_128362_(String key, UUID v) { values.put(key, v); }

    /** put(key, tag) */
    public void m_128365_(String key, CompoundTag tag) { values.put(key, tag); }

    /** Host-internal: putString. */
    public void putString(String key, String v) { values.put(key, v); }

    /** getInt */
    public int m_128451_(String key) { return number(key).intValue(); }

    /** getLong */
    public long m_128454_(String key) { return number(key).longValue(); }

    /** getFloat */
    public float m_128457_(String key) { return number(key).floatValue(); }

    /** getDouble */
    public double m_128459_(String key) { return number(key).doubleValue(); }

    /** getBoolean */
    public boolean m_128471_(String key) { return number(key).byteValue() != 0; }

    /** hasUUID */
    public boolean m_128403_(String key) { return values.get(key) instanceof UUID; }

    /** getUUID */
    public UUID m_128342_(String key) { return (UUID) values.get(key); }

    /** getCompound: the stored compound, or a new empty one (not attached) when absent. */
    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag t ? t : new CompoundTag();
    }

    /** Host-internal: getString, "" when absent. */
    public String getString(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    /** copy(): a deep copy. */
    public CompoundTag m_6426_() {
        CompoundTag c = new CompoundTag();
        values.forEach((k, v) -> c.values.put(k, v instanceof CompoundTag t ? t.m_6426_() : v));
        return c;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag t && values.equals(t.values); }

    @Override public int hashCode() { return values.hashCode(); }

    @Override public String toString() { return values.toString(); }
}
