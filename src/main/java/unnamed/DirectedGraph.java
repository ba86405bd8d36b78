/*
 * Keeps a directed graph as an ArrayMap from each node to its list of outgoing targets, and orders
 * the nodes with a depth-first topological sort. A node's list stays null until its first edge is
 * added. Both ends of an edge must already have been added with addNode, or addEdge refuses it.
 * Edge lists come from a synchronized pool of up to ten lists, and clear returns them there for
 * reuse. topologicalSort refills one shared result list and one visited set on every call, so the
 * list it returns is overwritten by the next sort.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import androidx.collection.ArrayMap;
import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SynchronizedPool;

public final class DirectedGraph<T> {

    private final Pool<ArrayList<T>> pool = new SynchronizedPool<>(10);
    private final ArrayMap<T, ArrayList<T>> adjacency = new ArrayMap<>();
    private final ArrayList<T> sortedResult = new ArrayList<>();
    private final HashSet<T> visited = new HashSet<>();


    // Depth-first visit; a node met again while still on the current path means a cycle.
    private void visit(T node, ArrayList<T> sortedResult, HashSet<T> visited) {
        // A node that has already been emitted is finished, so a target shared by several nodes is
        // output only once.
        if (sortedResult.contains(node)) {
            return;
        }
        if (visited.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visited.add(node);
        ArrayList<T> edges = adjacency.get(node);
        if (edges != null) {
            for (int i = 0,size = edges.size(); i < size; i++) {
                T edge = edges.get(i);
                visit(edge, sortedResult, visited);
            }
        }
        visited.remove(node);
        // A node's targets are emitted before the node itself, so for an edge from A to B, B comes
        // before A in the result.
        sortedResult.add(node);
    }

    private ArrayList<T> obtainList() {
        ArrayList<T> list = pool.acquire();
        return list != null ? list : new ArrayList<>();
    }

    private void recycleList(ArrayList<T> list) {
        list.clear();
        pool.release(list);
    }


    public void addEdge(T node, T edge) {
        // Either end being absent is enough to throw, even if the other end is present.
        if (!adjacency.containsKey(node) || !adjacency.containsKey(edge)) {
            throw new IllegalArgumentException("All nodes must be present in the graph before"
                    + " being added as an edge");
        }
        ArrayList<T> edges = adjacency.get(node);
        if (edges == null) {
            // A node's first edge replaces the null that addNode stored with a pooled or newly
            // made list.
            edges = obtainList();
            adjacency.put(node, edges);
        }
        edges.add(edge);
    }


    public void addNode(T node) {
        if (!adjacency.containsKey(node)) {
            adjacency.put(node, null);
        }
    }


    public void clear() {
        for (int i = 0, size = adjacency.size(); i < size; i++) {
            ArrayList<T> edges = adjacency.valueAt(i);
            if (edges != null) {
                // Lists go back to the pool emptied; once the pool holds ten lists, further
                // released lists are not kept.
                recycleList(edges);
            }
        }
        adjacency.clear();
    }


    public boolean containsNode(T node) {
        return adjacency.containsKey(node);
    }


    public List getEdges(T node) {
        // This is the live edge list, not a copy. It is null both for a node with no edges and for
        // a node that was never added.
        return adjacency.get(node);
    }


    public List<T> getIncoming(T node) {
        // Returns null rather than an empty list when no node has an edge to the given one.
        ArrayList<T> incomingEdges = null;
        for (int i = 0, size = adjacency.size(); i < size; i++) {
            ArrayList<T> edges = adjacency.valueAt(i);
            if (edges != null && edges.contains(node)) {
                if (incomingEdges == null) {
                    incomingEdges = new ArrayList<>();
                }
                incomingEdges.add(adjacency.keyAt(i));
            }
        }
        return incomingEdges;
    }


    public ArrayList<T> topologicalSort() {
        // The same list object is returned on every call, so a caller that keeps the result must
        // copy it before sorting again.
        sortedResult.clear();
        visited.clear();
        for (int i = 0, size = adjacency.size(); i < size; i++) {
            T node = adjacency.keyAt(i);
            visit(node, sortedResult, visited);
        }
        return sortedResult;
    }


    public boolean hasIncomingEdge(T node) {
        for (int i = 0, size = adjacency.size(); i < size; i++) {
            ArrayList<T> edges = adjacency.valueAt(i);
            if (edges != null && edges.contains(node)) {
                return true;
            }
        }
        return false;
    }
}
