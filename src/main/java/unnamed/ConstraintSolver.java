/*
 * Splits the children of a ConstraintWidgetContainer into WidgetGroup runs, which are sets of
 * widgets linked by constraints along one axis, and uses them to fix a wrap-content container's
 * size. measureConstraints rejects layouts it cannot handle and sorts the children into
 * guidelines, helpers and widgets unconstrained on an axis. It then seeds runs from these and from
 * the container's anchors, horizontal axis first. solveWidgetRun places one widget and continues
 * through its anchors' findDependents. The group id it stores on each widget is state shared by
 * all these calls. Runs tied across both axes are merged, then the largest runs set the width and
 * height.
 */
package unnamed;

import java.util.ArrayList;
import androidx.constraintlayout.core.widgets.Barrier;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.core.widgets.Guideline;
import androidx.constraintlayout.core.widgets.HelperWidget;
import androidx.constraintlayout.core.widgets.VirtualLayout;
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure;
import androidx.constraintlayout.core.widgets.analyzer.WidgetGroup;

public class ConstraintSolver {

    /**
     * Returns the run that widget ends up in, where orientation 0 is horizontal and any other
     * value vertical. currentRun is the run the caller is building, or null to let the widget's
     * stored group id or a new run decide. When the widget already carries a different id,
     * currentRun is folded into that existing run and removed from mRuns.
     */
    public static WidgetGroup solveWidgetRun(ConstraintWidget widget, int orientation, ArrayList<WidgetGroup> mRuns, WidgetGroup currentRun) {
        int ID = -1;
        if (orientation == 0) {
            ID = widget.horizontalGroup;
        } else {
            ID = widget.verticalGroup;
        }
        // ID -1 means the widget is not yet grouped on this axis. An id equal to the current run's
        // is what stops the traversal from looping back through widgets it has already placed.
        if (ID == -1 || (currentRun != null && ID == currentRun.getId())) {
            if (ID != -1) {
                // the widget already belongs to the current run
                return currentRun;
            }
        } else {
            WidgetGroup newRun = null;
            // We check now if new ID already exists in the list of runs
            for (int i = 0; i < mRuns.size(); i++) {
                WidgetGroup run = mRuns.get(i);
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
            // When no run in the list carries ID, currentRun stays as it was passed, possibly
            // null, and the block below handles it.
            if (newRun != null) {
                currentRun = newRun;
            }
        }
        // No run yet: a HelperWidget may reuse an existing run by id; otherwise a new run is
        // created. Either way the run is added to the list.
        if (currentRun == null) {
            if (widget instanceof HelperWidget) {
                int id = ((HelperWidget) widget).findGroupInDependents(orientation);
                if (id != -1) {
                    for (int i = 0; i < mRuns.size(); i++) {
                        WidgetGroup run = mRuns.get(i);
                        if (run.getId() == id) {
                            currentRun = run;
                            break;
                        }
                    }
                }
            }
            if (currentRun == null) {
                currentRun = new WidgetGroup(orientation);
            }
            mRuns.add(currentRun);
        }
        // Dependents are followed only when add returns true. A Guideline also pulls in
        // dependents of its own anchor in the other orientation.
        if (currentRun.add(widget)) {
            if (widget instanceof Guideline) {
                Guideline helper = (Guideline) widget;
                // A guideline with orientation 0 follows its anchor with orientation 1, and any
                // other guideline with 0.
                helper.getAnchor().findDependents((helper.getOrientation() == 0) ? 1 : 0, mRuns, currentRun);
            }
            // The run id is written to the widget before its anchors are followed, so a dependent
            // that leads back here meets the early return above. Vertical runs also follow the
            // baseline anchor, and both axes follow center.
            if (orientation == 0) {
                widget.horizontalGroup = currentRun.getId();
                widget.mLeft.findDependents(orientation, mRuns, currentRun);
                widget.mRight.findDependents(orientation, mRuns, currentRun);
            } else {
                widget.verticalGroup = currentRun.getId();
                widget.mTop.findDependents(orientation, mRuns, currentRun);
                widget.mBaseline.findDependents(orientation, mRuns, currentRun);
                widget.mBottom.findDependents(orientation, mRuns, currentRun);
            }
            widget.mCenter.findDependents(orientation, mRuns, currentRun);
        }
        return currentRun;

    }

    /**
     * Does a linear search for the run whose id equals run. It returns null when none matches,
     * which the caller treats as nothing to merge.
     */
    private static WidgetGroup findRunById(ArrayList<WidgetGroup> mRuns, int run) {
        int count = mRuns.size();
        for (int i = 0; i < count; i++) {
            WidgetGroup r = mRuns.get(i);
            if (run == r.getId()) {
                return r;
            }
        }
        return null;
    }

    /**
     * Groups the children into runs and, for each wrap-content axis, sizes the container to its
     * largest run. Returns false without changing anything if any child fails
     * hasDimensionConstraint or is a VirtualLayout.
     */
    public static boolean measureConstraints(ConstraintWidgetContainer container, BasicMeasure.Measurer layout) {

        ArrayList<ConstraintWidget> children = container.getChildren();
        int count = children.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = children.get(i);
            if (!hasDimensionConstraint(container.getHorizontalDimensionBehaviour(), container.getVerticalDimensionBehaviour(), widget.getHorizontalDimensionBehaviour(), widget.getVerticalDimensionBehaviour())) {
                return false;
            }
            if (widget instanceof VirtualLayout) {
                return false;
            }
        }

        // Each Guideline list is filled by the guideline's own orientation and later grouped on
        // the other axis. Orientation 0 goes to verticalChainsElements and is grouped with 1;
        // orientation 1 goes to horizontalChainsElements and is grouped with 0. The HelperWidget
        // lists take each Barrier by its orientation and put any other helper on both axes.
        ArrayList<Guideline> verticalChainsElements = null;
        ArrayList<HelperWidget> verticalGuidelines = null;
        ArrayList<ConstraintWidget> wrapContent = null;
        ArrayList<Guideline> horizontalChainsElements = null;
        ArrayList<HelperWidget> horizontalGuidelines = null;
        ArrayList<ConstraintWidget> restart = null;

        for (int i = 0; i < count; i++) {

            ConstraintWidget widget = children.get(i);

            if (!hasDimensionConstraint(container.getHorizontalDimensionBehaviour(), container.getVerticalDimensionBehaviour(), widget.getHorizontalDimensionBehaviour(), widget.getVerticalDimensionBehaviour())) {
                // The widget has no usable dimension constraint, so it is measured directly.
                ConstraintWidgetContainer.measure(0, widget, layout, container.mMeasure, BasicMeasure.Measure.SELF_DIMENSIONS);
            }

            if (widget instanceof Guideline) {
                Guideline helper = (Guideline) widget;
                if (helper.getOrientation() == 0 /*Vertical Helper */) {
                    if (verticalChainsElements == null) {
                        verticalChainsElements = new ArrayList<Guideline>();
                    }
                    verticalChainsElements.add(helper);
                }
                if (helper.getOrientation() == 1 /*Horizontal Helper */) {
                    if (horizontalChainsElements == null) {
                        horizontalChainsElements = new ArrayList<Guideline>();
                    }
                    horizontalChainsElements.add(helper);
                }
            }

            if (widget instanceof HelperWidget) {
                if (widget instanceof Barrier) {

                    Barrier guideline = (Barrier) widget;
                    if (guideline.getOrientation() == 0) {
                        if (verticalGuidelines == null) {
                            verticalGuidelines = new ArrayList<HelperWidget>();
                        }
                        verticalGuidelines.add(guideline);
                    }
                    if (guideline.getOrientation() == 1) {
                        if (horizontalGuidelines == null) {
                            horizontalGuidelines = new ArrayList<HelperWidget>();
                        }
                        horizontalGuidelines.add(guideline);
                    }

                } else {
                    if (verticalGuidelines == null) {
                        verticalGuidelines = new ArrayList<HelperWidget>();
                    }
                    if (horizontalGuidelines == null) {
                        horizontalGuidelines = new ArrayList<HelperWidget>();
                    }
                    verticalGuidelines.add((HelperWidget) widget);
                    horizontalGuidelines.add((HelperWidget) widget);
                }
            }


            // Guidelines and barriers are never counted as unconstrained. A widget with no left or
            // right target goes into wrapContent, and one with no top, bottom or baseline target
            // into restart. For example, a widget constrained only at its top goes to wrapContent
            // but not to restart.
            if ((widget instanceof Guideline) || (widget instanceof Barrier)) {

            } else {
                if (widget.mLeft.mTarget == null
                        && widget.mRight.mTarget == null) {
                    if (wrapContent == null) {
                        wrapContent = new ArrayList<ConstraintWidget>();
                    }
                    wrapContent.add(widget);
                }
                if (widget.mTop.mTarget == null
                        && widget.mBottom.mTarget == null
                        && widget.mBaseline.mTarget == null) {
                    if (restart == null) {
                        restart = new ArrayList<ConstraintWidget>();
                    }
                    restart.add(widget);
                }
            }
        }

        // Horizontal pass: every call passes a null current run, so each seed joins the run its
        // stored id names or starts a new one. The seeds come in order: guidelines, helpers,
        // dependents of the container's left, right and center anchors, then wrapContent, so
        // widgets with no horizontal target still get a run.
        ArrayList<WidgetGroup> runs = new ArrayList<WidgetGroup>();

        if (horizontalChainsElements != null) {
            for (Guideline helper : horizontalChainsElements) {
                solveWidgetRun(helper, 0, runs, null);
            }
        }

        if (verticalGuidelines != null) {
            for (HelperWidget guideline : verticalGuidelines) {
                WidgetGroup run = solveWidgetRun(guideline, 0, runs, null);
                // The helper's dependents are attached to the run it landed in, and that run is
                // cleaned up against the list, before the next helper is handled.
                guideline.addDependents(runs, 0, run);
                run.cleanup(runs);
            }
        }

        ConstraintAnchor left = container.getAnchor(ConstraintAnchor.Type.LEFT);
        if (left.getDependents() != null) {
            for (ConstraintAnchor l : left.getDependents()) {
                solveWidgetRun(l.mOwner, 0, runs, null);
            }
        }

        ConstraintAnchor right = container.getAnchor(ConstraintAnchor.Type.RIGHT);
        if (right.getDependents() != null) {
            for (ConstraintAnchor r : right.getDependents()) {
                solveWidgetRun(r.mOwner, 0, runs, null);
            }
        }

        ConstraintAnchor center = container.getAnchor(ConstraintAnchor.Type.CENTER);
        if (center.getDependents() != null) {
            for (ConstraintAnchor c : center.getDependents()) {
                solveWidgetRun(c.mOwner, 0, runs, null);
            }
        }

        if (wrapContent != null) {
            for (ConstraintWidget widget : wrapContent) {
                solveWidgetRun(widget, 0, runs, null);
            }
        }

        // Vertical pass, mirroring the horizontal one with orientation 1: guidelines, helpers,
        // then the top, baseline, bottom and center dependents, then restart.
        if (verticalChainsElements != null) {
            for (Guideline helper : verticalChainsElements) {
                solveWidgetRun(helper, 1, runs, null);
            }
        }

        if (horizontalGuidelines != null) {
            for (HelperWidget guideline : horizontalGuidelines) {
                WidgetGroup run = solveWidgetRun(guideline, 1, runs, null);
                guideline.addDependents(runs, 1, run);
                run.cleanup(runs);
            }
        }

        ConstraintAnchor top = container.getAnchor(ConstraintAnchor.Type.TOP);
        if (top.getDependents() != null) {
            for (ConstraintAnchor t : top.getDependents()) {
                solveWidgetRun(t.mOwner, 1, runs, null);
            }
        }

        ConstraintAnchor baseline = container.getAnchor(ConstraintAnchor.Type.BASELINE);
        if (baseline.getDependents() != null) {
            for (ConstraintAnchor b : baseline.getDependents()) {
                solveWidgetRun(b.mOwner, 1, runs, null);
            }
        }

        ConstraintAnchor bottom = container.getAnchor(ConstraintAnchor.Type.BOTTOM);
        if (bottom.getDependents() != null) {
            for (ConstraintAnchor b : bottom.getDependents()) {
                solveWidgetRun(b.mOwner, 1, runs, null);
            }
        }

        // CENTER serves both axes, so its dependents are grouped again here with orientation 1.
        ConstraintAnchor centerY = container.getAnchor(ConstraintAnchor.Type.CENTER);
        if (centerY.getDependents() != null) {
            for (ConstraintAnchor c : centerY.getDependents()) {
                solveWidgetRun(c.mOwner, 1, runs, null);
            }
        }

        if (restart != null) {
            for (ConstraintWidget widget : restart) {
                solveWidgetRun(widget, 1, runs, null);
            }
        }

        // For a widget whose dimensions are tied, its horizontal run is moved into its vertical
        // run. That run is marked orientation 2, so both size loops below measure it, and the
        // horizontal run is dropped. If either run is missing, the widget is skipped.
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = children.get(i);
            if (widget.oppositeDimensionsTied()) {
                WidgetGroup hRun = findRunById(runs, widget.horizontalGroup);
                WidgetGroup vRun = findRunById(runs, widget.verticalGroup);
                if (hRun != null && vRun != null) {
                    hRun.moveTo(0, vRun);
                    vRun.setOrientation(2);
                    runs.remove(hRun);
                }
            }
        }

        // With zero or one run, the method returns false without sizing the container.
        if (runs.size() <= 1) {
            return false;
        }

        WidgetGroup widestRun = null;
        // Width loop: orientation 1 runs are skipped, so horizontal and merged runs compete. Only
        // a strictly larger size wins, so ties keep the earlier run, and if every run measures 0
        // the container keeps its behaviour and width. Example: sizes 120, 300 and 300 set the
        // width to 300, with the second run authoritative.
        if (container.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
            int max = 0;
            for (WidgetGroup run : runs) {
                if (run.getOrientation() == 1) {
                    continue;
                }
                // Each candidate is reset first, so only the winner ends up authoritative.
                run.setAuthoritative(false);
                int size = run.measureWrap(container.getSystem(), 0);
                if (size > max) {
                    max = size;
                    widestRun = run;
                }
            }
            if (widestRun != null) {
                // Switching to FIXED records that the width is now set rather than wrapped.
                container.setHorizontalDimensionBehaviour(ConstraintWidget.DimensionBehaviour.FIXED);
                container.setWidth(max);
                widestRun.setAuthoritative(true);
            }
        }

        WidgetGroup highestRun = null;
        // The height loop mirrors the width loop, skipping orientation 0 runs so that vertical and
        // merged runs compete.
        if (container.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
            int max = 0;
            for (WidgetGroup run : runs) {
                if (run.getOrientation() == 0) {
                    continue;
                }
                run.setAuthoritative(false);
                int size = run.measureWrap(container.getSystem(), 1);
                if (size > max) {
                    max = size;
                    highestRun = run;
                }
            }
            if (highestRun != null) {
                container.setVerticalDimensionBehaviour(ConstraintWidget.DimensionBehaviour.FIXED);
                container.setHeight(max);
                highestRun.setAuthoritative(true);
            }
        }

        // True when at least one axis was sized.
        return (widestRun != null) || (highestRun != null);

    }

    /**
     * One qualifying axis is enough. A behaviour other than the three named, such as
     * MATCH_CONSTRAINT, never counts. Example: a child with MATCH_PARENT on both axes inside a
     * container that wraps both returns false.
     */
    public static boolean hasDimensionConstraint(ConstraintWidget.DimensionBehaviour containerHorizontal,
                                                 ConstraintWidget.DimensionBehaviour containerVertical,
                                                 ConstraintWidget.DimensionBehaviour childHorizontal,
                                                 ConstraintWidget.DimensionBehaviour childVertical) {

        // A fixed or wrapped dimension is respected; a match-parent one only if the container does not wrap.
        boolean ownHDimension = (childHorizontal == ConstraintWidget.DimensionBehaviour.FIXED
                || childHorizontal == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
                || (childHorizontal == ConstraintWidget.DimensionBehaviour.MATCH_PARENT && containerHorizontal != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT));

        boolean ownVDimension = (childVertical == ConstraintWidget.DimensionBehaviour.FIXED
                || childVertical == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
                || (childVertical == ConstraintWidget.DimensionBehaviour.MATCH_PARENT && containerVertical != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT));

        return ownHDimension || ownVDimension;
    }
}
