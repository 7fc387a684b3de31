// Stand-in for Minecraft's Structure, with the tags it is bound to.
package net.minecraft.world.level.levelgen.structure;

import java.util.Set;
import net.minecraft.tags.TagKey;

public class Structure {
    private final Set<TagKey<Structure>> tags;
    public Structure(Set<TagKey<Structure>> tags) { this.tags = tags; }
    public boolean is(TagKey<Structure> tag) { return tags.contains(tag); }
}
