/*
 * Collects regions with two float values for one chromosome. Each accepted add writes both values,
 * so the two value arrays grow together.
 */
package bd.common.genome.fast;

public class TwoFloatValRegionListBuilder extends ChromosomeRegionListBuilder implements
		SequenceBuilder<TwoFloatValRegionList> {

	private FloatArray values1;
	private FloatArray values2;

	public TwoFloatValRegionListBuilder(int chunkSize) {
		super(chunkSize);
		this.values1 = new FloatArray(chunkSize);
		this.values2 = new FloatArray(chunkSize);
	}

	public void add(int start, int end, float first, float second) {
		// Both values are appended only when the region is accepted, which keeps values1 and
		// values2 aligned with each other and with the regions.
		if (super.add(start, end)) {
			values1.append(first);
			values2.append(second);
		}
	}

	@Override
	public TwoFloatValRegionList extract() {
		int[][] extractedRegions = extractStartEndOrder();
		// The same order array reorders both value arrays, so each region's pair stays together
		// after extraction.
		return new TwoFloatValRegionList(extractedRegions[START_IND], extractedRegions[END_IND],
				values1.extract(extractedRegions[ORDER_IND]), values2.extract(extractedRegions[ORDER_IND]));
	}

}
