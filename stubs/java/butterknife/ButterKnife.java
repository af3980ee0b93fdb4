// Stand-in for ButterKnife (JakeWharton, com.jakewharton:butterknife): no served version binds both
// generations of generated code in this tree (8.2-style _ViewBinder + Finder, 8.5-style _ViewBinding(T, View)).
// Only the members the tree calls.
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Binds a target to its generated binding. From the target's class up through its superclasses, the first
 * class that has one decides: an 8.5-style TargetClass_ViewBinding with a public (TargetClass, View)
 * constructor is built with the root view; else an 8.2-style TargetClass_ViewBinder is asked to bind with
 * the Finder for the source (the activity, the dialog or the view). A class below it that has no generated
 * binding in the build gets its own @BindView fields and @OnClick methods bound from their annotations, as
 * its generated binding would. A target whose classes have no binding gets an Unbinder that does nothing.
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
            bindAnnotated(cls, target, root);
        }
        return new Unbinder() {
        };
    }

    /** Binds the @BindView fields and @OnClick methods that cls declares; the views are required. */
    private static void bindAnnotated(Class<?> cls, final Object target, View root) {
        for (Field field : cls.getDeclaredFields()) {
            BindView bindView = field.getAnnotation(BindView.class);
            if (bindView != null) {
                View view = required(root, bindView.value(), "field '" + field.getName() + "'");
                if (!field.getType().isInstance(view)) {
                    throw new IllegalStateException("View with ID " + bindView.value() + " for field '" + field.getName()
                            + "' was of the wrong type: " + view.getClass().getName());
                }
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        for (final Method method : cls.getDeclaredMethods()) {
            OnClick onClick = method.getAnnotation(OnClick.class);
            if (onClick == null) {
                continue;
            }
            method.setAccessible(true);
            final boolean takesView = method.getParameterTypes().length == 1;
            for (int id : onClick.value()) {
                required(root, id, "method '" + method.getName() + "'").setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        try {
                            if (takesView) {
                                method.invoke(target, v);
                            } else {
                                method.invoke(target);
                            }
                        } catch (IllegalAccessException e) {
                            throw new RuntimeException(e);
                        } catch (InvocationTargetException e) {
                            Throwable cause = e.getCause();
                            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                        }
                    }
                });
            }
        }
    }

    private static View required(View root, int id, String who) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
        }
        return view;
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
