/*
 * A plain holder of measurement values: counts, width, height, start and end offsets, a sizes
 * array, an index and a list of WidgetRun objects. Four fields have getters, and the rest are read
 * directly within the package.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;

public class MeasureResult {

    WidgetRun chain;
    boolean resolved;
    int fixedCount;
    int matchCount;
    int wrapWidth;
    int height;
    int start = 0;
    int end = 0;
    int spread;
    int weight;

    int[] sizes = null;

    int index = -1;

    public int getHeight() {
        return height;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getWrapWidth() {
        return wrapWidth;
    }

    final List<WidgetRun> runs = new ArrayList<>();
}
