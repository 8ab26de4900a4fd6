package com.xk72.charles.model;

/**
 * A recorded request and its response; only their body text is kept here.
 */
public class Transaction {
    private final String[] bodies = new String[2];

    /** Row 0 is the request body, row 1 the response body. */
    public String getBody(int row) {
        return bodies[row];
    }

    public void setBody(int row, String text) {
        bodies[row] = text;
    }
}
