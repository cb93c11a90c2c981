/*
 * Declares an empty class with no fields or methods.
 */
package core.transform;

public class TransformBase {
}
