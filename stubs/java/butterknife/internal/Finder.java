// Stand-in for ButterKnife (JakeWharton, com.jakewharton:butterknife): no served version binds both
// generations of generated code in this tree (8.2-style _ViewBinder + Finder, 8.5-style _ViewBinding(T, View)).
// Only the members the tree calls.
package butterknife.internal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * View lookups for the 8.2-style bindings, whose source is the activity, the dialog or the root view
 * the target was bound with: one constant for each kind of source.
 */
public enum Finder {
    VIEW {
        @Override
        View findView(Object source, int id) {
            return ((View) source).findViewById(id);
        }

        @Override
        Context getContext(Object source) {
            return ((View) source).getContext();
        }
    },
    ACTIVITY {
        @Override
        View findView(Object source, int id) {
            return ((Activity) source).findViewById(id);
        }

        @Override
        Context getContext(Object source) {
            return (Activity) source;
        }
    },
    DIALOG {
        @Override
        View findView(Object source, int id) {
            return ((Dialog) source).findViewById(id);
        }

        @Override
        Context getContext(Object source) {
            return ((Dialog) source).getContext();
        }
    };

    abstract View findView(Object source, int id);

    abstract Context getContext(Object source);

    public View findRequiredView(Object source, int id, String who) {
        return Utils.requireFound(findView(source, id), getContext(source).getResources(), id, who);
    }

    public <T> T findRequiredViewAsType(Object source, int id, String who, Class<T> cls) {
        return castView(findRequiredView(source, id, who), id, who, cls);
    }

    public <T> T castView(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }
}
