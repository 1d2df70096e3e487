package functions;

/** Function with no params. */
public interface Function0 extends kotlin.Function {
    /**
     * The result is typed as Object, so callers must cast it themselves.
     */
    Object invoke();
}
