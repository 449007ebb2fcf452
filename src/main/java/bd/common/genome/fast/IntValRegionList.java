/*
 * Holds one chromosome's regions as parallel start, end and int value arrays, and walks them with
 * an iterator that can also peek at the following region. The iterator keeps one index and two
 * reusable views. The current view reads the entry at that index and the ahead view reads the one
 * after it, so both change as next() advances.
 */
package bd.common.genome.fast;

/**
 * 
 * List of regions of one chromosome, each region carrying an int value.
 * 
 */
public class IntValRegionList extends ChromosomeRegionList {

	// value of each region
	private int[] values;

	public IntValRegionList(int[] starts, int[] ends, int[] values) {
		super(starts, ends);
		this.values = values;
	}

	private class LocalAheadIterator implements AheadIterator<IntValRegion> {

		private int currentInd = -1;

		/**
		 * Every call to next() returns this same object, and it reads the arrays only when asked,
		 * so a caller must copy start, end and value before advancing.
		 */
		protected IntValRegion current = new IntValRegion() {

			@Override
			public int start() {
				return starts[currentInd];
			}

			@Override
			public int end() {
				return ends[currentInd];
			}

			@Override
			public int value() {
				return values[currentInd];
			}

		};

		protected IntValRegion ahead = new IntValRegion() {

			@Override
			public int start() {
				return starts[currentInd + 1];
			}

			@Override
			public int end() {
				return ends[currentInd + 1];
			}

			@Override
			public int value() {
				return values[currentInd + 1];
			}

		};

		@Override
		public IntValRegion ahead() {
			return currentInd + 1 < starts.length ? ahead : null;
		}

		@Override
		public boolean hasNext() {
			return currentInd + 1 < starts.length;
		}

		@Override
		public IntValRegion next() {
			currentInd++;
			return current;
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}

	}

	@Override
	public AheadIterator<IntValRegion> iterator() {
		return new LocalAheadIterator();
	}

}
