// Stand-in for Flywheel 1.0: the objects of one kind that have a visual.
package dev.engine_room.flywheel.api.visualization;

import java.util.*;

public final class VisualManager<T> {
    public final Set<T> visuals = new LinkedHashSet<>();

    public void queueAdd(T object) { visuals.add(object); }
    public void queueRemove(T object) { visuals.remove(object); }
}
