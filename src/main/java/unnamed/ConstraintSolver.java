package unnamed;

import java.util.ArrayList;

public class ConstraintSolver {

    /**
     * Puts a widget into a run for one orientation (0 uses the left/right anchors, 1 uses
     * top/baseline/bottom) and returns that run. If the widget already has an id belonging to
     * another listed run, currentRun is merged into that run and removed from the list.
     */
    public static RunGroup solveWidgetRun(Widget widget, int orientation, ArrayList<RunGroup> mRuns, RunGroup currentRun) {
        int ID = -1;
        if (orientation == 0) {
            ID = widget.horizontalRunId;
        } else {
            ID = widget.verticalRunId;
        }
        // With an id of -1 this branch does nothing and a run is found or created below. A
        // matching id returns immediately, which ends recursion through the anchors.
        if (ID == -1 || (currentRun != null && ID == currentRun.id)) {
            if (ID != -1) {
                // the widget already belongs to the current run
                return currentRun;
            }
        } else {
            // If the id is not in the list, currentRun is kept as given, which may be null.
            RunGroup newRun = null;
            // We check now if new ID already exists in the list of runs
            for (int i = 0; i < mRuns.size(); i++) {
                RunGroup run = mRuns.get(i);
                if (run.getId() != ID) {
                    continue;
                }
                // don't need a currentRun, as we have one with the right ID
                if (currentRun != null) {
                    currentRun.moveTo(orientation, run);
                    mRuns.remove(currentRun);
                }
                newRun = run;
                break;
            }
            if (newRun != null) {
                currentRun = newRun;
            }
        }
        // No run yet: a GroupHelper may reuse an existing run by id; otherwise a new run is
        // created. Either way the run is added to the list.
        if (currentRun == null) {
            if (widget instanceof GroupHelper) {
                int id = ((GroupHelper) widget).findRunId(orientation);
                if (id != -1) {
                    for (int i = 0; i < mRuns.size(); i++) {
                        RunGroup run = mRuns.get(i);
                        if (run.getId() == id) {
                            currentRun = run;
                            break;
                        }
                    }
                }
            }
            if (currentRun == null) {
                currentRun = new RunGroup(orientation);
            }
            mRuns.add(currentRun);
        }
        // Dependents are followed only when add returns true. A GuideWidget also pulls in
        // dependents of its own anchor in the other orientation.
        if (currentRun.add(widget)) {
            if (widget instanceof GuideWidget) {
                GuideWidget helper = (GuideWidget) widget;
                helper.getAnchor().findDependents((helper.getOrientation() == 0) ? 1 : 0, mRuns, currentRun);
            }
            // The run id is stored before following anchors, so a later call for this widget with
            // the same run stops at the top check.
            if (orientation == 0) {
                widget.horizontalRunId = currentRun.getId();
                widget.leftAnchor.findDependents(orientation, mRuns, currentRun);
                widget.rightAnchor.findDependents(orientation, mRuns, currentRun);
            } else {
                widget.verticalRunId = currentRun.getId();
                widget.topAnchor.findDependents(orientation, mRuns, currentRun);
                widget.baselineAnchor.findDependents(orientation, mRuns, currentRun);
                widget.bottomAnchor.findDependents(orientation, mRuns, currentRun);
            }
            widget.centerAnchor.findDependents(orientation, mRuns, currentRun);
        }
        return currentRun;

    }

    /**
     * Linear search; null when no run has that id.
     */
    private static RunGroup findRunById(ArrayList<RunGroup> mRuns, int run) {
        int count = mRuns.size();
        for (int i = 0; i < count; i++) {
            RunGroup r = mRuns.get(i);
            if (run == r.id) {
                return r;
            }
        }
        return null;
    }

    /**
     * Groups the children into runs and, for each wrap-content axis, sizes the container to its
     * largest run. Returns false without changing anything if any child fails
     * hasDimensionConstraint or is a VirtualWidget.
     */
    public static boolean measureConstraints(WidgetContainer container, MeasurePass.Measurer layout) {

        ArrayList<Widget> children = container.getChildren();
        int count = children.size();
        for (int i = 0; i < count; i++) {
            Widget widget = children.get(i);
            if (!hasDimensionConstraint(container.getHorizontalSizeMode(), container.getVerticalSizeMode(), widget.getHorizontalSizeMode(), widget.getVerticalSizeMode())) {
                return false;
            }
            if (widget instanceof VirtualWidget) {
                return false;
            }
        }

        // These lists are created on first use; null means no widget of that kind was seen.
        ArrayList<GuideWidget> verticalChainsElements = null;
        ArrayList<GroupHelper> verticalGuidelines = null;
        ArrayList<Widget> wrapContent = null;
        ArrayList<GuideWidget> horizontalChainsElements = null;
        ArrayList<GroupHelper> horizontalGuidelines = null;
        ArrayList<Widget> restart = null;

        for (int i = 0; i < count; i++) {

            Widget widget = children.get(i);

            if (!hasDimensionConstraint(container.getHorizontalSizeMode(), container.getVerticalSizeMode(), widget.getHorizontalSizeMode(), widget.getVerticalSizeMode())) {
                // The widget has no usable dimension constraint, so it is measured directly.
                WidgetContainer.measureChild(0, widget, layout, container.measureParams, MeasurePass.Params.SELF_DIMENSIONS);
            }

            if (widget instanceof GuideWidget) {
                GuideWidget helper = (GuideWidget) widget;
                if (helper.getOrientation() == 0 /*Vertical Helper */) {
                    if (verticalChainsElements == null) {
                        verticalChainsElements = new ArrayList<GuideWidget>();
                    }
                    verticalChainsElements.add(helper);
                }
                if (helper.getOrientation() == 1 /*Horizontal Helper */) {
                    if (horizontalChainsElements == null) {
                        horizontalChainsElements = new ArrayList<GuideWidget>();
                    }
                    horizontalChainsElements.add(helper);
                }
            }

            if (widget instanceof GroupHelper) {
                if (widget instanceof BarrierWidget) {

                    BarrierWidget guideline = (BarrierWidget) widget;
                    if (guideline.getOrientation() == 0) {
                        if (verticalGuidelines == null) {
                            verticalGuidelines = new ArrayList<GroupHelper>();
                        }
                        verticalGuidelines.add(guideline);
                    }
                    if (guideline.getOrientation() == 1) {
                        if (horizontalGuidelines == null) {
                            horizontalGuidelines = new ArrayList<GroupHelper>();
                        }
                        horizontalGuidelines.add(guideline);
                    }

                } else {
                    if (verticalGuidelines == null) {
                        verticalGuidelines = new ArrayList<GroupHelper>();
                    }
                    if (horizontalGuidelines == null) {
                        horizontalGuidelines = new ArrayList<GroupHelper>();
                    }
                    verticalGuidelines.add((GroupHelper) widget);
                    horizontalGuidelines.add((GroupHelper) widget);
                }
            }


            // Guides and barriers never go into the lists of unanchored widgets.
            if ((widget instanceof GuideWidget) || (widget instanceof BarrierWidget)) {

            } else {
                // A widget with no horizontal anchor targets still needs a horizontal run of its
                // own, and likewise for vertical with the restart list.
                if (widget.leftAnchor.target == null
                        && widget.rightAnchor.target == null) {
                    if (wrapContent == null) {
                        wrapContent = new ArrayList<Widget>();
                    }
                    wrapContent.add(widget);
                }
                if (widget.topAnchor.target == null
                        && widget.bottomAnchor.target == null
                        && widget.baselineAnchor.target == null) {
                    if (restart == null) {
                        restart = new ArrayList<Widget>();
                    }
                    restart.add(widget);
                }
            }
        }

        // Order matters. The horizontal pass runs fully before the vertical one. Within each pass,
        // helpers and guidelines come before container-anchored widgets and unanchored ones. The
        // first call for a widget creates its run, and later calls join or merge by id.
        ArrayList<RunGroup> runs = new ArrayList<RunGroup>();

        if (horizontalChainsElements != null) {
            for (GuideWidget helper : horizontalChainsElements) {
                solveWidgetRun(helper, 0, runs, null);
            }
        }

        if (verticalGuidelines != null) {
            for (GroupHelper guideline : verticalGuidelines) {
                RunGroup run = solveWidgetRun(guideline, 0, runs, null);
                guideline.addDependents(runs, 0, run);
                // Runs cleanup once the guideline's dependents have been attached to its run.
                run.cleanup(runs);
            }
        }

        Anchor left = container.getAnchor(Anchor.Type.LEFT);
        if (left.getDependents() != null) {
            for (Anchor l : left.getDependents()) {
                solveWidgetRun(l.owner, 0, runs, null);
            }
        }

        Anchor right = container.getAnchor(Anchor.Type.RIGHT);
        if (right.getDependents() != null) {
            for (Anchor r : right.getDependents()) {
                solveWidgetRun(r.owner, 0, runs, null);
            }
        }

        Anchor center = container.getAnchor(Anchor.Type.CENTER);
        if (center.getDependents() != null) {
            for (Anchor c : center.getDependents()) {
                solveWidgetRun(c.owner, 0, runs, null);
            }
        }

        if (wrapContent != null) {
            for (Widget widget : wrapContent) {
                solveWidgetRun(widget, 0, runs, null);
            }
        }

        if (verticalChainsElements != null) {
            for (GuideWidget helper : verticalChainsElements) {
                solveWidgetRun(helper, 1, runs, null);
            }
        }

        if (horizontalGuidelines != null) {
            for (GroupHelper guideline : horizontalGuidelines) {
                RunGroup run = solveWidgetRun(guideline, 1, runs, null);
                guideline.addDependents(runs, 1, run);
                run.cleanup(runs);
            }
        }

        Anchor top = container.getAnchor(Anchor.Type.TOP);
        if (top.getDependents() != null) {
            for (Anchor t : top.getDependents()) {
                solveWidgetRun(t.owner, 1, runs, null);
            }
        }

        Anchor baseline = container.getAnchor(Anchor.Type.BASELINE);
        if (baseline.getDependents() != null) {
            for (Anchor b : baseline.getDependents()) {
                solveWidgetRun(b.owner, 1, runs, null);
            }
        }

        Anchor bottom = container.getAnchor(Anchor.Type.BOTTOM);
        if (bottom.getDependents() != null) {
            for (Anchor b : bottom.getDependents()) {
                solveWidgetRun(b.owner, 1, runs, null);
            }
        }

        // The same CENTER anchor serves the vertical pass.
        Anchor centerY = container.getAnchor(Anchor.Type.CENTER);
        if (centerY.getDependents() != null) {
            for (Anchor c : centerY.getDependents()) {
                solveWidgetRun(c.owner, 1, runs, null);
            }
        }

        if (restart != null) {
            for (Widget widget : restart) {
                solveWidgetRun(widget, 1, runs, null);
            }
        }

        // A widget whose dimensions are tied has its horizontal run merged into its vertical run.
        // The merged run is marked as orientation 2. Nothing happens if either run is missing.
        for (int i = 0; i < count; i++) {
            Widget widget = children.get(i);
            if (widget.hasTiedDimensions()) {
                RunGroup hRun = findRunById(runs, widget.horizontalRunId);
                RunGroup vRun = findRunById(runs, widget.verticalRunId);
                if (hRun != null && vRun != null) {
                    hRun.moveTo(0, vRun);
                    vRun.setOrientation(2);
                    runs.remove(hRun);
                }
            }
        }

        // With one run or none, grouping gives no benefit and the caller is told nothing was done.
        if (runs.size() <= 1) {
            return false;
        }

        RunGroup widestRun = null;
        // Only runs that are not purely vertical are measured. Only a strictly larger size
        // replaces the current one, so the first of equal runs wins. For example, runs measuring
        // 120 and 300 give a width of 300. If every run measures 0, the mode stays WRAP_CONTENT.
        if (container.getHorizontalSizeMode() == Widget.SizeMode.WRAP_CONTENT) {
            int max = 0;
            for (RunGroup run : runs) {
                if (run.getOrientation() == 1) {
                    continue;
                }
                run.setAuthoritative(false);
                int size = run.measureWrap(container.getSolver(), 0);
                if (size > max) {
                    max = size;
                    widestRun = run;
                }
            }
            if (widestRun != null) {
                container.setHorizontalSizeMode(Widget.SizeMode.FIXED);
                container.setWidth(max);
                widestRun.setAuthoritative(true);
            }
        }

        RunGroup highestRun = null;
        // Mirrors the width pass for runs that are not purely horizontal.
        if (container.getVerticalSizeMode() == Widget.SizeMode.WRAP_CONTENT) {
            int max = 0;
            for (RunGroup run : runs) {
                if (run.getOrientation() == 0) {
                    continue;
                }
                run.setAuthoritative(false);
                int size = run.measureWrap(container.getSolver(), 1);
                if (size > max) {
                    max = size;
                    highestRun = run;
                }
            }
            if (highestRun != null) {
                container.setVerticalSizeMode(Widget.SizeMode.FIXED);
                container.setHeight(max);
                highestRun.setAuthoritative(true);
            }
        }

        // True only if at least one container dimension was fixed from a run.
        return (widestRun != null) || (highestRun != null);

    }

    /**
     * True if either axis of the child has a usable size. For example, a child that is
     * MATCH_PARENT on both axes inside a container that wraps on both axes gives false.
     */
    public static boolean hasDimensionConstraint(Widget.SizeMode containerHorizontal,
                                                 Widget.SizeMode containerVertical,
                                                 Widget.SizeMode childHorizontal,
                                                 Widget.SizeMode childVertical) {

        // A fixed or wrapped dimension is respected; a match-parent one only if the container does not wrap.
        boolean ownHDimension = (childHorizontal == Widget.SizeMode.FIXED
                || childHorizontal == Widget.SizeMode.WRAP_CONTENT
                || (childHorizontal == Widget.SizeMode.MATCH_PARENT && containerHorizontal != Widget.SizeMode.WRAP_CONTENT));

        boolean ownVDimension = (childVertical == Widget.SizeMode.FIXED
                || childVertical == Widget.SizeMode.WRAP_CONTENT
                || (childVertical == Widget.SizeMode.MATCH_PARENT && containerVertical != Widget.SizeMode.WRAP_CONTENT));

        return ownHDimension || ownVDimension;
    }
}
