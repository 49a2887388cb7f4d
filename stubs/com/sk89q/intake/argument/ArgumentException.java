// Stand-in for Intake's ArgumentException.
package com.sk89q.intake.argument;

import com.sk89q.intake.CommandException;

public class ArgumentException extends CommandException {

    public ArgumentException(String message) {
        super(message);
    }
}
