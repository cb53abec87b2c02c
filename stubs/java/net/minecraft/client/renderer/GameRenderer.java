// Stand-in for Minecraft 1.21.1: the main camera and the projection.
package net.minecraft.client.renderer;

import net.minecraft.client.*;
import org.joml.Matrix4f;

public class GameRenderer {
    private final Camera mainCamera = new Camera();

    public Camera getMainCamera() { return mainCamera; }
    /**
     * Fixed far plane; vanilla's follows render distance.
     */
    public Matrix4f getProjectionMatrix(double fov) {
        Minecraft mc = Minecraft.getInstance();
        return new Matrix4f().perspective((float) Math.toRadians(fov), (float) mc.width / mc.height, 0.05F, 1000F);
    }
}
