// Stand-in for Minecraft's Registry, with data-driven entries and tags read from data/ on the class path.
package net.minecraft.core;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> ids = new HashMap<>();
    private final Map<TagKey<T>, Set<ResourceLocation>> tags = new HashMap<>();
    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }
    /**
     * A duplicate id silently replaces the earlier value here, and registration never freezes;
     * Minecraft's registries reject a duplicate key and refuse registration once frozen.
     */
    public T register(ResourceLocation id, T value) {
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }
    public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }
    public ResourceLocation getKey(T value) { return ids.get(value); }
    /** Present when registered, or when data/<namespace>/<registry>/<path>.json is on the class path. */
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> entry) {
        ResourceLocation id = entry.location();
        boolean present = byId.containsKey(id) || Registry.class.getClassLoader()
                .getResource("data/" + id.getNamespace() + "/" + key.location().getPath() + "/" + id.getPath() + ".json") != null;
        return present ? Optional.of(new Holder.Reference<>(entry)) : Optional.empty();
    }
    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> entry) {
        return getHolder(entry).orElseThrow(() -> new IllegalStateException("Missing key in " + key.location() + ": " + entry.location()));
    }
    public Holder.Reference<T> getOrThrow(ResourceKey<T> entry) { return getHolderOrThrow(entry); }
    /** Tag members come from data/<namespace>/tags/<registry>/<path>.json; a tag without a file is empty. */
    public boolean is(TagKey<T> tag, T value) { return tags.computeIfAbsent(tag, this::readTag).contains(getKey(value)); }
    private Set<ResourceLocation> readTag(TagKey<T> tag) {
        String file = "data/" + tag.location().getNamespace() + "/tags/" + key.location().getPath() + "/" + tag.location().getPath() + ".json";
        Set<ResourceLocation> members = new HashSet<>();
        try (InputStream in = Registry.class.getClassLoader().getResourceAsStream(file)) {
            if (in != null) {
                for (JsonElement value : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("values")) {
                    members.add(ResourceLocation.tryParse(value.getAsString()));
                }
            }
        } catch (IOException exception) { throw new UncheckedIOException(exception); }
        return members;
    }
}
