package bd.common.genome.fast;

import java.util.ArrayList;
import java.util.Iterator;

public class ObjectArray<T> {

	int chunkSize;

	// array of chunks of data
	ArrayList<T[]> dataList;
	// current array we write to
	T[] currentArr;
	// current index in the current array
	int currentIndex;

	public ObjectArray(int chunkSize) {
		this.chunkSize = chunkSize;
		this.dataList = new ArrayList<T[]>();
		addNewArray();
	}

	private void addNewArray() {
		if (currentArr != null) {
			dataList.add(currentArr);
		}
		// Chunks are plain Object arrays cast to T[], so callers must not treat them as a more
		// specific array type.
		currentArr = (T[]) new Object[chunkSize];
		currentIndex = 0;
	}

	public void append(T value) {
		// A new chunk is started only when the current one is full, so every stored chunk has
		// exactly chunkSize entries.
		if (currentIndex == chunkSize) {
			addNewArray();
		}
		this.currentArr[currentIndex++] = value;
	}

	/**
	 * Extracts the data from this data structure into the new array. Then
	 * clears all stored data to free the memory
	 */
	public T[] extract() {
		int pos = 0;
		// Example: 2 full chunks of 100 plus 30 in the current one gives a result of length 230.
		T[] result = (T[]) new Object[dataList.size() * chunkSize + currentIndex];
		for (Iterator<T[]> dlIter = dataList.iterator(); dlIter.hasNext();) {
			T[] arr = dlIter.next();
			System.arraycopy(arr, 0, result, pos, chunkSize);
			// for the sake of gc
			dlIter.remove();
			pos += chunkSize;
		}
		System.arraycopy(this.currentArr, 0, result, pos, currentIndex);
		// for the sake of gc
		this.currentArr = null;
		return result;
	}

	/**
	 * 
	 * Gets the data after remapping, and put it into an array, in which the
	 * i'th added element is placed at index order[i]. Intermediate array is
	 * garbage collected.
	 */
	public T[] extract(int[] order) {
		T[] orig = this.extract();
		if (order == null) {
			return orig;
		}
		T[] result = (T[]) new Object[orig.length];
		for (int i = 0; i < orig.length; i++) {
			// order must be a permutation of 0..length-1; a repeated target leaves some slot null.
			result[order[i]] = orig[i];
		}
		return result;
	}

}
