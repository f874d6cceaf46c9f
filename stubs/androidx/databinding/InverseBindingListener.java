// Stands in for the androidx.databinding runtime (InverseBindingListener), which is not served here.
package androidx.databinding;

/** Called by a two-way binding adapter when the view's attribute changed, to write it back. */
public interface InverseBindingListener {
    void onChange();
}
