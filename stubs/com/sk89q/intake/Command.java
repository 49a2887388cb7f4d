// Stand-in for Intake's @Command.
package com.sk89q.intake;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Omits Intake's min, usage, flags and help elements.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Command {

    String[] aliases();

    String desc();

    int max() default -1;
}
