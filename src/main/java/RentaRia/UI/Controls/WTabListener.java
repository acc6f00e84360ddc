package RentaRia.UI.Controls;

import java.util.EventListener;

/**
 * Tab changed event listener.
 */
public interface WTabListener extends EventListener
{
	/**
	 * Is called when tab item changed/selected.
	 * @param sender     Event source.
	 * @param newTab  New tab.
	 * @param oldTab Old tab.
	 */
    void TabChanged(Object sender,WTabBarItem newTab,WTabBarItem oldTab);
}
