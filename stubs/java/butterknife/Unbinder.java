// Stand-in for ButterKnife (JakeWharton, com.jakewharton:butterknife): no served version binds both
// generations of generated code in this tree (8.2-style _ViewBinder + Finder, 8.5-style _ViewBinding(T, View)).
// Only the members the tree calls.
package butterknife;

/**
 * Releases what a binding set on its target: the bound view fields and the click listeners.
 * Forty _ViewBinding classes of the tree implement Unbinder without an unbind() of their own; unbinding one
 * of them releases nothing, so the default does nothing.
 */
public interface Unbinder {
    default void unbind() {
    }
}
