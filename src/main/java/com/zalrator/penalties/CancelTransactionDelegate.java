/*
 * Callback for reporting a cancel outcome, flagged as successful or not.
 */
package com.zalrator.penalties;

public interface CancelTransactionDelegate {

    public void cancel(boolean isSuccessCancel);
}
