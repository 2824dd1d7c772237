package com.zalrator.data.concilia;

/**
 * Reply to a failed-transaction report. success is kept as text, so a JSON true reads as "true".
 */
public class TransactionKOReturnModel {

    private String success;

    public TransactionKOReturnModel(){}

    public String getSuccess() {
        return success;
    }
}
