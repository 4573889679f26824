package app.view.traversal;

/**
 * ViewTreeＷalker 의 생성
 */
public class ViewTraversalFactory {
    private final ChildViewWalker rootWalker;
    private final ActiveRootWalker childWalker;

    /**
     * 생성자
     */
    public  ViewTraversalFactory() {
        rootWalker = new ChildViewWalker();
        // The root walker hands each root to the child walker, which then walks that root's
        // subtree.
        childWalker = new ActiveRootWalker(rootWalker);
    }



    /**
     * Get the view tree walker.
     * 루트 뷰 트리를 순회하는 클래스를 제공한다.
     * @return The view tree walker.
     */
    public ViewTreeWalker getRootWalker() {
        // Returns the ActiveRootWalker, despite the field name.
        return childWalker;
    }

    /**
     * Get the child tree walker.
     * 하위 자식 뷰들을 순회하는 클래스를 제공한다.
     * @return The child tree walker.
     */
    public ViewTreeWalker getChildWalker() {
        // Returns the ChildViewWalker, despite the field name.
        return rootWalker;
    }
}
