/*
 * A titled group of CommunicationItem entries with a checked flag; it starts unchecked with an
 * empty, mutable item list.
 */
package com.zalvorix.loveshop.fragment;

import java.util.ArrayList;
import java.util.List;

public class CommunicationGroup{
    final CommunicationFragment fragment;
    private String title = "";
    List<CommunicationItem> items ;

    private boolean checked;

    public CommunicationGroup(CommunicationFragment communicationFragment, String string) {
        fragment = communicationFragment;
        items = new ArrayList<CommunicationItem>();
        checked = false;

        this.title = string;

    }
    public String getTitle() {
        return title;
    }
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Returns the live list, so items added by callers appear in the group.
     */
    public List<CommunicationItem> getItems() {
        return items;
    }
    public boolean isChecked() {
        return checked;
    }

}
