// Stand-in for Intake's ArgumentParseException.
package com.sk89q.intake.argument;

public class ArgumentParseException extends ArgumentException {

    public ArgumentParseException(String message) {
        super(message);
    }
}
