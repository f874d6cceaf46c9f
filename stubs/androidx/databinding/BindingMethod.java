// Stands in for the androidx.databinding runtime (annotation BindingMethod), which is not served here.
package androidx.databinding;

/** Names the setter that a layout attribute calls on a view type. */
public @interface BindingMethod {
    Class type();

    String attribute();

    String method();
}
