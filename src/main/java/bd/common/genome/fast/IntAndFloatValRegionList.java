/*
 * Extends the region list with a channel and a float value per region, held in arrays indexed like
 * starts and ends. As in the float-only list, the iterator reuses two views, current at currentInd
 * and ahead at currentInd+1. A region that next() returned therefore changes when next() is called
 * again, so its fields must be read or copied before advancing.
 */
package bd.common.genome.fast;

public class IntAndFloatValRegionList 
	extends ChromosomeRegionList
{
	private int[] channels;
	private float[] values;
	
	public IntAndFloatValRegionList(int[] starts, int[] ends
			, int[] channels, float[] values)
	{
		super(starts, ends);
		this.channels = channels;
		this.values = values;
	}
	
	private class LocalAheadIterator implements AheadIterator<IntAndFloatValRegion>
	{
		/**
		 * -1 means no entry has been returned yet, so hasNext is true exactly when at least one
		 * region exists.
		 */
		private int currentInd = -1;
		
		private IntAndFloatValRegion current = new IntAndFloatValRegion()
		{
			@Override
			public int start()
			{
				return starts[currentInd];
			}
			
			@Override
			public int end()
			{
				return ends[currentInd];
			}
			
			@Override
			public int channel()
			{
				return channels[currentInd];
			}
			
			@Override
			public float value()
			{
				return values[currentInd];
			}
			
		};
		
		/**
		 * Reads the entry after the current one without advancing. It is handed out only through
		 * ahead(), which checks that such an entry exists.
		 */
		protected IntAndFloatValRegion ahead = new IntAndFloatValRegion()
		{
			
			@Override
			public int start()
			{
				return starts[currentInd+1];
			}
			
			@Override
			public int end()
			{
				return ends[currentInd+1];
			}
			
			@Override
			public int channel()
			{
				return channels[currentInd+1];
			}
			
			@Override
			public float value()
			{
				return values[currentInd+1];
			}
		};
		
		@Override
		public IntAndFloatValRegion ahead()
		{
			// At the last region, or when the iterator has not started on an empty list, this
			// returns null instead of a view that would index past the arrays.
			if (currentInd+1 < starts.length)
				return ahead;
			else
				return null;
		}
		
		@Override
		public boolean hasNext()
		{
			return currentInd+1 < starts.length;
		}
		
		@Override
		public IntAndFloatValRegion next()
		{
			currentInd++;
			return current;
		}
		
		@Override
		public void remove()
		{
			throw new UnsupportedOperationException();
		}
		
	}

	@Override
	public AheadIterator<IntAndFloatValRegion> iterator()
	{
		return new LocalAheadIterator();
	}
}
