/*
 * A growable float buffer that appends into fixed-size chunks, so growing never copies earlier
 * values. Full chunks sit in dataList, while currentArr holds the partly filled chunk with
 * currentIndex slots used. extract flattens everything once and empties the buffer, so neither
 * append nor extract may be called afterwards.
 */
package bd.common.genome.fast;

import java.util.ArrayList;
import java.util.Iterator;

public final class FloatArray
{
	int chunkSize;
	ArrayList<float[]> dataList;
	float[] currentArr;
	int currentIndex;
	
	public FloatArray(int chunkSize)
	{
		this.chunkSize = chunkSize;
		
		dataList = new ArrayList<>();
		addNewArray();
	}
	
	private void addNewArray ()
	{
		if (currentArr !=null)
			dataList.add(currentArr);
		currentArr = new float[chunkSize];
		currentIndex = 0;
	}
	
	public void append (float value)
	{
		if (currentIndex == chunkSize)
		{
			addNewArray();
		}
		
		currentArr[currentIndex++] = value;
	}
	
	public float[] extract ()
	{
		int pos = 0;
		// Full chunks plus the used part of the current chunk. With chunkSize 4 and 10 appends,
		// that is 2*4+2 = 10.
		float[] result = new float[dataList.size()*chunkSize + currentIndex];
		
		Iterator<float[]> dlIter = dataList.iterator();
		while (dlIter.hasNext())
		{
			float[] arr = dlIter.next();
			System.arraycopy(arr, 0, result, pos, chunkSize);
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
	 * @return float[]
	 */
	public float[] extract (int[] order)
	{
		float[] orig = extract();
		
		if (order == null)
			return orig;
		
		float[] result = new float[orig.length];
		
		for (int i=0; i<orig.length; ++i)
		{
			// order[i] is where original value i goes. With orig {a,b,c} and order {2,0,1}, the
			// result is {b,c,a}.
			result[order[i]] = orig[i];
		}
		
		return result;
	}
}
