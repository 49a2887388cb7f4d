// Stand-in for Intake's CommandException.
package com.sk89q.intake;

public class CommandException extends Exception {

    public CommandException(String message) {
        super(message);
    }
}
