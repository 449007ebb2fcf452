package bd.common.util;

/**
 * A function of one value, as StringUtil.separate takes it to turn each value into text.
 */
public interface Fun<A, R> {

    R eval(A val);
}
