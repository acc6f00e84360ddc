package RentaRia.UI.Controls;

import java.awt.Rectangle;

/**
 * WTabBarItem class.
 */
public class WTabBarItem
{
    private String       m_Text       = "";
    private String       m_TextID     = "";
    private Object       m_Tag        = null;
	private int          m_ImageIndex = -1;
	private boolean      m_Enabled    = true;
	private boolean      m_Visible    = true;
	private WTabBarItems m_pTabs      = null;	
	private Rectangle    m_Bounds;


	/**
	 * Defualt constructor.
	 */
	public WTabBarItem(WTabBarItems tabs)
	{		
		m_pTabs   = tabs;
		// (-1,-1,0,0) means not laid out. It contains no point, and its negative x counts as
		// scrolled out.
		m_Bounds  = new Rectangle(-1,-1,0,0);
	}


	/**
	 * Is called when item needs to be updated.
	 */
	public void OnItemNeedsUpdate()
	{		
	}
			

	/**
	 * Gets tabitem shown text.
	 */
	public String getText()
	{
        // When the bar has a WText and a TextID is set, the text is looked up by that ID and
        // m_Text is ignored.
        if(m_pTabs.getWTabBar().getWText() != null && getTextID().length() > 0){
            return m_pTabs.getWTabBar().getWText().get(getTextID());
        }
        else{
		    return m_Text;
        }
	}
	
	
	/**
	 * Sets tabitem shown text.
	 */
	public void setText(String value)
	{
		// Reference comparison: an equal string in a new instance still counts as a change.
		// OnItemNeedsUpdate has an empty body here, so the change shows on the bar's next repaint.
		if(m_Text != value){
			m_Text = value;
			
			OnItemNeedsUpdate();
		}
	}

    
    /**
	 * Gets text ID used to look up localized text.
	 */
    public String getTextID()
	{
		return m_TextID;
	}
    
    
    /**
	 * Sets text ID used to look up localized text.
	 */
    public void setTextID(String value)
	{
		if(m_TextID != value){
            m_TextID = value;
		}
	}
    
        
    /**
	 * Gets associated user custom data.
	 */
    public Object getTag()
	{
		return m_Tag;
	}
    
    
    /**
	 * Sets associated user custom data.
	 */
    public void setTag(Object value)
	{
		if(m_Tag != value){
            m_Tag = value;
		}
	}
	
	
	/**
	 * Gets the index of the tabItem in tabControl tabItems collection.
	 */
	public int getIndex()
	{
		// Returns -1 when the item belongs to no collection.
		return (m_pTabs != null ? m_pTabs.IndexOf(this) : -1);
	}

	
	/**
	 * Gets ImageList image index. Returns -1 if no image specified.
	 */
	public int getImageIndex()
	{
		return m_ImageIndex;
	}
	
	
	/**
	 * Sets ImageList image index. Use -1 to specify no image.
	 */
	public void setImageIndex(int value)
	{
		if(m_ImageIndex != value){
			m_ImageIndex = value;
			
			OnItemNeedsUpdate();
		}
	}
				
	
	/**
	 * Gets boolean value indicating that clicking tab is allowed.
	 */
	public boolean getEnabled()
	{
		return m_Enabled;
	}
	
	
	/**
	 * Sets boolean value indicating that clicking tab is allowed.
	 */
	public void setEnabled(boolean value)
	{
		if(m_Enabled != value){
			m_Enabled = value;
			
			OnItemNeedsUpdate();
		}
	}
	

	/**
	 * Gets boolean value indicating if tab page is visible.
	 */
	public boolean getVisible()
	{
		return m_Visible;
	}

	
	/**
	 * Sets boolean value indicating if tab page is visible.
	 */
	public void setVisible(boolean value)
	{
		if(m_Visible != value){
			m_Visible = value;
			
			OnItemNeedsUpdate();
		}
	}
	
	
	/**
	 * Gets tab page place on client coordinates.
	 */
	protected Rectangle getBounds()
	{
		return m_Bounds;
	}
	
	
	/**
	 * Sets tab page place on client coordinates.
	 */
	protected void setBounds(Rectangle value)
	{
		// Stores the given object without copying it. getBounds returns that same object, so
		// changing it moves the tab until the next layout.
		if(m_Bounds != value){
			m_Bounds = value;
		}
	}
	

	/**
	 * Gets tab page image rectangle if have image.
	 */
	protected Rectangle getImageRect()
	{
		// A 16x16 icon 3 pixels inside the top-left corner, matching the +20 added by
		// CalcTabWidth.
		return new Rectangle(getBounds().x + 3,getBounds().y + 3,16,16);
	}
				       	

	/**
	 * Gets tab page text rectangle.
	 */   	
	protected Rectangle getTextRect()
	{
	    // Example: bounds x=5, width 70 with an image gives text at x=25, width 50. Without an
	    // image it gives x=8, width 67.
	    if(getImageIndex() == -1){
		    return new Rectangle(getBounds().x + 3,getBounds().y,getBounds().width - 3,getBounds().height);
	    }
	    else{
		    return new Rectangle(getBounds().x + 20,getBounds().y,getBounds().width - 20,getBounds().height);	    
	    }
	}
}
