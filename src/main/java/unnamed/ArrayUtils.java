package unnamed;

class ArrayUtils
{
	static final int[] EMPTY_INTS = new int[0];
	static final long[] EMPTY_LONGS = new long[0];
	
 	static final Object[] EMPTY_OBJECTS = new Object[0];
 
	// Binary search over the first size elements; returns the index or the inverted insertion point.
	static int binarySearchInts(int[] array, int size, int value)
	{
		int hi = size - 1;
		int lo = 0;
		while (lo <= hi)
		{
			// + binds tighter than >>>, so this is (lo + hi) >>> 1. The unsigned shift keeps the
			// midpoint correct even if the sum overflows.
			int mid = lo + hi >>> 1;
			int midValue = array[mid];
			if (midValue < value) {
				lo = mid + 1;
			}
			else if (midValue <= value)
			{
				return mid;
			} else {
				hi = mid - 1;
			}
		}
		// Same as ~lo, i.e. -(lo + 1): insertion point 2 returns -3, so a miss is always negative.
		return lo ^ 0xFFFFFFFF;
	}	

	// Binary search over the first size elements; returns the index or the inverted insertion point.
	static int binarySearchLongs(long[] array, int size, long value)
	{
		int hi = size - 1;
		int lo = 0;
		while (lo <= hi)
		{
			int mid = lo + hi >>> 1;
			long midValue = array[mid];
			if (midValue < value) {
				lo = mid + 1;
			}
			else if (midValue <= value)
			{
				return mid;
			} else {
				hi = mid - 1;
			}
		}
		return lo ^ 0xFFFFFFFF;
	}

	public static boolean objectEquals(Object first, Object second)
	{
		return first == second || first != null && first.equals(second);
	}

	public static int idealByteArraySize(int need)
	{
		for (int i = 4; i < 32; i++)
		{
			// Candidates are 2^i - 12: 4, 20, 52, ...; need 30 gives 52. A need above every
			// candidate is returned unchanged.
			int j = (1 << i) - 12;
			if (need <= j) {
				return j;
			}
		}
		return need;
	}

	public static int idealIntArraySize(int need)
	{
		return idealByteArraySize(need * 4) / 4;
	}

	public static int idealLongArraySize(int need)
	{
		return idealByteArraySize(need * 8) / 8;
	}
}
