/*
 * A chromosome region that also carries one value of any type.
 */
package bd.common.genome.fast;

public interface ObjectValuedRegion<T> extends ChromosomeRegion {

	public T value();

}
