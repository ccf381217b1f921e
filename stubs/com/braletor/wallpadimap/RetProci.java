// Stand-in (small working replacement) for the wall pad's iMAP client library: the result
// callbacks a caller hands to an iMAP request (see WallPadiMAPClient).
package com.braletor.wallpadimap;

public interface RetProci
{
	void ProcSuccess();

	void ProcError();

	void ProcDoing();
}
