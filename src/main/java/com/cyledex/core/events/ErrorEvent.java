package com.cyledex.core.events;

/**
 * Event posted on the shared bus to show a label.
 */
public class LabelCount {
    String label;
    int count;

    public LabelCount(String label, int count) {
        this.label = label;
        this.count = count;
    }

    /**
     * Leaves count at its default of zero.
     */
    public LabelCount(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }
}
