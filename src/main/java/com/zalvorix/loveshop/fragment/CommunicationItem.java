/*
 * One entry with a type id and a display label, tied to its CommunicationFragment; it always
 * starts unselected.
 */
package com.zalvorix.loveshop.fragment;

public class CommunicationItem{
    final CommunicationFragment fragment;
    private boolean selected;
    private Integer typeId;
    private String label;

    public CommunicationItem(CommunicationFragment communicationFragment, Integer typeId, String label) {
        fragment = communicationFragment;
        selected = false;
        this.typeId = typeId;
        this.label = label;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The id is a boxed Integer, so it is null if the constructor was given null.
     */
    public Integer getTypeId() {
        return typeId;
    }

    public String getLabel() {
        return label;
    }
}
