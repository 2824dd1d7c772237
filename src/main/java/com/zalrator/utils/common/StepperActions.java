package com.zalrator.utils.common;

public interface StepperActions {

    /**
     * Passes one flag for the next action to the implementer.
     */
    void setNextAction(boolean nextAction);
}
