package ui.exposure;

/**
 * Holder for traversal implementations
 */
public class TraverserHolder {

    private final ViewGroupTraverser viewGroupTraverser;
    private final RootViewTraverser rootViewTraverser;

    public TraverserHolder() {
        this.viewGroupTraverser = new ViewGroupTraverser();
        // The root traverser hands each root to this same view-group instance, so both traversers
        // share one object and its location buffer.
        this.rootViewTraverser = new RootViewTraverser(viewGroupTraverser);
    }

    /**
     * Get root view traverser (for top-level)
     */
    public ExposureTraverser getRootViewTraverser() {
        return rootViewTraverser;
    }

    /**
     * Get view group traverser (for container views)
     */
    public ExposureTraverser getViewGroupTraverser() {
        return viewGroupTraverser;
    }
}
