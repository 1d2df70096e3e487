package functions;

/**
 * Declares no methods of its own; only those inherited from ja.b_2 apply.
 */
public interface Mapper extends ja.b_2 {
}
