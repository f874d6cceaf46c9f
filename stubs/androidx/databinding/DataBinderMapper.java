// Stands in for the androidx.databinding runtime (DataBinderMapper), which is not served here.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** Maps a module's layout ids to its binding classes; null/0 when the layout is not its own. */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /** Mappers of the modules this one depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
