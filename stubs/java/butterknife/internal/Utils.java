// Stand-in for ButterKnife (JakeWharton, com.jakewharton:butterknife): no served version binds both
// generations of generated code in this tree (8.2-style _ViewBinder + Finder, 8.5-style _ViewBinding(T, View)).
// Only the members the tree calls.
package butterknife.internal;

import android.content.res.Resources;
import android.view.View;

/** View lookups for the 8.5-style bindings, which find their views under one root view. */
public final class Utils {

    private Utils() {
    }

    public static View findRequiredView(View source, int id, String who) {
        return requireFound(source.findViewById(id), source.getResources(), id, who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return castView(findRequiredView(source, id, who), id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            throw new IllegalStateException("View '" + resourceName(view.getResources(), id) + "' with ID " + id
                    + " for " + who + " was of the wrong type: " + view.getClass().getName() + " is no "
                    + cls.getName() + ".", e);
        }
    }

    /** Returns view, or fails naming the id and the field or method that required it. */
    static View requireFound(View view, Resources res, int id, String who) {
        if (view == null) {
            throw new IllegalStateException("Required view '" + resourceName(res, id) + "' with ID " + id + " for "
                    + who + " was not found.");
        }
        return view;
    }

    private static String resourceName(Resources res, int id) {
        try {
            return res.getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(id);
        }
    }
}
