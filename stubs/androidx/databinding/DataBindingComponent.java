// Stand-in for androidx.databinding.DataBindingComponent of the data-binding runtime (no served
// artifact has it): the component a binding is built with; the app's bindings use none.
package androidx.databinding;

public interface DataBindingComponent {
}
