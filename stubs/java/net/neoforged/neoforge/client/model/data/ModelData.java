// Stand-in for NeoForge 21.1: extra data a block model is drawn with; only the empty set here.
package net.neoforged.neoforge.client.model.data;

public final class ModelData {
    public static final ModelData EMPTY = new ModelData();

    private ModelData() {}
}
