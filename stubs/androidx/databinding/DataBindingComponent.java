/*
 * Stand-in for androidx.databinding.DataBindingComponent, which the data binding compiler writes
 * into each app (the data binding runtime is not served by the registry). The app's binding
 * adapters are all static, so the component has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
