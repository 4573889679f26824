package com.bralerix.model.app;

import java.util.List;

/**
 * The update tips the server lists for the store.
 */
public class UpdateTipList {

    public List<UpdateTip> updateList;
}
