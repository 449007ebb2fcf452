package bd.common.genome.fast;

/**
 * <p>Space efficient sorted list to keep chromosome region info. 
 * Corresponding implementation of {@link ChromosomeRegionListBuilder}
 * should be used to get instance of this class.</p>
 * 
 * <p>This class is useful to store BedRegion, CNA, etc. which are forming sorted non-intersecting sequence</p>
 * 
 */
public class ChromosomeRegionList
{
	/*
	 * Protected for simple reuse in subclasses
	 */
	protected int[] starts, ends;
	
	/**
	 * Takes ownership of the arrays; they must be of equal length and sorted.
	 */
	ChromosomeRegionList (int[] starts, int[] ends)
	{
		this.starts = starts;
		this.ends = ends;
	}

	/**
	 * @return count of components in this data storage
	 */
	public int size()
	{
		return starts.length;
	}
	
	/**
	 * <p>Note that array version of this info cannot be exposed for safety reasons.</p> 
	 * <p>Higher level should include some mechanism for preventing changes on array (Collections.unmodifiableList()) if needed.</p>
	 * @param ind component index
	 * @return starting coordinate of component
	 */
	public int start (int ind)
	{
		return starts[ind];
	}
	
	/**
	 * <p>Note that array version of this info cannot be exposed for safety reasons.</p>
	 * @param ind component index
	 * @return ending coordinate of component
	 */
	public int end (int ind)
	{
		return ends[ind];
	}
	
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder ("ChromosomeRegiionSequence(");
		
		for (int i=0; i<starts.length; ++i)
		{
			builder.append("["); builder.append(starts[i]); builder.append(", "); builder.append(ends[i]);
			builder.append("]");
		}
		
		return builder.toString();
	}

	/**
	 * next() returns the same view object each time, so a region read before a later next() will
	 * then show the new position.
	 */
	private class LocalAheadIterator implements AheadIterator<ChromosomeRegion>
	{
		private int currentInd = -1;
		
		@Override
		public boolean hasNext()
		{
			return currentInd+1 < starts.length;
		}

		@Override
		public ChromosomeRegion next()
		{
			currentInd++;
			return current;
		}
		
		private ChromosomeRegion current = new ChromosomeRegion ()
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
		};
		
		@Override
		public ChromosomeRegion ahead() 
		{
			// Returns null at the last element; the view reads the element after the current one
			// only when asked.
			if (currentInd + 1 < starts.length)
				return ahead;
			return null;
		}
		
		/**
		 * Like current, this is a view whose values move as the iterator advances.
		 */
		private ChromosomeRegion ahead = new ChromosomeRegion()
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
			
		};
		
		@Override
		public void remove()
		{
			throw new UnsupportedOperationException();
		}
		
	}

	/**
	 * @return iterator of chromosome regions
	 */
	public AheadIterator<? extends ChromosomeRegion> iterator()
	{
		return new LocalAheadIterator();
	}
}
