// Stand-in for Intake's CommandArgs.
package com.sk89q.intake.argument;

import java.util.List;

public class CommandArgs {

    private final List<String> arguments;
    private final Namespace namespace;
    private int position;

    public CommandArgs(List<String> arguments, Namespace namespace) {
        this.arguments = arguments;
        this.namespace = namespace;
    }

    public boolean hasNext() {
        return this.position < this.arguments.size();
    }

    /**
     * Past the last word this stub throws IndexOutOfBoundsException, where Intake's CommandArgs
     * throws MissingArgumentException.
     */
    public String next() {
        return this.arguments.get(this.position++);
    }

    public int position() {
        return this.position;
    }

    public Namespace getNamespace() {
        return this.namespace;
    }
}
