// Stand-in for Minecraft: a tag is a map of names to numbers, strings, int arrays, tags or other saved values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();
    public void putInt(String key, int value) { values.put(key, value); }
    public void putLong(String key, long value) { values.put(key, value); }
    public void putString(String key, String value) { values.put(key, value); }
    public void putBoolean(String key, boolean value) { values.put(key, value); }
    public void putIntArray(String key, int[] value) { values.put(key, value.clone()); }
    public void put(String key, Object value) { values.put(key, value); }
    public int getIntOr(String key, int fallback) { return values.get(key) instanceof Integer value ? value : fallback; }
    public long getLongOr(String key, long fallback) { return values.get(key) instanceof Long value ? value : fallback; }
    public boolean getBooleanOr(String key, boolean fallback) { return values.get(key) instanceof Boolean value ? value : fallback; }
    public String getStringOr(String key, String fallback) { return values.get(key) instanceof String value ? value : fallback; }
    public Optional<int[]> getIntArray(String key) { return values.get(key) instanceof int[] value ? Optional.of(value.clone()) : Optional.empty(); }
    public Object get(String key) { return values.get(key); }
    public boolean contains(String key) { return values.containsKey(key); }
    public void remove(String key) { values.remove(key); }
    public boolean isEmpty() { return values.isEmpty(); }
    /**
     * Only nested tags are copied here and other values are shared, whereas the game's copy
     * duplicates every tag.
     */
    public CompoundTag copy() { CompoundTag copy = new CompoundTag(); values.forEach((key, value) -> copy.values.put(key, value instanceof CompoundTag tag ? tag.copy() : value)); return copy; }
    @Override public boolean equals(Object other) { return other instanceof CompoundTag tag && values.equals(tag.values); }
    @Override public int hashCode() { return values.hashCode(); }
    @Override public String toString() { return values.toString(); }
}
