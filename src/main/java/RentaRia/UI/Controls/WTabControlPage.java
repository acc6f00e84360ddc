package RentaRia.UI.Controls;

import java.awt.Component;

/**
 * Represents tab control's page.
 */
public class WTabControlPage
{
	private WTabBarItem m_pTab = null;
	private Component  m_pTabPage = null;
	private Object       m_pTag = null;
		
	/**
	 * Default constructor.
	 * @param tab
	 * @param tabPage
	 */
	public WTabControlPage(WTabBarItem tab,Component tabPage)
	{
		m_pTab = tab;
		m_pTabPage = tabPage;
	}
	
	
	/**
	 * Gets or set tab page text. NOTE: This is same value as tab item text.
	 */
	public String getText()
	{
		// Text lives on the tab item, so a change shows on the tab bar at once.
		return m_pTab.getText();
	}
	public void setText(String value)
	{
		m_pTab.setText(value);
	}


	/**
	 * Gets or sets user data.
	 */
	public Object getTag()
	{
		return m_pTag;
	}
	public void setTag(Object tag)
	{
		if(m_pTag != tag){
			m_pTag = tag;
		}
	}
			
	
	/// <summary>
	/// Gets tab page UI.
	/// </summary>
	public Component getTabPage()
	{
		return m_pTabPage;
	}
	
	
	/**
	 * Gets or sets control visible state.
	 */
	public boolean getVisible()
	{
		// Visibility is the tab item's flag; WTabBarItems.getVisibleItems filters on it.
		return m_pTab.getVisible();
	}
	public void setVisible(boolean value)
	{
		m_pTab.setVisible(value);
	}
}
