/*
 * Shows an in-world gizmo editor for one block's transform (offset, rotation angles and scale),
 * with handles drawn over the world and text fields that mirror the current value. Each frame,
 * geometry() projects handle shapes into screen-space segments using the camera and matrices from
 * Client, and hit() picks the handle under the mouse. A press records the drag state. Each drag
 * event rebuilds value from the start snapshot using rays cast against those matrices. Release or
 * Apply calls commit(), which sends an edit packet and sets pending. While pending is set, further
 * edits, undo and drags are held off until acknowledged() installs the server's answer as both
 * value and expected.
 */
package dev.pelvoro.client;

import dev.pelvoro.PelvoRo;
import dev.pelvoro.Network;
import dev.pelvoro.Transform;
import dev.pelvoro.TransformStore;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector2d;
import org.joml.Vector3f;
import org.joml.Vector4f;
import org.lwjgl.glfw.GLFW;

public final class EditorScreen extends Screen {
    private enum Mode {
        MOVE,
        ROTATE,
        SCALE
    }

    public final BlockPos pos;
    /**
     * The transform shown and edited right now; during a drag or before the server answers it can
     * differ from expected.
     */
    public Transform value;
    /**
     * The last transform the server confirmed, or the one loaded in init; commit and undo send it
     * alongside the new value, and commit reverts to it when an edit cannot be sent.
     */
    private Transform expected;
    /**
     * Snapshot of value taken at drag start; every drag event derives the result from it rather
     * than accumulating, and Esc or a mode switch restores it.
     */
    private Transform start;
    private ResourceLocation block;
    private Mode mode = Mode.MOVE;
    private Button modeButton;
    private boolean local;
    private boolean orbit;
    /**
     * Set from send() until acknowledged(); while set, commit discards edits, undo does nothing
     * and left clicks start no drag.
     */
    private boolean pending;
    private double initialMouseX;
    private double initialMouseY;
    /**
     * 0 = off, 1 = 1/16 block or 15°, 2 = 1/4 block or 45°; the snap button cycles 0, 1, 2, 0.
     */
    private int snap = 1;
    /**
     * Handle index: 0 to 2 for the axis handles, 3 for the centre square, -1 for none; hover uses
     * the same encoding.
     */
    private int drag = -1;
    private int hover = -1;
    /**
     * Position along dragAxis of the point closest to the mouse ray at press time; drags use
     * differences from it, so the press itself moves nothing.
     */
    private double initialParameter;
    /**
     * lastAngle and angleSum unwrap the atan2 result so a ring drag past ±180° keeps counting
     * instead of jumping.
     */
    private double lastAngle;
    private double angleSum;
    /**
     * Axis direction for handle drags, or the view direction through the screen centre for the
     * centre square.
     */
    private Vec3 dragAxis;
    private Vec3 dragOrigin;
    /**
     * Where the press ray met the plane through dragOrigin with normal dragAxis; null if that ray
     * missed the plane, which makes plane-based drags ignore movement.
     */
    private Vec3 initialPlane;
    /**
     * Order must match Transform.values(), because refresh and applyFields copy by index; index 6
     * (scale) sits in the left panel.
     */
    private static final String[] FIELD_NAMES = {"X", "Y", "Z", "Pitch X", "Yaw Y", "Roll Z", "Scale"};

    private final EditBox[] fields = new EditBox[FIELD_NAMES.length];
    /**
     * Earlier confirmed transforms, newest first; commit pushes, undo and a matching rejection
     * pop.
     */
    private final Deque<Transform> undo = new ArrayDeque<>();
    /**
     * Rebuilt in screen pixels by geometry() before each render and each click; the axis tag
     * drives both colour and hit testing.
     */
    private final List<Segment> segments = new ArrayList<>();
    private String message = "";

    private record Segment(double x1, double y1, double x2, double y2, int axis) {
    }

    public EditorScreen(BlockPos position) {
        super(Component.literal("Block Manipulator"));
        // Stored as an immutable copy, so changes to a mutable position passed in cannot move the
        // edited block.
        pos = position.immutable();
    }

    @Override
    protected void init() {
        // Marks this block as previewed for the client renderer; removed() clears it again.
        Client.preview = pos;
        Client.invalidate(pos);
        // init runs again on resize, when value is already set, so an edit in progress is kept
        // instead of being reloaded.
        if (value == null) {
            value = TransformStore.get(minecraft.level).at(pos);
            if (value == null) {
                value = Transform.IDENTITY;
            }
            expected = value;
            block = BuiltInRegistries.BLOCK.getKey(minecraft.level.getBlockState(pos).getBlock());
        }
        // Left edge of the right-hand panel, 176 px from the screen edge, matching the panel fill
        // drawn in render.
        int panel = width - 176;
        // Cycles by ordinal modulo the mode count: MOVE, ROTATE, SCALE, then back to MOVE.
        modeButton = addRenderableWidget(Button.builder(modeLabel(), button -> selectMode(Mode.values()[(mode.ordinal() + 1) % Mode.values().length])).bounds(12, 35, 166, 20).build());
        addRenderableWidget(Button.builder(snapLabel(), button -> {
            snap = (snap + 1) % 3;
            button.setMessage(snapLabel());
        }).bounds(12, 59, 166, 20).build());
        addRenderableWidget(Button.builder(axesLabel(), button -> {
            local = !local;
            button.setMessage(axesLabel());
        }).bounds(12, 83, 166, 20).build());
        for (int i = 0; i < fields.length; i++) {
            // The scale field goes at (73, 115) in the left panel; the other six stack 21 px apart
            // from y 36 in the right panel, and render places the labels with the same layout 5 px
            // lower.
            fields[i] = new EditBox(font, i == 6 ? 73 : panel + 61, i == 6 ? 115 : 36 + i * 21, 100, 18, Component.literal(FIELD_NAMES[i]));
            fields[i].setMaxLength(16);
            addRenderableWidget(fields[i]);
        }
        // Fills the fields from value; it must follow their creation.
        refresh();
        addRenderableWidget(Button.builder(Component.literal("Apply values"), button -> applyFields()).bounds(panel + 10, 165, 151, 18).build());
        addRenderableWidget(Button.builder(Component.literal("Reset scale (1×)"), button -> {
            double[] v = value.values();
            v[6] = 1;
            value = Transform.of(v);
            commit();
        }).bounds(12, 139, 166, 18).build());
        addRenderableWidget(Button.builder(Component.literal("Reset pos"), button -> {
            value = new Transform(0, 0, 0, value.rx(), value.ry(), value.rz(), value.scale());
            commit();
        }).bounds(panel + 10, 187, 73, 18).build());
        addRenderableWidget(Button.builder(Component.literal("Reset rot"), button -> {
            value = new Transform(value.x(), value.y(), value.z(), 0, 0, 0, value.scale());
            commit();
        }).bounds(panel + 87, 187, 74, 18).build());
        addRenderableWidget(Button.builder(Component.literal("Undo"), button -> undo()).bounds(panel + 10, 209, 73, 18).build());
        addRenderableWidget(Button.builder(Component.literal("Done [Esc]"), button -> onClose()).bounds(panel + 87, 209, 74, 18).build());
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void tick() {
        // Closes when the player or level is gone, the store is disabled, the main hand no longer
        // holds the tool, or the block has become air.
        if (minecraft.player == null || minecraft.level == null || !TransformStore.get(minecraft.level).enabled() || !minecraft.player.getMainHandItem().is(PelvoRo.TOOL.get()) || minecraft.level.getBlockState(pos).isAir()) {
            onClose();
        }
    }

    /**
     * Locale.ROOT keeps '.' as the decimal separator, so values read back by applyFields parse the
     * same way.
     */
    private void refresh() {
        double[] v = value.values();
        for (int i = 0; i < fields.length; i++)
            if (fields[i] != null)
                fields[i].setValue(String.format(Locale.ROOT, "%.4f", v[i]));
    }

    /**
     * All seven fields are parsed before anything changes; a comma is accepted as a decimal point,
     * so "1,5" reads as 1.5.
     */
    private void applyFields() {
        try {
            double[] v = new double[fields.length];
            for (int i = 0; i < fields.length; i++)
                v[i] = Double.parseDouble(fields[i].getValue().replace(',', '.'));
            Transform t = Transform.of(v);
            // An invalid transform is routed to the same catch as a parse error, so the message is
            // set and value is left untouched.
            if (!t.valid())
                throw new NumberFormatException();
            value = t;
            commit();
        } catch (NumberFormatException ex) {
            message = "Use finite values: position ±8, angles ±360, scale 0.0625–4.";
        }
    }

    /**
     * Sends value only if it differs from expected; equal values just refresh the fields, and a
     * pending or invalid value is replaced by expected.
     */
    private void commit() {
        if (pending) {
            value = expected;
            refresh();
            message = "Waiting for server.";
            return;
        }
        if (!value.valid()) {
            value = expected;
            refresh();
            return;
        }
        if (!value.equals(expected)) {
            // The old confirmed transform becomes the undo target before the edit goes out.
            undo.push(expected);
            pending = true;
            send();
        }
        refresh();
    }

    private void send() {
        // The packet carries the base the client assumed (expected) together with the requested
        // value.
        PacketDistributor.sendToServer(new Network.Edit(pos, block, expected, value));
    }

    /**
     * Handles the server's reply: t becomes both value and expected, ends any drag and clears
     * pending.
     */
    public void acknowledged(Transform t, String rejection) {
        drag = -1;
        expected = t;
        value = t;
        pending = false;
        // On rejection, if t equals the top undo entry, that entry is dropped. For example, with A
        // confirmed, committing B pushes A; a rejection that returns A pops it, so undo does not
        // lead back to the current state.
        if (!rejection.isEmpty() && t.equals(undo.peek()))
            undo.pop();
        message = rejection.isEmpty() ? "Saved by server." : rejection;
        refresh();
    }

    /**
     * Pops the previous transform and sends it as a normal edit from expected; nothing is pushed,
     * so undo steps cannot be redone.
     */
    private void undo() {
        if (pending || undo.isEmpty())
            return;
        value = undo.pop();
        pending = true;
        send();
        refresh();
    }

    private Vec3 center() {
        // Block centre plus the transform's offset; both the handles and dragOrigin are placed
        // here.
        return Vec3.atCenterOf(pos).add(value.offset());
    }

    private Component modeLabel() {
        return Component.literal(switch (mode) {
            case MOVE -> "Move [G] • click to switch";
            case ROTATE -> "Rotate [R] • click to switch";
            case SCALE -> "Scale [S] • click to switch";
        });
    }

    private Component snapLabel() {
        return Component.literal(snap == 0 ? "Snap: off" : snap == 1 ? "Snap: 1/16 · 15°" : "Snap: 1/4 · 45°");
    }

    private Component axesLabel() {
        return Component.literal(local ? "Axes: Local" : "Axes: World");
    }

    private void selectMode(Mode next) {
        if (drag >= 0) {
            value = start;
            drag = -1;
            refresh();
        }
        orbit = false;
        mode = next;
        if (modeButton != null)
            modeButton.setMessage(modeLabel());
    }

    /**
     * In scale mode the handle grows with scale but is never shorter than 0.75: scale 2 gives 2.5,
     * and scale 0.25 gives 0.3125, raised to 0.75.
     */
    private double handleLength(Transform transform) {
        return mode == Mode.SCALE ? Math.max(0.75, 1.25 * transform.scale()) : 1.25;
    }

    private Vec3 axis(int i) {
        Vec3 a = i == 0 ? new Vec3(1, 0, 0) : i == 1 ? new Vec3(0, 1, 0) : new Vec3(0, 0, 1);
        // With local axes, the unit axis is turned by the current rotation, so the handles follow
        // the block.
        return local ? value.rotate(a, false) : a;
    }

    /**
     * Works in camera-relative coordinates through projection times view; a point at or behind the
     * camera (w ≤ 0.001) gives null. NDC (0, 0) maps to (width/2, height/2), and y is flipped
     * because screen y grows downward.
     */
    private Vector2d project(Vec3 v) {
        Vec3 r = v.subtract(Client.camera);
        Vector4f q = new Vector4f((float) r.x, (float) r.y, (float) r.z, 1);
        new Matrix4f(Client.projection).mul(Client.view).transform(q);
        if (q.w <= 0.001)
            return null;
        return new Vector2d((q.x / q.w * 0.5 + 0.5) * width, (0.5 - q.y / q.w * 0.5) * height);
    }

    private Vec3 ray(double x, double y) {
        // Unprojecting a far-plane point with the inverse of the same camera-relative matrix
        // yields a point relative to the camera, which normalizes to the ray direction.
        Matrix4f inv = new Matrix4f(Client.projection).mul(Client.view).invert();
        Vector4f q = inv.transform(new Vector4f((float) (2 * x / width - 1), (float) (1 - 2 * y / height), 1, 1));
        return new Vec3(q.x / q.w, q.y / q.w, q.z / q.w).normalize();
    }

    /**
     * Intersects the mouse ray with the plane through origin; null when the ray is almost parallel
     * (|d·n| < 1e-5) or the hit lies behind the camera.
     */
    private Vec3 plane(double x, double y, Vec3 origin, Vec3 normal) {
        Vec3 d = ray(x, y);
        double denominator = d.dot(normal);
        if (Math.abs(denominator) < 1e-5)
            return null;
        double t = origin.subtract(Client.camera).dot(normal) / denominator;
        return t > 0 ? Client.camera.add(d.scale(t)) : null;
    }

    /**
     * Closest point between the mouse ray and the line dragOrigin + s·dragAxis; the 1 − b²
     * denominator assumes both directions are unit length. When they are nearly parallel it
     * returns initialParameter, so the drag delta is zero.
     */
    private double parameter(double x, double y) {
        Vec3 d = ray(x, y);
        Vec3 w = Client.camera.subtract(dragOrigin);
        double b = d.dot(dragAxis);
        double den = 1 - b * b;
        return den < 1e-5 ? initialParameter : (dragAxis.dot(w) - b * d.dot(w)) / den;
    }

    private void segment(Vec3 a, Vec3 b, int axis) {
        Vector2d p = project(a);
        Vector2d q = project(b);
        // Segments with an endpoint behind the camera are dropped rather than drawn mirrored.
        if (p != null && q != null)
            segments.add(new Segment(p.x, p.y, q.x, q.y, axis));
    }

    private void geometry() {
        segments.clear();
        Vec3 c = center();
        double length = handleLength(value);
        for (int i = 0; i < 3; i++) {
            Vec3 a = axis(i);
            if (mode == Mode.ROTATE) {
                Vec3 u = axis((i + 1) % 3);
                Vec3 v = axis((i + 2) % 3);
                // Each ring is 96 chords of π/48, a full circle in the plane of the other two
                // axes.
                for (int j = 0; j < 96; j++) {
                    double t = j * Math.PI / 48, t2 = (j + 1) * Math.PI / 48;
                    segment(c.add(u.scale(Math.cos(t) * length)).add(v.scale(Math.sin(t) * length)), c.add(u.scale(Math.cos(t2) * length)).add(v.scale(Math.sin(t2) * length)), i);
                }
            } else {
                Vec3 end = c.add(a.scale(length));
                segment(c, end, i);
                if (mode == Mode.SCALE) {
                    // The scale handle ends in a 10 px square built directly in screen space.
                    Vector2d tip = project(end);
                    if (tip != null) {
                        double x = tip.x, y = tip.y, r = 5;
                        segments.add(new Segment(x - r, y - r, x + r, y - r, i));
                        segments.add(new Segment(x + r, y - r, x + r, y + r, i));
                        segments.add(new Segment(x + r, y + r, x - r, y + r, i));
                        segments.add(new Segment(x - r, y + r, x - r, y - r, i));
                    }
                } else {
                    Vec3 side = axis((i + 1) % 3).scale(.09);
                    segment(end, end.subtract(a.scale(.2)).add(side), i);
                    segment(end, end.subtract(a.scale(.2)).subtract(side), i);
                }
            }
        }
    }

    private int hit(double x, double y) {
        // 64 is the squared pick radius (8 px); the centre square, which is absent in rotate mode,
        // takes priority within 10 px (100 squared).
        double nearest = 64;
        int result = -1;
        Vector2d c = project(center());
        if (mode != Mode.ROTATE && c != null && c.distanceSquared(x, y) < 100)
            return 3;
        for (Segment s : segments) {
            double dx = s.x2 - s.x1;
            double dy = s.y2 - s.y1;
            double len = dx * dx + dy * dy;
            // t clamps the projection onto the segment to [0, 1]; a zero-length segment is treated
            // as a point.
            double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((x - s.x1) * dx + (y - s.y1) * dy) / len));
            double d = Math.pow(x - s.x1 - t * dx, 2) + Math.pow(y - s.y1 - t * dy, 2);
            if (d < nearest) {
                nearest = d;
                result = s.axis;
            }
        }
        return result;
    }

    private static void line(GuiGraphics g, Segment s, int color) {
        double dx = s.x2 - s.x1, dy = s.y2 - s.y1;
        // Stamps 3×3 squares roughly one pixel apart; the step count is capped at 4000 for extreme
        // projections.
        int steps = (int) Math.min(4000, Math.max(Math.abs(dx), Math.abs(dy)));
        for (int i = 0; i <= steps; i++) {
            double t = steps == 0 ? 0 : (double) i / steps;
            int x = (int) (s.x1 + dx * t), y = (int) (s.y1 + dy * t);
            g.fill(x - 1, y - 1, x + 2, y + 2, color);
        }
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float tick) {
        // Rebuilt every frame because the camera and value can change between frames.
        geometry();
        hover = hit(mx, my);
        int[] colors = {0xFFFF5666, 0xFF67E693, 0xFF599BFF};
        for (Segment s : segments)
            line(g, s, s.axis == (drag >= 0 ? drag : hover) ? 0xFFFFEC9B : colors[s.axis]);
        Vector2d center = project(center());
        if (center != null && mode != Mode.ROTATE) {
            int x = (int) center.x, y = (int) center.y;
            g.fill(x - 5, y - 5, x + 6, y + 6, hover == 3 ? 0xFFFFEC9B : 0xFFEEEEEE);
        }
        g.fill(6, 6, 184, 163, 0xD918202C);
        g.fill(width - 176, 6, width - 6, 233, 0xE018202C);
        g.drawString(font, "BLOCK MANIPULATOR", 13, 14, 0xFFE4ECFA);
        g.drawString(font, mode.name(), width - 165, 15, 0xFF85C9FF);
        for (int i = 0; i < fields.length; i++)
            g.drawString(font, FIELD_NAMES[i], i == 6 ? 13 : width - 165, i == 6 ? 120 : 41 + i * 21, 0xFFD3DEED);
        g.fill(0, height - 46, width, height, 0xC018202C);
        g.drawString(font, mode == Mode.SCALE ? "Drag squares to resize • center: right/up = larger • Shift = no snap" : "Drag axis / ring • center = free move • empty drag = orbit • Shift = no snap", 10, height - 37, 0xFFD3DEED);
        g.drawString(font, pending ? "Waiting for server…" : message.isEmpty() ? "Logical block: " + pos.toShortString() + " • Esc closes • changes save on release" : message, 10, height - 21, 0xFF85C9FF);
        // Widgets are drawn last, above the panels and the gizmo.
        super.render(g, mx, my, tick);
    }

    @Override
    public boolean mouseClicked(double x, double y, int button) {
        // Widgets get the click first; only unhandled clicks reach the gizmo.
        if (super.mouseClicked(x, y, button))
            return true;
        // Clearing focus makes G, R, S and Ctrl+Z act as shortcuts again (see keyPressed).
        setFocused(null);
        // Clicks on the two panel backgrounds are swallowed; these rectangles match the fills in
        // render.
        if (x < 184 && y < 163 || x > width - 176 && y < 233)
            return true;
        if (button == 1) {
            orbit = true;
            return true;
        }
        if (button != 0 || pending)
            return false;
        // Hit testing uses freshly built segments so a click matches what is on screen.
        geometry();
        drag = hit(x, y);
        if (drag < 0) {
            orbit = true;
            return true;
        }
        // dragOrigin and dragAxis must be set before parameter() and plane(), which read them.
        start = value;
        initialMouseX = x;
        initialMouseY = y;
        dragOrigin = center();
        dragAxis = drag == 3 ? ray(width / 2.0, height / 2.0) : axis(drag);
        initialParameter = parameter(x, y);
        angleSum = 0;
        initialPlane = plane(x, y, dragOrigin, dragAxis);
        lastAngle = 0;
        return true;
    }

    @Override
    public boolean mouseDragged(double x, double y, int button, double dx, double dy) {
        // Orbit turns the player by four times the mouse delta.
        if (orbit) {
            minecraft.player.turn(dx * 4, dy * 4);
            return true;
        }
        if (drag < 0)
            return super.mouseDragged(x, y, button, dx, dy);
        // Step is 0 with Shift held or snap off; otherwise 15°/45° in rotate mode, or 1/16 and 1/4
        // in move and scale modes.
        double step = hasShiftDown() || snap == 0 ? 0 : mode == Mode.ROTATE ? (snap == 1 ? 15 : 45) : (snap == 1 ? .0625 : .25);
        if (mode == Mode.SCALE) {
            // Centre drag uses exp((right + up pixels)/120), so 120 px right gives ×e; an axis
            // drag scales by the distance moved over the start handle length, so moving 1.25 along
            // a 1.25 handle gives ×2.
            double factor = drag == 3 ? Math.exp((x - initialMouseX + initialMouseY - y) / 120) : 1 + (parameter(x, y) - initialParameter) / handleLength(start);
            double scale = start.scale() * factor;
            if (step > 0)
                scale = Math.rint(scale / step) * step;
            double[] values = start.values();
            values[6] = Math.max(Transform.MIN_SCALE, Math.min(Transform.MAX_SCALE, scale));
            value = Transform.of(values);
        } else if (mode == Mode.ROTATE) {
            Vec3 p = plane(x, y, dragOrigin, dragAxis);
            if (p == null || initialPlane == null)
                return true;
            Vec3 a = initialPlane.subtract(dragOrigin).normalize();
            Vec3 b = p.subtract(dragOrigin).normalize();
            // Signed angle between the press and current directions about dragAxis.
            double angle = Math.atan2(dragAxis.dot(a.cross(b)), a.dot(b));
            // Wrapping the delta into [−π, π] before adding lets angleSum reach, say, 370° without
            // jumping.
            double delta = angle - lastAngle;
            while (delta > Math.PI)
                delta -= Math.PI * 2;
            while (delta < -Math.PI)
                delta += Math.PI * 2;
            angleSum += delta;
            lastAngle = angle;
            double degrees = Math.toDegrees(angleSum);
            if (step > 0)
                degrees = Math.rint(degrees / step) * step;
            // The drag rotation is applied on top of the start rotation, then converted to XYZ
            // Euler angles in degrees.
            Quaternionf q = new Quaternionf().rotationAxis((float) Math.toRadians(degrees), (float) dragAxis.x, (float) dragAxis.y, (float) dragAxis.z).mul(start.rotation());
            Vector3f angles = q.getEulerAnglesXYZ(new Vector3f());
            value = new Transform(start.x(), start.y(), start.z(), Math.toDegrees(angles.x), Math.toDegrees(angles.y), Math.toDegrees(angles.z), start.scale());
        } else {
            Vec3 offset;
            if (drag == 3) {
                Vec3 p = plane(x, y, dragOrigin, dragAxis);
                if (p == null || initialPlane == null)
                    return true;
                // Free move follows the plane facing the camera; each component is snapped
                // separately.
                offset = p.subtract(initialPlane);
                if (step > 0)
                    offset = new Vec3(Math.rint(offset.x / step) * step, Math.rint(offset.y / step) * step, Math.rint(offset.z / step) * step);
            } else {
                double d = parameter(x, y) - initialParameter;
                if (step > 0)
                    d = Math.rint(d / step) * step;
                offset = dragAxis.scale(d);
            }
            Vec3 v = start.offset().add(offset);
            // Each offset component is clamped to ±8; rotation and scale stay as they were at the
            // press.
            value = new Transform(clamp(v.x), clamp(v.y), clamp(v.z), start.rx(), start.ry(), start.rz(), start.scale());
        }
        // Fields update live, but nothing is sent until release.
        refresh();
        return true;
    }

    private static double clamp(double v) {
        return Math.max(-8, Math.min(8, v));
    }

    @Override
    public boolean mouseReleased(double x, double y, int button) {
        // Release ends orbiting, and for a drag, commits the result.
        orbit = false;
        if (drag >= 0) {
            drag = -1;
            commit();
            return true;
        }
        return super.mouseReleased(x, y, button);
    }

    @Override
    public boolean keyPressed(int key, int scan, int modifiers) {
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            // Esc first cancels an active drag by restoring start; only without a drag does it
            // close the screen.
            if (drag >= 0) {
                drag = -1;
                value = start;
                refresh();
            } else
                onClose();
            return true;
        }
        // While a text field has focus, keys go to it, so typing G, R or S does not switch mode;
        // Enter applies the fields.
        if (getFocused() instanceof EditBox) {
            if (key == GLFW.GLFW_KEY_ENTER) {
                applyFields();
                return true;
            }
            return super.keyPressed(key, scan, modifiers);
        }
        if (key == GLFW.GLFW_KEY_G) {
            selectMode(Mode.MOVE);
            return true;
        }
        if (key == GLFW.GLFW_KEY_R) {
            selectMode(Mode.ROTATE);
            return true;
        }
        if (key == GLFW.GLFW_KEY_S) {
            selectMode(Mode.SCALE);
            return true;
        }
        if (key == GLFW.GLFW_KEY_Z && hasControlDown()) {
            undo();
            return true;
        }
        return super.keyPressed(key, scan, modifiers);
    }

    @Override
    public void removed() {
        // Clearing the preview and invalidating again restores normal rendering of the block.
        Client.preview = null;
        Client.invalidate(pos);
    }

    @Override
    public void onClose() {
        // setScreen(null) makes Minecraft call removed() on this screen.
        minecraft.setScreen(null);
    }
}
