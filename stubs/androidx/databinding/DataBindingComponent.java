// Stands in for the androidx.databinding runtime (DataBindingComponent), which is not served here.
package androidx.databinding;

/** Holder of instance binding adapters; this app has none, so it is empty. */
public interface DataBindingComponent {
}
