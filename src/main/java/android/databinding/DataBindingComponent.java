/*
 * Declares an empty interface with no members for other code to implement.
 */
package android.databinding;

public interface DataBindingComponent {
}
