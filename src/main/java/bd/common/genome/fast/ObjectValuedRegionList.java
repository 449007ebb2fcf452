/*
 * Holds one chromosome's regions as parallel start, end and object value arrays, walked by an
 * iterator that can peek one region ahead. Both iterator views read through a single shared index.
 * The current view reads at that index and the ahead view reads one past it, so neither keeps data
 * of its own.
 */
package bd.common.genome.fast;

/**
 * 
 * List of regions of one chromosome, each region carrying an object value.
 * 
 */
public class ObjectValuedRegionList<T> extends ChromosomeRegionList {

	// value of each region
	private T[] values;

	public ObjectValuedRegionList(int[] starts, int[] ends, T[] values) {
		super(starts, ends);
		this.values = values;
	}

	private class LocalAheadIterator implements AheadIterator<ObjectValuedRegion<T>> {

		/**
		 * Starts at -1 so that the first next() moves to index 0. With three regions, the third
		 * next() sets it to 2, after which hasNext() is false and ahead() returns null.
		 */
		private int currentInd = -1;

		private ObjectValuedRegion<T> current = new ObjectValuedRegion<T>() {

			@Override
			public int start() {
				return starts[currentInd];
			}

			@Override
			public int end() {
				return ends[currentInd];
			}

			@Override
			public T value() {
				return values[currentInd];
			}

		};

		protected ObjectValuedRegion<T> ahead = new ObjectValuedRegion<T>() {

			@Override
			public int start() {
				return starts[currentInd + 1];
			}

			@Override
			public int end() {
				return ends[currentInd + 1];
			}

			@Override
			public T value() {
				return values[currentInd + 1];
			}

		};

		@Override
		public ObjectValuedRegion<T> ahead() {
			// Null at the end stops the ahead view from reading past the arrays.
			return currentInd + 1 < starts.length ? ahead : null;
		}

		@Override
		public boolean hasNext() {
			return currentInd + 1 < starts.length;
		}

		@Override
		public ObjectValuedRegion<T> next() {
			currentInd++;
			return current;
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}

	}

	@Override
	public AheadIterator<ObjectValuedRegion<T>> iterator() {
		return new LocalAheadIterator();
	}

}
