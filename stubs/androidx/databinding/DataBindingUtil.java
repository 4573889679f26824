// Stand-in for androidx.databinding.DataBindingUtil of the data-binding runtime (no served artifact
// has it): only the default component, which is none.
package androidx.databinding;

public class DataBindingUtil {

    public static DataBindingComponent getDefaultComponent() {
        return null;
    }
}
