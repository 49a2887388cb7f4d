// Stand-in for Intake's ParametricBuilder: makes commands of @Command methods, filled by providers.
package com.sk89q.intake.parametric;

import com.sk89q.intake.Command;
import com.sk89q.intake.CommandCallable;
import com.sk89q.intake.CommandException;
import com.sk89q.intake.Require;
import com.sk89q.intake.argument.CommandArgs;
import com.sk89q.intake.argument.Namespace;
import com.sk89q.intake.dispatcher.SimpleDispatcher;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiPredicate;

public class ParametricBuilder {

    private final Injector injector;
    private BiPredicate<Namespace, String> authorizer;

    public ParametricBuilder(Injector injector) {
        this.injector = injector;
    }

    public void setAuthorizer(BiPredicate<Namespace, String> authorizer) {
        this.authorizer = authorizer;
    }

    public void registerMethodsAsCommands(SimpleDispatcher dispatcher, Object object) {
        for (Method method : object.getClass().getMethods()) {
            if (method.isAnnotationPresent(Command.class)) {
                dispatcher.registerCommand(new MethodCommand(object, method), method.getAnnotation(Command.class).aliases());
            }
        }
    }

    private class MethodCommand implements CommandCallable {

        private final Object object;
        private final Method method;

        MethodCommand(Object object, Method method) {
            this.object = object;
            this.method = method;
        }

        private Provider<?> provider(int parameter) {
            return injector.getProvider(this.method.getParameterTypes()[parameter]);
        }

        @Override
        public boolean call(String arguments, Namespace namespace) throws CommandException {
            final Require require = this.method.getAnnotation(Require.class);
            if (require != null && Arrays.stream(require.value()).noneMatch(permission -> authorizer.test(namespace, permission))) {
                throw new CommandException("You don't have permission.");
            }
            final List<String> words = arguments.isEmpty() ? List.of() : List.of(arguments.split(" "));
            final int max = this.method.getAnnotation(Command.class).max();
            if (max >= 0 && words.size() > max) {
                throw new CommandException("Too many arguments.");
            }
            final CommandArgs commandArgs = new CommandArgs(words, namespace);
            final Object[] values = new Object[this.method.getParameterCount()];
            for (int parameter = 0; parameter < values.length; parameter++) {
                // Modifiers are always an empty list here, whereas Intake passes each provider the
                // annotations on its parameter.
                values[parameter] = provider(parameter).get(commandArgs, List.of());
            }
            try {
                this.method.invoke(this.object, values);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return true;
        }

        // The parameter being typed is the one whose provider reads the last word.
        @Override
        public List<String> getSuggestions(String arguments, Namespace namespace) throws CommandException {
            final List<String> words = List.of(arguments.split(" ", -1));
            final CommandArgs commandArgs = new CommandArgs(words, namespace);
            for (int parameter = 0; parameter < this.method.getParameterCount(); parameter++) {
                final int position = commandArgs.position();
                try {
                    provider(parameter).get(commandArgs, List.of());
                } catch (CommandException ignored) {
                    // A word still being typed seldom reads.
                }
                if (position == words.size() - 1 && commandArgs.position() > position) {
                    return provider(parameter).getSuggestions(namespace, List.of(), words.get(position));
                }
            }
            return List.of();
        }
    }
}
