/*
 * Spatial index of items by a point position inside fixed bounds. add2 drops items whose point
 * lies outside the root bounds and otherwise files them into a leaf; a leaf holding more than 50
 * items below depth 40 splits into four quadrant children and hands its items down. query walks
 * only nodes whose bounds meet the box and returns a new list on each call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import com.google.maps.android.geometry.Bounds;
import com.google.maps.android.geometry.Point;

public class QuadTree<T extends QuadTree.Bounded> {
    private final int depth;
    private final Bounds bounds;
    /**
     * Null while this node is a leaf; once set, items stays null and all items live in
     * descendants.
     */
    private List<QuadTree<T>> children = null;
    private List<T> items;

    public QuadTree(final double minX, final double maxX,
                    final double minY, final double maxY) {
        this(new Bounds(minX, maxX, minY, maxY));
    }

    public QuadTree(final Bounds bounds) {
        this(bounds, 0);
    }

    private QuadTree(final double minX, final double maxX,
                     final double minY, final double maxY,
                     final int depth) {
        this(new Bounds(minX, maxX, minY, maxY), depth);
    }

    private QuadTree(final Bounds bounds, final int depth) {
        this.bounds = bounds;
        this.depth = depth;
    }

    private void insert(final double x, final double y, final T item) {
        if (children != null) {
            // Child order matches subdivide: 0 low x low y, 1 high x low y, 2 low x high y, 3 high
            // x high y; a point exactly on a midline goes to the higher side.
            if (y < bounds.midY)
                if (x < bounds.midX)
                    children.get(0).insert(x, y, item);
                else
                    children.get(1).insert(x, y, item);
            else
                if (x < bounds.midX)
                    children.get(2).insert(x, y, item);
                else
                    children.get(3).insert(x, y, item);

        } else {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.add(item);
            // The 51st item splits the node. If all of them share one point, each split pushes
            // them into one child, which splits again, until depth 40 stops it and that leaf keeps
            // growing.
            if (items.size() > 50 && depth < 40) {
                subdivide();
            }
        }
    }

    private void collect(final Bounds box, final Collection<T> c) {
        if (!bounds.intersects(box))
            return;

        if (children != null) {
            for (final QuadTree<T> child : children) {
                child.collect(box, c);
            }

        } else if (items != null) {
            // When the box covers the whole leaf, its items are added without testing each one.
            if (box.contains(bounds)) {
                c.addAll(items);
            } else {
                for (final T p : items) {
                    if (box.contains(p.getBounds())) {
                        c.add(p);
                    }
                }
            }
        }
    }

    private void subdivide() {
        children = new ArrayList<>(4);
        children.add(new QuadTree<>(bounds.minX, bounds.midX, bounds.minY, bounds.midY, depth + 1));
        children.add(new QuadTree<>(bounds.midX, bounds.maxX, bounds.minY, bounds.midY, depth + 1));
        children.add(new QuadTree<>(bounds.minX, bounds.midX, bounds.midY, bounds.maxY, depth + 1));
        children.add(new QuadTree<>(bounds.midX, bounds.maxX, bounds.midY, bounds.maxY, depth + 1));
        final List<T> oldBucket = items;
        items = null;
        for (final T item : oldBucket) {
            insert(item.getBounds().x, item.getBounds().y, item);
        }
    }

    public void add2(final T item) {
        final Point box = item.getBounds();
        if (bounds.contains(box.x, box.y)) {
            insert(box.x, box.y, item);
        }
    }


    public Collection<T> query(final Bounds box) {
        final ArrayList<T> c = new ArrayList<>();
        collect(box, c);
        return c;
    }

    public interface Bounded {
        Point getBounds();
    }
}
