// Stand-in for Intake's ProvisionException.
package com.sk89q.intake.parametric;

import com.sk89q.intake.CommandException;

public class ProvisionException extends CommandException {

    public ProvisionException(String message) {
        super(message);
    }
}
