// Stand-in for Intake's @Require.
package com.sk89q.intake;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Require {

    String[] value();
}
