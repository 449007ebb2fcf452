package bd.common.genome.fast;

import java.util.ArrayList;

public class ValuedGenomeBuilder<B extends ChromosomeRegionListBuilder> {

	ArrayList<B> chromBuilders;

	public ValuedGenomeBuilder(int chroms) {
		// The capacity does not create builders; the list starts empty and only the factory
		// methods below fill it.
		chromBuilders = new ArrayList<B>(chroms);
	}

	/**
	 * Valid only for builders made by a factory method; a directly constructed builder has no
	 * chromosomes and this throws.
	 */
	public B chr(int chr) {
		return chromBuilders.get(chr);
	}

	public ValuedGenome extract() {
		ArrayList sequences = new ArrayList(chromBuilders.size());
		for (int i = 0; i < chromBuilders.size(); i++) {
			// Each chromosome builder is extracted once, in index order, so chromosome i of the
			// genome comes from chr(i).
			sequences.add(chromBuilders.get(i).extract());
		}
		return new ValuedGenome(sequences);
	}

	/**
	 * 
	 * Creates builder for regions with an int value.
	 * 
	 * @param chroms
	 *            number of chromosomes
	 * @param chunkSize
	 *            chunk data array size
	 * @return int-valued region builder
	 */
	public static ValuedGenomeBuilder<IntValRegionListBuilder> createIntegerRegionsBuilder(int chroms, int chunkSize) {
		ValuedGenomeBuilder<IntValRegionListBuilder> builderValued = new ValuedGenomeBuilder<IntValRegionListBuilder>(
				chroms);
		// One builder per chromosome, each with its own chunk arrays of the given size.
		for (int i = 0; i < chroms; i++) {
			builderValued.chromBuilders.add(new IntValRegionListBuilder(chunkSize));
		}
		return builderValued;
	}

	/**
	 * 
	 * Creates builder for regions with a float value.
	 * 
	 * @param chroms
	 *            number of chromosomes
	 * @param chunkSize
	 *            chunk data array size
	 * @return float-valued region builder
	 */
	public static ValuedGenomeBuilder<FloatValRegionListBuilder> createFloatRegionsBuilder(int chroms, int chunkSize) {
		ValuedGenomeBuilder<FloatValRegionListBuilder> builderValued = new ValuedGenomeBuilder<FloatValRegionListBuilder>(
				chroms);
		// Same layout as the int builder: one float builder per chromosome index.
		for (int i = 0; i < chroms; i++) {
			builderValued.chromBuilders.add(new FloatValRegionListBuilder(chunkSize));
		}
		return builderValued;
	}

	/**
	 * 
	 * Creates builder for regions with two float values.
	 * 
	 * @param chroms
	 *            number of chromosomes
	 * @param chunkSize
	 *            chunk data array size
	 * @return two-float-valued region builder
	 */
	public static ValuedGenomeBuilder<TwoFloatValRegionListBuilder> createTwoFloatRegionsBuilder(int chroms,
			int chunkSize) {
		ValuedGenomeBuilder<TwoFloatValRegionListBuilder> builderValued = new ValuedGenomeBuilder<TwoFloatValRegionListBuilder>(
				chroms);
		// One two-float builder per chromosome, indexed from 0.
		for (int i = 0; i < chroms; i++) {
			builderValued.chromBuilders.add(new TwoFloatValRegionListBuilder(chunkSize));
		}
		return builderValued;
	}

	/**
	 * 
	 * Creates builder for regions with an object value.
	 * 
	 * @param chroms
	 *            number of chromosomes
	 * @param chunkSize
	 *            chunk data array size
	 * @return object-valued region builder
	 */
	public static <T> ValuedGenomeBuilder<ObjectValuedRegionListBuilder<T>> createObjectRegionsBuilder(int chroms,
			int chunkSize) {
		ValuedGenomeBuilder<ObjectValuedRegionListBuilder<T>> builderValued = new ValuedGenomeBuilder<ObjectValuedRegionListBuilder<T>>(
				chroms);
		// Every chromosome gets a builder for the same value type T.
		for (int i = 0; i < chroms; i++) {
			builderValued.chromBuilders.add(new ObjectValuedRegionListBuilder<T>(chunkSize));
		}
		return builderValued;
	}

}
