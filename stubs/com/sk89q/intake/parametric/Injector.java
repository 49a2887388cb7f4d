// Stand-in for Intake's Injector.
package com.sk89q.intake.parametric;

import java.util.HashMap;
import java.util.Map;

public class Injector {

    final Map<Class<?>, Provider<?>> providers = new HashMap<>();

    public void install(AbstractModule module) {
        module.configure(this);
    }

    public Provider<?> getProvider(Class<?> type) {
        return this.providers.get(type);
    }
}
