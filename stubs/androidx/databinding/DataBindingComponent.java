// Stand-in for androidx.databinding:databinding-runtime, which no registry here serves: only the
// members this app calls, written from its callers.
package androidx.databinding;

public interface DataBindingComponent {
}
