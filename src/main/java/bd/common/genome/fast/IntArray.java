package bd.common.genome.fast;

import java.util.ArrayList;
import java.util.Iterator;

final class IntArray
{
	int chunkSize;
	ArrayList<int[]> dataList;
	int[] currentArr;
	int currentIndex;
	
	public IntArray(int chunkSize)
	{
		this.chunkSize = chunkSize;
		
		dataList = new ArrayList<>();
		addNewArray();
	}
	
	private void addNewArray ()
	{
		if (currentArr !=null)
			dataList.add(currentArr);
		currentArr = new int[chunkSize];
		currentIndex = 0;
	}
	
	public void append (int value)
	{
		if (currentIndex == chunkSize)
		{
			addNewArray();
		}
		
		currentArr[currentIndex++] = value;
	}
	
	public int[] extract ()
	{
		int pos = 0;
		// All chunks except the current one are full, for example 3 chunks of 10 and 4 more give
		// 34.
		int[] result = new int[dataList.size()*chunkSize + currentIndex];
		
		Iterator<int[]> dlIter = dataList.iterator();
		while (dlIter.hasNext())
		{
			int[] arr = dlIter.next();
			System.arraycopy(arr, 0, result, pos, chunkSize);
			// Chunks are released while copying; the array is unusable after extract.
			dlIter.remove();
			pos+=chunkSize;
		}
		
		System.arraycopy(currentArr, 0, result, pos, currentIndex);
		currentArr = null;
		
		return result;
	}
	
	/**
	 * <p>This version of method allows to transform columns 
	 * after merging if order != null</p>
	 * 
	 * @param order if not null, order at which values should be placed
	 * @return int[]
	 */
	public int[] extract (int[] order)
	{
		int[] orig = extract();
		
		if (order == null)
			return orig;
		
		int[] result = new int[orig.length];
		
		for (int i=0; i<orig.length; ++i)
		{
			// Scatter: order[i] is the destination of the i-th appended value.
			result[order[i]] = orig[i];
		}
		
		return result;
	}
}
