package functions;

/** Function with no params. */
public interface Function0 extends ja.b_2 {
    /**
     * The result is typed as Object, so callers must cast it themselves.
     */
    Object invoke();
}
