/*
 * Collects object-valued regions for one chromosome. A value is stored only when the superclass
 * accepts the region, which keeps the value list the same length as the stored starts and ends.
 */
package bd.common.genome.fast;

public class ObjectValuedRegionListBuilder<T> extends ChromosomeRegionListBuilder implements
		SequenceBuilder<ObjectValuedRegionList<T>> {

	private ObjectArray<T> values;

	public ObjectValuedRegionListBuilder(int chunkSize) {
		super(chunkSize);
		this.values = new ObjectArray<T>(chunkSize);
	}

	public void add(int start, int end, T value) {
		if (super.add(start, end)) {
			values.append(value);
		}
	}

	@Override
	public ObjectValuedRegionList<T> extract() {
		int[][] extractedRegions = extractStartEndOrder();
		// ObjectArray.extract(order) places the i'th added value at index order[i], or keeps the
		// added order when the order array is null.
		return new ObjectValuedRegionList<T>(extractedRegions[START_IND], extractedRegions[END_IND],
				values.extract(extractedRegions[ORDER_IND]));
	}

}
