// Stand-in for ButterKnife (JakeWharton, com.jakewharton:butterknife): no served version binds both
// generations of generated code in this tree (8.2-style _ViewBinder + Finder, 8.5-style _ViewBinding(T, View)).
// Only the members the tree calls.
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Binds a target to its generated binding. From the target's class up through its superclasses, the first
 * class that has one decides: an 8.5-style TargetClass_ViewBinding with a public (TargetClass, View)
 * constructor is built with the root view; else an 8.2-style TargetClass_ViewBinder is asked to bind with
 * the Finder for the source (the activity, the dialog or the view). A target whose classes have neither
 * gets an Unbinder that does nothing.
 */
public final class ButterKnife {

    private ButterKnife() {
    }

    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView(), Finder.ACTIVITY, target);
    }

    public static Unbinder bind(Dialog target) {
        return bind(target, target.getWindow().getDecorView(), Finder.DIALOG, target);
    }

    public static Unbinder bind(Object target, View source) {
        return bind(target, source, Finder.VIEW, source);
    }

    @SuppressWarnings("unchecked")
    private static Unbinder bind(Object target, View root, Finder finder, Object source) {
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            String name = cls.getName();
            if (name.startsWith("android.") || name.startsWith("java.")) {
                break;
            }
            ClassLoader loader = cls.getClassLoader();
            Class<?> binding = load(loader, name + "_ViewBinding");
            if (binding != null) {
                try {
                    Constructor<?> constructor = binding.getConstructor(cls, View.class);
                    return (Unbinder) newInstance(constructor, target, root);
                } catch (NoSuchMethodException e) {
                    // An 8.2-style binding: its _ViewBinder builds it.
                }
            }
            Class<?> binder = load(loader, name + "_ViewBinder");
            if (binder != null) {
                ViewBinder<Object> viewBinder = (ViewBinder<Object>) newInstance(constructorOf(binder));
                return viewBinder.bind(finder, target, source);
            }
            if (binding != null) {
                throw new IllegalStateException(binding.getName() + " has no (" + name
                        + ", View) constructor and " + name + "_ViewBinder does not exist");
            }
        }
        return new Unbinder() {
        };
    }

    private static Class<?> load(ClassLoader loader, String name) {
        try {
            return Class.forName(name, true, loader);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static Constructor<?> constructorOf(Class<?> cls) {
        try {
            return cls.getDeclaredConstructor();
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(cls.getName() + " has no constructor without arguments", e);
        }
    }

    private static Object newInstance(Constructor<?> constructor, Object... args) {
        try {
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException("Unable to create binding instance.", cause);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Unable to invoke " + constructor, e);
        }
    }
}
