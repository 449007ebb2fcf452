/*
 * Holds one chromosome's regions with two float values each, as four parallel arrays indexed
 * alike. Its iterator exposes a current view and an ahead view over one shared index. next() only
 * moves that index, so the view object returned stays the same across calls.
 */
package bd.common.genome.fast;

public class TwoFloatValRegionList extends ChromosomeRegionList {

	// two values of each region
	private float[] values1;
	private float[] values2;

	public TwoFloatValRegionList(int[] starts, int[] ends, float[] values1, float[] values2) {
		super(starts, ends);
		this.values1 = values1;
		this.values2 = values2;
	}

	private class LocalAheadIterator implements AheadIterator<TwoFloatValRegion> {

		/**
		 * Starts at -1 so the first next() lands on index 0. Callers must check hasNext() before
		 * next(), because next() itself does no bounds check.
		 */
		private int currentInd = -1;

		/**
		 * Reused for every next(). Copy value1 and value2 out of it if they are needed after
		 * advancing.
		 */
		private TwoFloatValRegion current = new TwoFloatValRegion() {

			@Override
			public int start() {
				return starts[currentInd];
			}

			@Override
			public int end() {
				return ends[currentInd];
			}

			@Override
			public float value1() {
				return values1[currentInd];
			}

			@Override
			public float value2() {
				return values2[currentInd];
			}

		};

		protected TwoFloatValRegion ahead = new TwoFloatValRegion() {

			@Override
			public int start() {
				return starts[currentInd + 1];
			}

			@Override
			public int end() {
				return ends[currentInd + 1];
			}

			@Override
			public float value1() {
				return values1[currentInd + 1];
			}

			@Override
			public float value2() {
				return values2[currentInd + 1];
			}

		};

		@Override
		public TwoFloatValRegion ahead() {
			// Returns null once the last region has been reached. For example, with two regions
			// and the index at 1, index 2 is not less than 2.
			return currentInd + 1 < starts.length ? ahead : null;
		}

		@Override
		public boolean hasNext() {
			return currentInd + 1 < starts.length;
		}

		@Override
		public TwoFloatValRegion next() {
			currentInd++;
			return current;
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}

	}

	@Override
	public AheadIterator<TwoFloatValRegion> iterator() {
		return new LocalAheadIterator();
	}

}
