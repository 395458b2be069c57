/*
 * Checked exception carrying only a message, raised when report generation fails.
 */
package com.obsania.report;

public class ReportException extends Exception {
    private static final long serialVersionUID = 122123L;

    public ReportException(String message) {
        super(message);
    }
}
