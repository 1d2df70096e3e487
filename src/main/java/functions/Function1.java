package functions;

/** Function with 1 param. */
public interface Function1 extends kotlin.Function {
    /**
     * The argument and result are untyped Objects, so callers cast both.
     */
    Object invoke(Object arg);
}
