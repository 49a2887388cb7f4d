// Stand-in for Intake's AbstractModule.
package com.sk89q.intake.parametric;

public abstract class AbstractModule {

    private Injector injector;

    protected abstract void configure();

    void configure(Injector injector) {
        this.injector = injector;
        configure();
    }

    protected <T> Binding<T> bind(Class<T> type) {
        return provider -> this.injector.providers.put(type, provider);
    }

    /**
     * Intake's builder also has annotatedWith and toInstance.
     */
    public interface Binding<T> {

        void toProvider(Provider<T> provider);
    }
}
