package com.zalvorix.loveshop.view.expand;

/**
 * A view shown in an ExpandTabView popup, told when its tab opens and closes.
 */
public interface ViewBaseAction {

	void hideMenu();

	void showMenu();
}
