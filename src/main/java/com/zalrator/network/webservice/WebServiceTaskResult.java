package com.zalrator.network.webservice;

/**
 * Outcome of one Operation: the data it produced, whether it completed without error, and the
 * message to show the user when it did not.
 */
public class WebServiceTaskResult<T> {

    private T data;
    private boolean completedWithoutError;
    private String messageForUser;

    /**
     * A successful result carrying data.
     */
    public WebServiceTaskResult(T data) {
        this.data = data;
        this.completedWithoutError = true;
    }

    private WebServiceTaskResult(boolean completedWithoutError, String messageForUser) {
        this.completedWithoutError = completedWithoutError;
        this.messageForUser = messageForUser;
    }

    /**
     * A successful result with no data, for operations that store what they read. Raw, so that
     * both Java and Kotlin operations can return it whatever their result type.
     */
    public static WebServiceTaskResult success() {
        return new WebServiceTaskResult<>(true, null);
    }

    /**
     * A failed result. A null message is replaced by WebServiceTask with the generic network
     * error text.
     */
    static WebServiceTaskResult failure(String messageForUser) {
        return new WebServiceTaskResult<>(false, messageForUser);
    }

    public T getData() {
        return data;
    }

    public boolean isCompletedWithoutError() {
        return completedWithoutError;
    }

    public String getMessageForUser() {
        return messageForUser;
    }

    void setMessageForUser(String messageForUser) {
        this.messageForUser = messageForUser;
    }

    @Override
    public String toString() {
        return "WebServiceTaskResult{completedWithoutError=" + completedWithoutError
                + ", data=" + data + ", messageForUser=" + messageForUser + "}";
    }
}
