/*
 * Lets a caller select a tab by index; MainActivity implements it on its tab host.
 */
package com.norvitor.adrnews.main;

public interface SwitchInterface {

    public void setFragment(int index);

}
