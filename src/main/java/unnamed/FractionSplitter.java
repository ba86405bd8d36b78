/*
 * Turns fraction into two weights: 0.25 gives out {0.5, 0}, and 0.75 gives {0, 0.5}.
 */
package unnamed;

final class FractionSplitter
{
	static void splitFraction(float fraction, float[] out)
	{
		if (fraction <= 0.5F)
		{
			out[0] = (1.0F - fraction * 2.0F);
			out[1] = 0.0F;
		}
		else
		{
			out[0] = 0.0F;
			out[1] = (fraction * 2.0F - 1.0F);
		}
	}
}
