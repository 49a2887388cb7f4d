// Stand-in for Intake's Provider.
package com.sk89q.intake.parametric;

import com.sk89q.intake.argument.ArgumentException;
import com.sk89q.intake.argument.CommandArgs;
import com.sk89q.intake.argument.Namespace;

import java.lang.annotation.Annotation;
import java.util.List;

/**
 * The defaults (false, no suggestions) belong only to this stub, since Intake declares both
 * methods without a body.
 */
public interface Provider<T> {

    default boolean isProvided() {
        return false;
    }

    T get(CommandArgs arguments, List<? extends Annotation> modifiers) throws ArgumentException, ProvisionException;

    default List<String> getSuggestions(Namespace namespace, List<? extends Annotation> modifiers, String prefix) throws ArgumentException, ProvisionException {
        return List.of();
    }
}
