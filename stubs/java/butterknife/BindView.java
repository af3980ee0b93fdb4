// Stand-in for ButterKnife (JakeWharton, com.jakewharton:butterknife): no served version binds both
// generations of generated code in this tree (8.2-style _ViewBinder + Finder, 8.5-style _ViewBinding(T, View)).
// Only the members the tree calls.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a field to be filled with the view of the given id; the generated binding does the work, or ButterKnife.bind from this annotation when the class has none. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView {
    int value();
}
