/*
 * A chromosome region that carries two float values, read separately.
 */
package bd.common.genome.fast;

public interface TwoFloatValRegion extends ChromosomeRegion {

	public float value1();

	public float value2();

}
