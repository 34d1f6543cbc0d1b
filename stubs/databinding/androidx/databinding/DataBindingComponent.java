/*
 * Stand-in for androidx.databinding's runtime interface DataBindingComponent (not served by any
 * registry reachable here). The app declares no binding adapters, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
