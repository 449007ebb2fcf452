/*
 * Collects start, end and value entries and builds a FloatValRegionList sorted like plain regions.
 */
package bd.common.genome.fast;

public class FloatValRegionListBuilder 
	extends ChromosomeRegionListBuilder
	implements SequenceBuilder<FloatValRegionList>
{

	private FloatArray values;
	
	public FloatValRegionListBuilder (int chunkSize)
	{		
		super (chunkSize);
		values = new FloatArray(chunkSize);
	}
	
	public void add (int start, int end, float value)
	{
		// The value is appended only when the region is accepted, which keeps the value buffer
		// aligned with starts and ends.
		if (super.add(start, end))
		{
			values.append(value);
		}
	}
	
	@Override
	public FloatValRegionList extract()
	{
		int[][] extractedRegions = extractStartEndOrder();
		// The order row is null when the input was already sorted. Otherwise it maps each original
		// index to its sorted position, which FloatArray.extract(order) then applies to the
		// values.
		return new FloatValRegionList(extractedRegions[START_IND], extractedRegions[END_IND], values.extract(extractedRegions[ORDER_IND]));
	}
	
}
