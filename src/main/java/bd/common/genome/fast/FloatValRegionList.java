/*
 * Extends the region list with one float per region, held in an array indexed like starts and
 * ends. The iterator hands out two reused view objects rather than new regions: current reads at
 * currentInd and ahead reads at currentInd+1. A region returned earlier therefore shows new values
 * after the next call to next(), so callers must copy any values they want to keep.
 */
package bd.common.genome.fast;

public class FloatValRegionList 
	extends ChromosomeRegionList
{
	private float[] values;
	
	public FloatValRegionList(int[] starts, int[] ends, float[] values)
	{
		super(starts, ends);
		this.values = values;
	}
	
	public float value (int i)
	{
		return values[i];
	}
	
	private class LocalAheadIterator implements AheadIterator<FloatValRegion>
	{
		/**
		 * Starts at -1 so that the first next() moves to index 0.
		 */
		private int currentInd = -1;
		
		private FloatValRegion current = new FloatValRegion()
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
			public float value()
			{
				return values[currentInd];
			}
		};
		
		protected FloatValRegion ahead = new FloatValRegion()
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
			public float value()
			{
				return values[currentInd+1];
			}
		};
		
		@Override
		public FloatValRegion ahead()
		{
			// Returns null at the last entry, so the view never reads past the arrays.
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
		public FloatValRegion next()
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
	public AheadIterator<FloatValRegion> iterator()
	{
		return new LocalAheadIterator();
	}
}
