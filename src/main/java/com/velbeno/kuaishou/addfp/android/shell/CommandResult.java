/*
 * Holds a shell command's outcome as a numeric result with success and error text; all three
 * fields are public and mutable.
 */
package com.velbeno.kuaishou.addfp.android.shell;

/**
 * Command Result
 */
public class CommandResult {
    // result
    public int result;
    // success msg
    public String successMsg;
    // error msg
    public String errorMsg;

    @Override
    public String toString() {
        return "CommandResult{"
                + "result="
                + result
                + ", successMsg='"
                + successMsg
                + '\''
                + ", errorMsg='"
                + errorMsg
                + '\''
                + '}';
    }

    /**
     * Stores the three values as given; null messages are kept and print as null.
     */
    public CommandResult(int result, String successMsg, String errorMsg) {
        this.result = result;
        this.successMsg = successMsg;
        this.errorMsg = errorMsg;
    }
}
