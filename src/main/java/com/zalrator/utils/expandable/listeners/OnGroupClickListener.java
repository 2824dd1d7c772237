package com.zalrator.utils.expandable.listeners;

/**
 * Has a single method, so it can be implemented with a lambda.
 */
public interface OnGroupClickListener {
    /**
     * Callback called when a group is clicked
     *
     * @param flatPos The flat position of the group being clicked
     * @return True if the click was handled
     */
    boolean onGroupClick(int flatPos);
}
