// Stand-in for Intake's CommandCallable.
package com.sk89q.intake;

import com.sk89q.intake.argument.Namespace;

import java.util.List;

public interface CommandCallable {

    boolean call(String arguments, Namespace namespace) throws CommandException;

    List<String> getSuggestions(String arguments, Namespace namespace) throws CommandException;
}
