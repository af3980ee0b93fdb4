// Stand-in for ButterKnife (JakeWharton, com.jakewharton:butterknife): no served version binds both
// generations of generated code in this tree (8.2-style _ViewBinder + Finder, 8.5-style _ViewBinding(T, View)).
// Only the members the tree calls.
package butterknife.internal;

import butterknife.Unbinder;

/** The 8.2-style entry point of a generated binding: builds the binding of target, finding views in source. */
public interface ViewBinder<T> {
    Unbinder bind(Finder finder, T target, Object source);
}
