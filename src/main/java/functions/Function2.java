package functions;

/** Function with 2 params. */
public interface Function2 extends kotlin.Function {
    /**
     * The arguments and result are untyped Objects, so the compiler checks no types.
     */
    Object invoke(Object arg1, Object arg2);
}
