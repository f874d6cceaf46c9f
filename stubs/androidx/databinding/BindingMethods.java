// Stands in for the androidx.databinding runtime (annotation BindingMethods), which is not served here.
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Groups the BindingMethod entries of a class. */
@Target(ElementType.TYPE)
public @interface BindingMethods {
    BindingMethod[] value();
}
