/*
 * Single-method callback interface; MainActivity implements onMicroReply with an empty body.
 */
package com.norvitor.adrnews.main;

public interface MicroblogReplyListener {
	
	public void onMicroReply();
}
