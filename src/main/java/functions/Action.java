package functions;

/**
 * Declares no methods of its own; only those inherited from kotlin.Function apply.
 */
public interface Action extends kotlin.Function {
}
