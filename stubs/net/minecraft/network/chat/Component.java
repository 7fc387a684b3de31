// Stand-in for Minecraft's Component: translated from assets/<namespace>/lang/en_us.json.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

public final class Component {
    private static final Map<String, Map<?, ?>> LANGUAGES = new HashMap<>();
    private final String key;
    private final Object[] args;
    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }
    public static Component translatable(String key, Object... args) { return new Component(key, args); }
    public String getString() {
        String[] parts = key.split("\\.");
        // Reads only en_us of the namespace after the key's first dot; Minecraft's language holds
        // every namespace's file.
        Map<?, ?> language = LANGUAGES.computeIfAbsent(parts.length > 1 ? parts[1] : "minecraft", Component::load);
        Object pattern = language.get(key);
        return pattern == null ? key : String.format((String) pattern, args);
    }
    private static Map<?, ?> load(String namespace) {
        InputStream in = Component.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json");
        return in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
    }
}
