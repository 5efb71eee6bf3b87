// Stand-in for androidx.databinding (databinding-runtime), which no Maven repository serves.
package androidx.databinding;

/** Passed through to the bindings; no binding adapters are used, so it has no members. */
public interface DataBindingComponent {
}
