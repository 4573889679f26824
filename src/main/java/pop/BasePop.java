package pop;

import panel.PanelBase;

/**
 * A menu page built from a view of its own: subclasses make the view in createView and release it
 * in onDestroy.
 */
public abstract class BasePop extends PanelBase {
}
