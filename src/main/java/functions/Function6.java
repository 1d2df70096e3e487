/*
 * Function type taking six untyped arguments and returning an untyped result.
 */
package functions;

/** Function with 6 params. */
public interface Function6 extends kotlin.Function {
    Object invoke(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6);
}
