/*
 * Keeps a stack of panels shown inside one container view, so each push, pop or remove changes
 * which panel is on top and calls the panel hooks in a set order. pushModule hides the old top
 * with onHide; openModule then builds or reuses a panel, attaches its view and calls onClose.
 * Closing calls onHide and detaches the view, then either calls onShow or parks a single-instance
 * panel in a cache keyed by class name. The next openModule of that entry takes the parked panel
 * back out and calls onLaunch on it instead of building a new one.
 */
package board;

import android.content.Intent;
import android.view.ViewGroup;

import app.module.Panel;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class BoardManager {

    private ViewGroup container;
    /**
     * Closed single-instance panels waiting for reuse, keyed by class name; a panel is either here
     * or on the stack, since openModule removes it from here before it is pushed.
     */
    private final Map<String, Panel> modules = new HashMap<>();
    /**
     * The top is the visible, focused panel; index 0 is the base.
     */
    public final Stack<Panel> stack = new Stack<>();

    public BoardManager(ViewGroup container) {
        this.container = container;
    }


    private Panel openModule(BoardModule moduleDecl, Intent args) {
        Panel thisModule = null;
        if (moduleDecl.launchMode() == Panel.LaunchMode.SINGLEINSTANCE
                && modules.get(moduleDecl.moduleName()) != null) {
            thisModule = modules.get(moduleDecl.moduleName());
            thisModule.onLaunch(args);
            modules.remove(moduleDecl.moduleName());
        } else {
            thisModule = moduleDecl.create();
            thisModule.onNewIntent(args);
            // Fresh panels get onNewIntent and a new view; reused panels keep the view closeModule
            // detached, which the parent check below attaches again.
            thisModule.view = thisModule.createView(container);
        }
        if(thisModule.view.getParent()==null) {
            container.addView(thisModule.view);
        }
        thisModule.onClose();
        return thisModule;
    }

    private void closeModule(Panel module) {
        module.onHide();
        container.removeView(module.view);
        if (module.getLaunchMode() != Panel.LaunchMode.SINGLEINSTANCE) {
            module.onShow();
        } else {
            modules.put(module.getClass().getName(), module);
        }
    }

    private void pauseModule(Panel module) {
        //lose focus
        module.onHide();
    }

    private void resumeModule(Panel module) {
        //get focus
        module.onClose();
    }

    public boolean onBackPressed() {
        if (!stack.isEmpty()) {
            return stack.peek().onBackPressed();
        }
        return false;
    }

    public void destroyAll() {
        this.removeAllViews();
        for (Panel updater : modules.values()) {
            updater.onShow();
        }
        modules.clear();
    }

    public <T extends Panel> T findModule(BoardModule boardModule) {
        for (Panel module : stack) {
            if (module.getClass().getName().equals(boardModule.moduleName())) {
                // Stack iterates from the base upward, so the lowest matching panel is returned.
                return  (T) module;
            }
        }
        return null;
    }

    public Panel getCurrent() {
        if (stack.size() > 0) {
            return stack.peek();
        }
        return null;
    }

    public BoardManager popModule(BoardModule moduleDecl) {
        // Acts only when the top panel's class name equals the entry's name; otherwise nothing
        // changes.
        if (!stack.isEmpty() && stack.peek().getClass().getName().equals(moduleDecl.moduleName())) {
            if (stack.size() > 0) {
                closeModule(stack.peek());
                stack.pop();
            }
            if (stack.size() > 0) {
                // The newly exposed panel gets onClose, the same hook openModule calls.
                resumeModule(stack.peek());
            }
        }
        return this;
    }

    /** Closes the module's panel also when others stand in front of it; they stay as they are. */
    public BoardManager removeModule(BoardModule moduleDecl) {
        Panel module = findModule(moduleDecl);
        if (module != null && module != getCurrent()) {
            closeModule(module);
            stack.remove(module);
        }
        return popModule(moduleDecl);
    }

    /**
     * Unlike popAll, every panel gets onShow here and none is parked in the cache.
     */
    public void removeAllViews(){
        while (stack.size() > 0) {
            Panel module = stack.peek();
            module.onHide();
            container.removeView(module.view);
            module.onShow();
            stack.pop();
        }
    }
    public BoardManager popToBase() {
        // Leaves the base panel in place without calling any hook on it.
        while (stack.size() > 1) {
            closeModule(stack.peek());
            stack.pop();
        }
        return this;
    }

    public BoardManager popAll() {
        while (stack.size() > 0) {
            closeModule(stack.peek());
            stack.pop();
        }
        return this;
    }

    public BoardManager pushModule(BoardModule moduleDecl, Intent args) {
        // A panel whose class is not in the build yet opens nothing.
        if (!moduleDecl.isBuilt()) {
            return this;
        }
        if (stack.size() > 0) {
            // Pushing a single-instance entry that is already on top does nothing; one lower in
            // the stack is not in the cache, so a new instance is built.
            if (moduleDecl.launchMode() == Panel.LaunchMode.SINGLEINSTANCE
                    && moduleDecl.moduleName().contentEquals(stack.peek().getClass().getName())) {
                return this;
            }
            pauseModule(stack.peek());
        }
        stack.push(openModule(moduleDecl, args));
        return this;
    }

    public void refreshTop(){
        if(!stack.isEmpty()){
            stack.peek().onPause();
        }
    }

}
