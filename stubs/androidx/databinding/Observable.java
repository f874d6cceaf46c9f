// Stands in for the androidx.databinding runtime (Observable), which is not served here.
package androidx.databinding;

/** An object whose property changes can be observed. */
public interface Observable {
    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    abstract class OnPropertyChangedCallback {
        /** propertyId is the BR id of the changed property, or 0 when all may have changed. */
        public abstract void onPropertyChanged(Observable sender, int propertyId);
    }
}
