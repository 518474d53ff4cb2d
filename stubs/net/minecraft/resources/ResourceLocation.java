// Stand-in for Minecraft 1.20.1's ResourceLocation (not the real game): a namespaced id such as minecraft:coal.
package net.minecraft.resources;

/**
 * Unlike Minecraft, which throws on invalid characters, this stub does not check the id.
 */
public record ResourceLocation(String namespace, String path) {
    public String m_135827_() {
        return namespace;
    }

    public String m_135815_() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
