package RentaRia.UI.Controls;

import java.awt.Rectangle;

/**
 * WMenuItem.
*/
public class WMenuItem
{
	private Object    m_pParent     = null;
	private String    m_Text        = "";
	private String    m_TextID      = "";
	private boolean   m_Visible     = true;
	private boolean   m_Enabled     = true;
	private boolean   m_Separator   = false;
	private int       m_ImageIndex  = -1;
	private Object    m_Tag          = null;
	private WContextMenu m_pSubMenu = null;
	private Rectangle m_Bounds      = null;


	
	/**
	 * Constructor.
	 */
	protected WMenuItem(Object parent)
	{
		this.m_pParent = parent;
	}




	//------- PROPERTIES ------------------//

	/**
	 * Gets item text.
	 */
	public String getText()
	{
		WText wText = null;

		// This is an exact class match, so a parent that subclasses either type gets no WText and
		// m_Text is returned.
		if(m_pParent.getClass() == WContextMenu.class){
			wText = ((WContextMenu)m_pParent).getWText();
		}
		else if(m_pParent.getClass() == WMenuBar.class){
			wText = ((WMenuBar)m_pParent).getWText();
		}
		
		// An empty text ID always returns the plain text.
		if(wText != null && this.getTextID().length() > 0){
			return wText.get(this.getTextID());
		}
		else{
			return this.m_Text;
		}
	}


	/**
	 * Sets item Text.
	 */
	public void setText(String value)
	{
		// This compares references. No repaint is requested by this or the other setters here.
		if(this.m_Text != value){
			this.m_Text = value;
		}
	}


	/**
	 * Gets item text id.
	 */
	public String getTextID()
	{
		return this.m_TextID;
	}


	/**
	 * Sets item text id.
	 */
	public void setTextID(String value)
	{
		this.m_TextID = value;
	}


	/**
	 * Gets item visible state.
	 */
	public boolean getVisible()
	{
		return this.m_Visible;
	}


	/**
	 * Sets item visibility.
	 */
	public void setVisible(boolean value)
	{
		if(this.m_Visible != value){
			this.m_Visible = value;
		}
	}


	/**
	 * Gets item enabled state.
	 */
	public boolean getEnabled()
	{
		return this.m_Enabled;
	}


	/**
	 * Sets item enabled state.
	 */
	public void setEnabled(boolean value)
	{
		if(this.m_Enabled != value){
			this.m_Enabled = value;
		}
	}


	/**
	 * Gets is item separator.
	 */
	public boolean getSeparator()
	{
		return this.m_Separator;
	}


	/**
	 * Sets is this item separator.
	 */
	public void setSeparator(boolean value)
	{
		if(this.m_Separator != value){
			this.m_Separator = value;
		}
	}


	/**
	 * Gets image index.
	 */
	public int getImageIndex()
	{
		return this.m_ImageIndex;
	}


	/**
	 * Sets image index.
	 */
	public void setImageIndex(int value)
	{
		if(this.m_ImageIndex != value){
			this.m_ImageIndex = value;
		}
	}

	
	/**
	 * Gets user data assigned to menu item.
	 */
	public Object getTag()
	{
		return this.m_Tag;
	}


	/**
	 * Sets user data assigned to menu item.
	 */
	public void setTag(Object value)
	{
		this.m_Tag = value;
	}


	/**
	 * Gets SubMenu.
	 */
	public WContextMenu getSubMenu()
	{
		return this.m_pSubMenu;
	}


	/**
	 * Sets SubMenu.
	 */
	public void setSubMenu(WContextMenu value)
	{
		this.m_pSubMenu = value;
	}


	/**
	 * Gets menu item's boundaries.
	 */
	protected Rectangle getBounds()
	{
		// This is null until the owner lays the item out.
		return this.m_Bounds;
	}


	/**
	 * Sets menu item's boundaries.
	 */
	protected void setBounds(Rectangle value)
	{
		if(this.m_Bounds != value){
			this.m_Bounds = value;
		}
	}		


	/**
	 * Gets text rectangle.
	 */
	protected Rectangle getTextRect()
	{
		// The text rectangle starts 27 pixels in and is 2 narrower than the bounds. For example,
		// bounds x=10 w=100 give x=37 w=98. It needs bounds to be set first.
		return new Rectangle(this.m_Bounds.x + 27,this.m_Bounds.y,this.m_Bounds.width - 2,this.m_Bounds.height);
	}

}
