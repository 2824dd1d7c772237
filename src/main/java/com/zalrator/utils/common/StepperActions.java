package com.zalrator.utils.common;

import androidx.fragment.app.Fragment;

public interface StepperActions {

    /**
     * Passes one flag for the next action to the implementer.
     */
    void setNextAction(boolean nextAction);

    /**
     * The stepper that holds a page: its parent fragment (a survey opened from the list), else its
     * activity (a survey opened from a push).
     */
    static StepperActions of(Fragment page) {
        return page.getParentFragment() instanceof StepperActions ? (StepperActions) page.getParentFragment() : (StepperActions) page.getActivity();
    }
}
