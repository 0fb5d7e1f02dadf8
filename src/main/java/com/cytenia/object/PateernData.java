/*
 * Plain mutable holder for a point's x, y, size, alpha and a drawLookup flag.
 */
package com.cytenia.object;

public class PateernData {
	public float x, y, size, alpha;
	public boolean drawLookup;
}
