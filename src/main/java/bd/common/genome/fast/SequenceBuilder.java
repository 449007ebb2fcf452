/*
 * Common contract for builders that turn accumulated regions into a finished region list.
 */
package bd.common.genome.fast;

public interface SequenceBuilder<T extends ChromosomeRegionList> {

	public T extract();

}
