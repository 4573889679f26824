package com.bralerix.widget.viewpagerindicator;

/** One tab of a RecyclerViewIndicator, as handed to IndicatorAdapter.IndicatorItemListener. */
public interface IndicatorItem {
}
