/*
 * Styles TabLayout tabs that use the design_layout_tab custom view, whose indicator view and text1
 * text view are looked up by id. The setup methods give each tab its position as id and the custom
 * view, then a style pass sets text color, size and indicator visibility from tab.isSelected():
 * size 14 with a visible indicator when selected, 12 with an invisible one otherwise. Each pass
 * reads the selection only at the moment it runs, and tabs without a custom view are skipped.
 */
package app.support;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class TabLayoutHelper {

    public static void setupTabs(@NonNull TabLayout tabLayout,
                                  int selectedColorRes,
                                  int normalColorRes) {
        for (int i = 0, len = tabLayout.getTabCount(); i < len; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // Tab ids become their positions 0 to n-1.
                tab.setId(i);
                // Without this custom view the style passes skip the tab, so setup has to run
                // before them.
                tab.setCustomView(R.layout.design_layout_tab);
            }
        }

        updateTabColors(tabLayout, selectedColorRes, normalColorRes);
    }

    /**
     * 初始化带点击监听的 TabLayout 样式
     */
    public static void setupTabsWithClick(@NonNull TabLayout tabLayout, View.OnClickListener onClick) {
        for (int i = 0, len = tabLayout.getTabCount(); i < len; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setId(i);
                tab.setCustomView(R.layout.design_layout_tab);
            }
        }
        applyTabStyle(tabLayout, onClick);
    }

    /**
     * 初始化普通 TabLayout 样式（不带点击监听）
     */
    public static void setupTabsSimple(@NonNull TabLayout tabLayout) {
        // Installs no custom views itself, so it only styles tabs already given one, for example
        // by setupTabs.
        applyTabStyle(tabLayout, null);
    }

    /**
     * 更新 TabLayout 颜色
     *
     * @param tabLayout     TabLayout 实例
     * @param selectedResId 指示器及选中 tab 的文字颜色资源 ID
     * @param colorResId    普通 tab 的文字颜色资源 ID
     */
    public static void updateTabColors(@NonNull TabLayout tabLayout,
                                        int selectedResId,
                                        int colorResId) {
        for (int i = 0, len = tabLayout.getTabCount(); i < len; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && tab.getCustomView() != null) {
                // Both lookups must find views; a custom view lacking R.id.indicator or
                // android.R.id.text1 makes the following calls throw.
                View indicator = tab.getCustomView().findViewById(R.id.indicator);
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);

                // The indicator always takes the selected color; only its visibility depends on
                // selection.
                indicator.setBackgroundColor(
                    tabLayout.getContext().getResources().getColor(selectedResId)
                );

                if (tab.isSelected()) {
                    textView.setTextColor(
                        tabLayout.getContext().getResources().getColor(selectedResId)
                    );
                    // The one-argument setTextSize uses scaled pixels.
                    textView.setTextSize(14);
                    indicator.setVisibility(View.VISIBLE);
                } else {
                    textView.setTextColor(
                        tabLayout.getContext().getResources().getColor(colorResId)
                    );
                    textView.setTextSize(12);
                    indicator.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 更新 TabLayout 颜色（带选中检测）
     * 适用于需要根据 position 判断是否选中的场景
     *
     * @param tabLayout          TabLayout 实例
     * @param colorResId         指示器及选中 tab 的文字颜色资源 ID
     * @param textColorResId     普通 tab 的文字颜色资源 ID
     * @param position           传进来的选中 position
     * @param selectedColorResId position 对应 tab 的颜色资源 ID
     */
    public static void updateTabColorsWithSelection(@NonNull TabLayout tabLayout,
                                                    int colorResId,
                                                    int textColorResId,
                                                    int position,
                                                    int selectedColorResId) {
        for (int i = 0, len = tabLayout.getTabCount(); i < len; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && tab.getCustomView() != null) {
                View indicator = tab.getCustomView().findViewById(R.id.indicator);
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);

                // The indicator color follows position, not the selection: the tab at position
                // gets selectedColorResId and every other tab colorResId.
                indicator.setBackgroundColor(
                    position == i ?
                        tabLayout.getContext().getResources().getColor(selectedColorResId) :
                        tabLayout.getContext().getResources().getColor(colorResId)
                );

                // Example: position 1 while tab 0 is selected: tab 0 gets colorResId text with a
                // visible indicator, tab 1 gets selectedColorResId text with a hidden indicator,
                // and other unselected tabs use textColorResId.
                if (tab.isSelected()) {
                    textView.setTextColor(
                        position == i ?
                            tabLayout.getContext().getResources().getColor(selectedColorResId) :
                            tabLayout.getContext().getResources().getColor(colorResId)
                    );
                    textView.setTextSize(14);
                    indicator.setVisibility(View.VISIBLE);
                } else {
                    textView.setTextColor(
                        position == i ?
                            tabLayout.getContext().getResources().getColor(selectedColorResId) :
                            tabLayout.getContext().getResources().getColor(textColorResId)
                    );
                    textView.setTextSize(12);
                    indicator.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 应用 Tab 样式（带或不带点击监听）
     *
     * @param tabLayout  TabLayout 实例
     * @param onClick    点击监听器，null 表示不添加点击事件
     */
    public static void applyTabStyle(@NonNull TabLayout tabLayout, View.OnClickListener onClick) {
        for (int i = 0, len = tabLayout.getTabCount(); i < len; i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && tab.getCustomView() != null) {
                View indicator = tab.getCustomView().findViewById(R.id.indicator);
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);

                // 添加点击事件（如果提供了 onClick）
                if (onClick != null && tab.getCustomView().getParent() != null &&
                    tab.getCustomView().getParent() instanceof View) {
                    View parent = (View) tab.getCustomView().getParent();
                    if (parent != null) {
                        parent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Selecting before forwarding means onClick runs with this tab
                                // already selected, and receives the clicked tab view as v.
                                tab.select();
                                onClick.onClick(v);
                            }
                        });
                    }
                }

                // 设置文字颜色和指示器
                if (tab.isSelected()) {
                    textView.setTextColor(
                        tabLayout.getContext().getResources().getColor(R.color.home_tab_selected_text_color)
                    );
                    textView.setTextSize(14);
                    indicator.setVisibility(View.VISIBLE);
                } else {
                    textView.setTextColor(
                        tabLayout.getContext().getResources().getColor(R.color.home_tab_normal_color)
                    );
                    textView.setTextSize(12);
                    indicator.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 设置 TabLayout 的可点击状态
     *
     * @param tabLayout     TabLayout 实例
     * @param open          true 表示启用点击，false 表示禁用点击
     * @param selectedResId 指示器及选中 tab 的文字颜色资源 ID
     * @param normalResId   普通 tab 的文字颜色资源 ID
     */
    public static void setTabsClickable(TabLayout tabLayout, boolean open, int selectedResId, int normalResId) {
        if (tabLayout == null) {
            return;
        }

        // The first child is the strip holding one view per tab; when it is missing the method
        // returns without recoloring.
        if (tabLayout.getChildAt(0) == null) {
            return;
        }

        if (tabLayout.getChildAt(0) instanceof LinearLayout) {
            LinearLayout tabs = (LinearLayout) tabLayout.getChildAt(0);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                View tab = tabs.getChildAt(i);
                if (tab != null) {
                    // Only the tab views' clickability changes; selection from code still works.
                    tab.setClickable(open);
                }
            }
        }

        // Recolors with the given resources afterwards, so the look matches the current selection.
        updateTabColors(tabLayout, selectedResId, normalResId);
    }

}
