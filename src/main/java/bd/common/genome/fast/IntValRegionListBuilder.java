/*
 * Collects int-valued regions for one chromosome and turns them into an IntValRegionList.
 */
package bd.common.genome.fast;

public class IntValRegionListBuilder extends ChromosomeRegionListBuilder implements SequenceBuilder<IntValRegionList> {

	private IntArray values;

	public IntValRegionListBuilder(int chunkSize) {
		super(chunkSize);
		this.values = new IntArray(chunkSize);
	}

	public void add(int start, int end, int value) {
		if (super.add(start, end)) {
			values.append(value);
		}
	}

	@Override
	public IntValRegionList extract() {
		int[][] extractedRegions = extractStartEndOrder();
		// Values are extracted with the same order array that came with the starts and ends, so
		// each value stays paired with its region.
		return new IntValRegionList(extractedRegions[START_IND], extractedRegions[END_IND], values.extract(extractedRegions[ORDER_IND]));
	}

}
