/*
 * Ad slot type that adds nothing beyond the inherited clear operation.
 */
package ads;

public interface AdPlaceholder extends Clearable {
}
